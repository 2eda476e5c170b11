/*
 * Runs a points-for-ads dialog: each finished ad adds 10 points, and the user becomes premium once
 * the total reaches a remotely configured target. The constructor reads the stored points, the
 * last reward time, the wait minutes and the target once. showContent then builds and shows the
 * layout. The earn button goes to onEarnClick, which grants points at once when ads are skipped,
 * shows a countdown while the wait since the last reward runs, or loads a rewarded video or an
 * interstitial. Ad listeners stamp the reward time through setLastRewardTime and call
 * onRewardEarned when the ad closes; dismiss destroys both ads.
 */
package billing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.a2is.h3d.pro.R;
import com.ss.berris.ads.AdConfig;
import com.ss.berris.adstats.InterstitialHelper;
import com.ss.berris.analytics.Analytics;
import com.ss.berris.events.points.PointsChangedEvent;
import com.ss.berris.impl.AppFlags;
import com.ss.berris.impl.PointsManager;
import com.ss.berris.billing.PremiumChangedEvent;
import com.ss.berris.views.NumberView;
import com.ss.aris.open.util.Logger;
import com.ss.common.ads.AdFactory;
import com.ss.common.ads.InterstitialAd;
import com.ss.common.ads.RewardedVideoAd;
import com.ss.common.ads.RewardedVideoListener;

import org.greenrobot.eventbus.EventBus;

import remoteconfig.RemoteConfigManager;

public class EarnPointDialog2 extends Dialog {
    private final Activity activity;
    /**
     * Minutes the user must wait after a reward before earning again, read from remote config once
     * in the constructor.
     */
    private final int waitMinutes;
    private final String from;
    private final RewardedVideoAd rewardVideoAd;
    /**
     * Cached total, replaced by the value addPoints returns after each reward.
     */
    private int points;
    /**
     * Time of the last granted reward in epoch milliseconds, kept in step with PointsManager by
     * setLastRewardTime.
     */
    private long lastRewardTime;
    /**
     * Point total at or above which the user is promoted to premium.
     */
    private final int targetPoints;
    /**
     * Current interstitial; it is replaced on each attempt and set to null on dismiss.
     */
    private InterstitialAd interstitialAd;
    private final PointsManager pointManager;

    public final void log(String msg) {
      Logger.d("EarnPointDialog", msg);
    }

    /**
     * Must run before the earn flow, because it sets the layout whose button, progress bar and
     * point view the other methods look up by id; it then shows the cached total and the dialog.
     */
    public void showContent() {
      Analytics.logEvent(getActivity(), "f_" + getFrom() + "_show");
      setContentView(R.layout.dialog_earn_point);
      TextView desc3Tv = findViewById(R.id.desc_3);
      desc3Tv.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View view) {
          // Tapping the description hands the activity and the same source tag to Navigator.
          Navigator.Companion.start(getActivity(), getFrom());
        }

      });
      // Html.fromHtml lets the string resource carry markup.
      desc3Tv.setText(Html.fromHtml(getActivity().getString(R.string.earn_points_desc_premium)));
      this.findViewById(R.id.btn_earn_points).setOnClickListener(new View.OnClickListener() {
        public final void onClick(View view) {
          EarnPointDialog2.this.onEarnClick();
        }

      });
      this.findViewById(R.id.btn_go_premium).setOnClickListener(new View.OnClickListener() {
        public final void onClick(View view) {
          PremiumAds.Companion.launch(getActivity(), getFrom());
        }
      });
      this.showPoints(this.points);
      this.show();
    }

    public void loadRewardedVideo() {
      Analytics.logEvent(this.activity, "f_" + this.from + "_loadVideo");
      // The button stays disabled and the spinner visible until the ad loads or fails, so repeated
      // taps cannot start a second load; hideLoading undoes both.
      this.findViewById(R.id.btn_earn_points).setEnabled(false);
      this.findViewById(R.id.progress_earn_point).setVisibility(View.VISIBLE);
      if (this.rewardVideoAd != null) {
        final int adId = AdConfig.Companion.getRewardedVideoAdId();
        String adUnitID = AdConfig.Companion.getAdUnitId(this.getContext(), adId);
        RewardedVideoListener listener = new RewardedVideoListener() {
          // Set by onRewarded and read once on close, so a video closed before its reward takes
          // the cancel path.
          private boolean rewarded;

          public void onRewardedVideoAdLoaded() {
            EarnPointDialog2.this.log("onRewardedVideoAdLoaded");
            // The video is shown the moment it loads, and onAdReady is then called as a hook.
            EarnPointDialog2.this.hideLoading();
            Analytics.logEvent(EarnPointDialog2.this.getActivity(), "f_" + EarnPointDialog2.this.getFrom() + "_showVideo");
            EarnPointDialog2.this.getRewardVideoAd().show();
            EarnPointDialog2.this.onAdReady();
          }

          public void onRewardedVideoAdOpened() {
            EarnPointDialog2.this.log("onRewardedVideoAdOpened");
          }

          public void onRewardedVideoAdClosed() {
            EarnPointDialog2.this.log("onRewardedVideoAdClosed");
            // The flag is cleared before granting, so a repeated close callback cannot add points
            // twice.
            if (this.rewarded) {
              this.rewarded = false;
              Analytics.logEvent(EarnPointDialog2.this.getActivity(), "f_" + EarnPointDialog2.this.getFrom() + "_getRewards");
              EarnPointDialog2.this.onRewardEarned();
            } else {
              Analytics.logEvent(EarnPointDialog2.this.getActivity(), "f_" + EarnPointDialog2.this.getFrom() + "_cancel");
              EarnPointDialog2.this.onRewardCancelled();
            }

          }

          public void onRewarded(int amount) {
            // The wait starts when the reward is granted, not when the ad is closed.
            EarnPointDialog2.this.setLastRewardTime(System.currentTimeMillis());
            EarnPointDialog2.this.log("onRewarded:" + amount);
            this.rewarded = true;
          }

          public void onRewardedVideoAdLeftApplication() {
            EarnPointDialog2.this.log("onRewardedVideoAdLeftApplication");
          }

          public void onRewardedVideoStarted() {
            EarnPointDialog2.this.log("onRewardedVideoStarted");
          }

          public void onRewardedVideoAdFailedToLoad(int error) {
            EarnPointDialog2.this.log("onRewardedVideoAdFailedToLoad:" + error);
            Analytics.logEvent(EarnPointDialog2.this.getActivity(), "f_" + EarnPointDialog2.this.getFrom() + "_loadRewardedAdFailed");
            EarnPointDialog2.this.hideLoading();
            // Loading state is restored so the user can tap again.
            Toast.makeText(EarnPointDialog2.this.getContext(), R.string.fail_to_load_video, Toast.LENGTH_LONG).show();
          }

          public void onRewardedVideoCompleted() {
            EarnPointDialog2.this.log("onRewardedVideoCompleted");
            EarnPointDialog2.this.onAdWatched();
          }
        };
        this.rewardVideoAd.load(this.activity, adUnitID, listener);
      }

    }

    public void onAdReady() {
    }

    // The ad was watched to its end; the reward follows when it is closed.
    public void onAdWatched() {
    }
    public void onRewardEarned() {
      // addPoints returns the new stored total, which replaces the cached one.
      this.points = this.pointManager.addPoints(10);
      EventBus.getDefault().post(new PointsChangedEvent(this.points));
      this.showPoints(this.points);
      // Example: with a target of 100 and 90 points, this reward gives 100, so premium is posted,
      // the premium dialog opens and this dialog closes; the number animation runs in both cases.
      if (this.points >= this.targetPoints) {
        EventBus.getDefault().post(new PremiumChangedEvent(true));
        this.showBecomePremiumDialog();
        this.dismiss();
      }

      this.animatePoints();
    }
    public void onRewardCancelled() {
    }

    /**
     * Pads single digits: 7 gives "07", while 12 stays "12".
     */
    private String padTime(int value) {
      return value >= 10 ? String.valueOf(value) : "0" + value;
    }

    /**
     * Example: 3,725,000 ms is 3725 s, which gives hour 1, remain 125, minute 2 and secs 5, so the
     * result is "01:02:05"; hours are not wrapped at 24.
     */
    private String formatDuration(long time) {
      int seconds = (int) (time / 1000L);
      int hour = seconds / 3600;
      int remain = seconds - hour * 3600;
      int minute = remain / 60;
      int secs = seconds % 60;
      return this.padTime(hour) + ":" + this.padTime(minute) + ":" + this.padTime(secs);
    }
    private void animatePoints() {
      // findViewById returns null when the layout lacks the view, so both point helpers check
      // before using it.
      NumberView numberView = this.findViewById(R.id.text_point);
      if (numberView != null) {
        numberView.animateNumber();
      }

    }
    private void showPoints(int points) {
      NumberView numberView = this.findViewById(R.id.text_point);
      if (numberView != null) {
        numberView.setNumberText(points);
      }

    }

    private void hideLoading() {
      this.findViewById(R.id.btn_earn_points).setEnabled(true);
      this.findViewById(R.id.progress_earn_point).setVisibility(View.GONE);
    }

    private void showBecomePremiumDialog() {
      Analytics.logEvent(this.activity, "f_" + this.from + "_becomePremium");
      // A separate dialog, so it stays open after this one is dismissed in onRewardEarned.
      final Dialog dialog = new Dialog(this.getContext(), R.style.MGDialog);
      dialog.setContentView(R.layout.dialog_become_premium);
      dialog.show();
      dialog.findViewById(R.id.btn_ok).setOnClickListener(new DialogOkListener(dialog));
    }

    private void loadInterstitialAd() {
      Analytics.logEvent(this.getContext(), "loadInterstitial");
      this.findViewById(R.id.btn_earn_points).setEnabled(false);
      this.findViewById(R.id.progress_earn_point).setVisibility(View.VISIBLE);
      int adId = AdConfig.Companion.getInterstitialAdId();
      // The helper records request, load, fill, click, impression and error stats for this ad id
      // through the listeners.
      InterstitialHelper adsHelper = new InterstitialHelper(this.getContext());
      String adUnitId = AdConfig.Companion.getAdUnitId(this.getContext(), adId);
      // A new interstitial is created on every earn attempt, after the previous one is destroyed.
      // Its reference is kept so dismiss() can destroy it.
      if (this.interstitialAd != null) {
        this.interstitialAd.destroy();
      }
      // When the factory returns null, no request is made.
      this.interstitialAd = AdFactory.Companion.createInterstitialAd();
      InterstitialAd ad = this.interstitialAd;
      if (ad != null) {
        ad.load(this.getContext(), adUnitId);
        adsHelper.trackRequest(adId);
        this.log("loading ad....");
        // The listener gets this dialog, the helper and the id, so it can clear the loading state
        // and track results.
        ad.setLoadListener(new InterstitialLoadListener(this, adsHelper, adId));
      }

    }

    public EarnPointDialog2(Activity activity, String from) {
      // Uses the activity as context, with the shared dialog style.
      super(activity, R.style.MGDialog);
      this.activity = activity;
      this.from = from;
      this.rewardVideoAd = AdFactory.Companion.createRewardedVideoAd();
      this.pointManager = new PointsManager(this.activity);
      this.points = this.pointManager.getPoints();
      // Remote config values are read once here, so later changes apply only to dialogs created
      // afterwards.
      this.waitMinutes = (new RemoteConfigManager()).getConfigInt(RemoteConfigManager.Companion.getMinsToWatchRewardVideo());
      this.lastRewardTime = this.pointManager.getLastRewardTime();
      this.targetPoints = (new RemoteConfigManager()).getConfigInt(RemoteConfigManager.Companion.getGoldToPremium());
    }

    @Override
    public void dismiss() {
      // Both ads are destroyed on every dismissal, including the one that follows reaching the
      // target.
      super.dismiss();
      InterstitialAd ad = this.interstitialAd;
      if (ad != null) {
        ad.destroy();
      }

      // Clearing the field keeps loadInterstitialAd from destroying the same ad again.
      this.interstitialAd = null;
      if (this.rewardVideoAd != null) {
        this.rewardVideoAd.destroy(this.getContext());
      }
    }

    /**
     * Closes only the become-premium dialog it was built for.
     */
    private final class DialogOkListener implements android.view.View.OnClickListener {
        private final Dialog dialog;

        public void onClick(View v) {
          this.dialog.dismiss();
        }

        public DialogOkListener(Dialog dialog) {
          this.dialog = dialog;
        }
    }

    public final Activity getActivity() {
      return this.activity;
    }

    public final String getFrom() {
      return this.from;
    }

    public final RewardedVideoAd getRewardVideoAd() {
      return this.rewardVideoAd;
    }

    /**
     * Writes through to PointsManager, so a dialog created later starts its wait from this time.
     */
    public final void setLastRewardTime(long time) {
      this.lastRewardTime = time;
      this.pointManager.setLastRewardTime(time);
    }

    public final PointsManager getPointManager() {
      return this.pointManager;
    }

    public final long getLastRewardTime() {
      return this.lastRewardTime;
    }

    private void showComeBackLaterDialog() {
      final Dialog dialog = new Dialog(this.getContext(), R.style.MGDialog);
      dialog.setContentView(R.layout.dialog_earn_points_later);
      dialog.show();
      // The no-argument Handler binds to the calling thread's looper, which is the UI thread here
      // because a button click leads to this call.
      final Handler handler = new Handler();
      final TextView timeLeftView = dialog.findViewById(R.id.text_time_left);
      // Counts down every second until the wait is over, then closes the dialog
      Runnable updateRunnable = new Runnable() {
        public void run() {
          // Remaining time is the wait minus the time since the last reward. Example: a 30-minute
          // wait with a reward 10 minutes ago leaves 1,200,000 ms, shown as "00:20:00".
          long remain = EarnPointDialog2.this.waitMinutes * 60L * 1000L - (System.currentTimeMillis() - EarnPointDialog2.this.getLastRewardTime());
          if (remain > 0L) {
            timeLeftView.setText(EarnPointDialog2.this.formatDuration(remain));
            // Reposting only while the dialog shows stops the loop once the user or the premium
            // button closes it.
            if (dialog.isShowing()) {
              handler.postDelayed(this, 1000L);
            }
          } else {
            dialog.dismiss();
          }

        }
      };
      // The first run fills in the time at once instead of after a second.
      updateRunnable.run();
      TextView laterTv = dialog.findViewById(R.id.earn_points_later_tv);
      // The wait minutes fill the format argument of the message.
      laterTv.setText(this.getContext().getString(R.string.earn_points_come_later, this.waitMinutes));
      dialog.findViewById(R.id.btn_go_premium).setOnClickListener(new View.OnClickListener() {
        public final void onClick(View view) {
          PremiumAds.Companion.launch(EarnPointDialog2.this.getActivity(), EarnPointDialog2.this.getFrom());
          dialog.dismiss();
        }

      });
    }

    // Once the wait time has passed, earns points through an interstitial or a rewarded video
    public final void onEarnClick() {
      // With ads skipped, points are granted at once, and no wait is checked and no reward time is
      // recorded.
      if (AppFlags.shouldSkipAds()) {
        this.onRewardEarned();
      } else {
        // The 60L makes the product long, so large minute values cannot overflow int. Example: 30
        // minutes is 1,800,000 ms.
        if (System.currentTimeMillis() - this.lastRewardTime >= this.waitMinutes * 60L * 1000L) {
          // Rewarded video is used when the stored ad type is 0 or remote config forces video; any
          // other type uses an interstitial.
          if (this.pointManager.getEarnPointsAdType() == 0 || (new RemoteConfigManager()).getConfigBoolean(RemoteConfigManager.Companion.getUseVideoForRewardOnly()) ) {
            this.loadRewardedVideo();
            return;
          }

          this.loadInterstitialAd();
          return;
        }

        this.showComeBackLaterDialog();
      }

    }

    // Lets the interstitial listeners leave the loading state
    public static final void stopLoading(EarnPointDialog2 dialog) {
      // hideLoading is private, so the separate listener classes reach it through this static
      // method.
      dialog.hideLoading();
    }
}
