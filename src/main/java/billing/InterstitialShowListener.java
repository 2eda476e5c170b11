/*
 * Grants points for an interstitial shown by EarnPointDialog2. The reward is earned when the ad is
 * shown: onAdShow stamps the last reward time and sets the flag, and onAdClosed grants the points
 * once, clearing the flag first. A close without a show grants nothing and, unlike the rewarded
 * video, calls no cancel hook; clicks are only tracked.
 */
package billing;

import com.ss.berris.analytics.Analytics;
import com.ss.common.ads.InterstitialAd;

public final class InterstitialShowListener implements InterstitialAd.ShowListener {
  private boolean rewarded;
  final InterstitialLoadListener loadListener;

  public void onAdClicked(InterstitialAd ad) {
    loadListener.dialog.log("adClicked");
    loadListener.helper.trackClick(loadListener.adId);
  }

  public void onAdShow(InterstitialAd ad) {
    loadListener.dialog.log("adShow");
    Analytics.logEvent(loadListener.dialog.getContext(), "interstitialShow");
    loadListener.dialog.setLastRewardTime(System.currentTimeMillis());
    rewarded = true;
    loadListener.helper.trackImpression(loadListener.adId);
  }

  public void onAdClosed() {
    loadListener.dialog.log("adClosed");
    if (rewarded) {
      rewarded = false;
      Analytics.logEvent(loadListener.dialog.getActivity(), "f_" + loadListener.dialog.getFrom() + "_getRewards");
      loadListener.dialog.onRewardEarned();
    }

  }

  InterstitialShowListener(InterstitialLoadListener loadListener) {
    this.loadListener = loadListener;
  }
}
