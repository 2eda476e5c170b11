package billing;

import android.content.Context;

import com.ss.berris.analytics.Analytics;
import com.ss.common.ads.InterstitialAd;

/**
 * Grants points after an interstitial has been displayed and then closed. No viewing time is
 * required.
 */
public final class InterstitialShowListener implements InterstitialAd.ShowListener {
  private boolean rewarded;
  final InterstitialLoadListener loadListener;

  public void onAdClicked(InterstitialAd ad) {
    loadListener.dialog.log("adClicked");
    loadListener.helper.trackClick(loadListener.adId);
  }

  public void onAdShow(InterstitialAd ad) {
    loadListener.dialog.log("adShow");
    Context context = loadListener.dialog.getContext();
    Analytics.logEvent(context, "interstitialShow");
    // Any display counts as a reward, and the wait starts from the moment of display.
    loadListener.dialog.setLastRewardTime(System.currentTimeMillis());
    rewarded = true;
    loadListener.helper.trackImpression(loadListener.adId);
  }

  public void onAdClosed() {
    loadListener.dialog.log("adClosed");
    if (rewarded) {
      // Cleared first so a second close callback cannot award points again.
      rewarded = false;
      Context activity = loadListener.dialog.getActivity();
      StringBuilder eventName = (new StringBuilder()).append("f_");
      EarnPointDialog2 dialog = loadListener.dialog;
      eventName = eventName.append(dialog.getFrom()).append("_");
      // Same event name as the rewarded-video path, so both ad types are counted together.
      eventName = eventName.append("getRewards");
      String event = eventName.toString();
      Analytics.logEvent(activity, event);
      loadListener.dialog.onRewardEarned();
    }

  }

  InterstitialShowListener(InterstitialLoadListener loadListener) {
    this.loadListener = loadListener;
  }
}
