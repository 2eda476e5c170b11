/*
 * Handles the result of an interstitial request made by EarnPointDialog2. Either outcome clears
 * the dialog's loading state. On success it records load and fill stats, attaches a show listener
 * that shares this listener's dialog, helper and id, calls the onAdReady hook and shows the ad; on
 * failure it records the error message.
 */
package billing;

import com.ss.berris.adstats.InterstitialHelper;
import com.ss.berris.analytics.Analytics;
import com.ss.common.ads.InterstitialAd;

public final class InterstitialLoadListener implements InterstitialAd.LoadListener {
  /**
   * Package-private so InterstitialShowListener can read them.
   */
  final EarnPointDialog2 dialog;
  final InterstitialHelper helper;
  final int adId;

  @Override
  public void onAdLoaded(InterstitialAd ad) {
    EarnPointDialog2.stopLoading(dialog);
    Analytics.logEvent(dialog.getContext(), "loadInterstitialSucceed");
    helper.trackLoaded(adId);
    helper.trackFilled(adId);
    // Attached before show() so that the show and close callbacks reach it.
    ad.setShowListener(new InterstitialShowListener(this));
    dialog.onAdReady();
    // Shown as soon as it loads, as the rewarded video is.
    ad.show();
  }

  @Override
  public void onAdLoadFailed(String msg) {
    Analytics.logEvent(dialog.getContext(), "loadInterstitialError");
    helper.trackError(adId, msg);
    EarnPointDialog2.stopLoading(dialog);
  }

  InterstitialLoadListener(EarnPointDialog2 dialog, InterstitialHelper helper, int adId) {
    this.dialog = dialog;
    this.helper = helper;
    this.adId = adId;
  }
}
