/*
 * Runs an earn-points dialog. showContent picks a layout from the from value, fills the theme or
 * plugin previews, wires the earn and premium buttons and shows the dialog. The status field is
 * overwritten as each hook runs: LOADING, LOADED, WATCHED and REWARDED, then APPLIED from the
 * apply button or PURCHASED after a premium purchase. loadRewardedVideo also preloads an
 * interstitial into loadedAd when the ad policy allows it. On dismissal the status reaches
 * statusCallback directly, after the interstitial closes, or at once when none is shown, so
 * showWithCallback has to install the callback before showContent runs.
 */
package billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.a2is.h3d.pro.R;
import com.ss.common.WrapImageLoader;
import com.ss.views.CodingTextView;

import com.ss.arison.plugins.PluginManager;
import com.ss.arison.plugins.PluginSlotStore;
import com.ss.berris.IPremium;
import com.ss.berris.ads.AdConfig;
import com.ss.berris.ads.AdPolicy;
import com.ss.berris.adstats.InterstitialHelper;
import com.ss.berris.analytics.Analytics;
import com.ss.berris.impl.PointsManager;
import com.ss.common.ads.AdFactory;
import com.ss.common.ads.InterstitialAd;
import remoteconfig.RemoteConfigManager;

import indi.shinado.piping.bridge.IConfigBridge;
import indi.shinado.piping.utils.DisplayUtil;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EarnPointDialog extends EarnPointDialog2 {

    /**
     * Image address loaded into theme_screenshot, or into the preview plugin view for the plugin
     * and unlock layouts.
     */
    private final String previewUrl;
    /**
     * Starts as NONE and is only read when the dialog is dismissed, so its value at that moment
     * decides what the callback receives.
     */
    private IConfigBridge.Status status;
    /**
     * Stays null until preloadInterstitialAd's load listener reports success; a failed load leaves
     * it unchanged.
     */
    private InterstitialAd loadedAd;
    private InterstitialHelper adTracker;
    /**
     * Starts as the shared no-op and is replaced by showWithCallback.
     */
    private Function1<? super IConfigBridge.Status, Unit> statusCallback;

    public EarnPointDialog(Activity activity, String from, String preview) {
        super(activity, from);
        this.previewUrl = preview;
        this.status = IConfigBridge.Status.NONE;
        this.adTracker = new InterstitialHelper(activity);
        this.statusCallback = NoOpStatusCallback.INSTANCE;
    }

    // Falls back to the configured default plugin id when the slot is empty (-1)
    private final int resolveSlot(int slot, int slotId) {
        // Example: slot 2 whose store returns -1 gives the slot2_default_id resource, and a stored
        // 5 gives 5. Any slot other than 1 uses the slot 2 default.
        if (slotId != -1) return slotId;
        return (slot == 1) ? getContext().getResources().getInteger(R.integer.slot1_default_id) :
                getContext().getResources().getInteger(R.integer.slot2_default_id);
    }

    /**
     * Shows the preloaded interstitial only when the remote flag is on; the status is reported
     * either way.
     */
    private final void showLoadedInterstitialAd() {
        {
            // Null when no interstitial has finished loading or the flag is off. Otherwise it holds
            // the show() result code, which is compared with the "shown" code below.
            Integer showResult = (loadedAd == null || !new RemoteConfigManager().getConfigBoolean(RemoteConfigManager.Companion.getAlwaysReloadInterstitialAd())) ? null : loadedAd.show(new InterstitialAd.ShowListener() {
                @Override
                public void onAdShow(InterstitialAd interstitialAd) {
                }

                @Override
                public void onAdClicked(InterstitialAd interstitialAd) {
                }

                @Override
                public void onAdClosed() {
                    EarnPointDialog.this.statusCallback.invoke(status);
                }
            });
            // A show() result equal to this code means the ad was displayed and onAdClosed will
            // report the status later.
            int shownResult = InterstitialAd.Companion.getResultShown();
            // Without a displayed ad no close callback follows, so the status is reported right away
            if (showResult == null || showResult != shownResult) {
                // Example: status REWARDED with no ad shown reports AD_NOT_DISPLAYED, while
                // APPLIED passes through unchanged.
                this.statusCallback.invoke((status == IConfigBridge.Status.APPLIED )? IConfigBridge.Status.APPLIED : IConfigBridge.Status.AD_NOT_DISPLAYED);
            }
        }

    }

    @Override
    public void showContent() {
        Analytics.logEvent(getActivity(), "f_" + getFrom() + "_show");

        int layoutId;
        // String.valueOf turns a null from into "null", which reaches the default themes layout
        // instead of making the switch throw.
        switch (String.valueOf(getFrom())) {
            case "plugin1":
            case "plugin2":
                layoutId = R.layout.dialog_earn_point_4_plugins_v3;
                break;
            case "unlock1":
            case "unlock2":
                layoutId = R.layout.dialog_earn_point_4_the_other_plugin;
                break;
            case "plugin_free":
                layoutId = R.layout.dialog_earn_point_to_unlock;
                break;
            default:
                layoutId = R.layout.dialog_earn_point_4_themes;
        }

        setContentView(layoutId);
        // Only some layouts contain theme_screenshot. The screenshot starts 100dp to the left and
        // slides into place while fading to full opacity over 300 ms.
        if (((ImageView)findViewById(R.id.theme_screenshot)) != null) {
            WrapImageLoader.getInstance().displayImage(previewUrl, ((ImageView)findViewById(R.id.theme_screenshot)));
            ((ImageView)findViewById(R.id.theme_screenshot)).setTranslationX(DisplayUtil.dip2px(getContext(), -100));
            ((ImageView)findViewById(R.id.theme_screenshot)).animate().alpha(1).translationX(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        }

        // The hint is an HTML string filled in with the number of ads needed to unlock.
        if ("plugin_free".equals(getFrom())) {
            ((TextView) findViewById(R.id.hint_tv)).setText(Html.fromHtml(getContext().getString(R.string.unlock_widget_watching_ad, UnlockConfig.INSTANCE.getAdsToUnlock())));
        }

        // The lookups in this block are used without null checks, so these four layouts must
        // contain the wallpaper, plugin1 and plugin2 views.
        if (Arrays.asList("plugin1", "plugin2", "unlock1", "unlock2").contains(getFrom())) {
            PointsManager pointsManager = new PointsManager(getActivity());
            String packageName = getActivity().getPackageName();
            String wallpaper = pointsManager.getWallpaper(packageName);
            PluginSlotStore pluginSlotStore = new PluginSlotStore(getActivity());
            ImageView wallpaperView = findViewById(R.id.wallpaper);
            ImageView currentPlugin, previewPlugin;
            int slot;
            float translateX;
            // The wallpaper is either a color value or an image address
            try {
                // A null or non-numeric wallpaper makes parseInt throw NumberFormatException, and
                // the value is then loaded as an image address.
                int color = Integer.parseInt(wallpaper);
                wallpaperView.setImageDrawable(new ColorDrawable(color));
            } catch (Exception e) {
                WrapImageLoader.getInstance().displayImage(wallpaper, wallpaperView);
            }

            // One slot shows the current plugin, the other slides in the preview
            if ("plugin1".equals(getFrom()) || "unlock1".equals(getFrom())) {
                currentPlugin = findViewById(R.id.plugin2);
                previewPlugin = findViewById(R.id.plugin1);
                // For plugin1 or unlock1 the preview fills plugin1 and slides in from 100dp on the
                // left, while plugin2 shows the plugin stored for slot 2; the other case mirrors
                // this.
                translateX = -100.0F;
                slot = 2;
            } else {
                currentPlugin = findViewById(R.id.plugin1);
                previewPlugin = findViewById(R.id.plugin2);
                slot = 1;
                translateX = 100.0F;
            }

            // The stored id for the slot that is not being previewed, with -1 replaced by the
            // configured default.
            int pluginId = resolveSlot(slot, pluginSlotStore.getSlot(slot));
            currentPlugin.setImageResource(PluginManager.INSTANCE.getPluginIcon(pluginId));
            WrapImageLoader.getInstance().displayImage(previewUrl, previewPlugin);
            previewPlugin.setTranslationX(DisplayUtil.dip2px(this.getContext(), translateX));
            previewPlugin.animate().alpha(1).translationX(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        }

        // onEarnClick stays the earn button's handler until onRewardEarned swaps in the apply
        // handler.
        this.findViewById(R.id.btn_earn_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EarnPointDialog.this.onEarnClick();
            }
        });

        // Only some layouts have a premium button, hence the null check.
        TextView premiumButton = this.findViewById(R.id.btn_go_premium);
        if (premiumButton != null) {
            premiumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PremiumAds.Companion.launch(EarnPointDialog.this.getActivity(), EarnPointDialog.this.getFrom(), new Function1<IPremium.PurchaseResult, Unit>() {
                        @Override
                        public Unit invoke(IPremium.PurchaseResult result) {
                            this.onResult(result);
                            return Unit.INSTANCE;
                        }

                        public final void onResult(IPremium.PurchaseResult it) {
                            // Any other purchase result leaves the dialog open and the status
                            // unchanged.
                            if (it == IPremium.PurchaseResult.PURCHASED) {
                                EarnPointDialog.this.status = IConfigBridge.Status.PURCHASED;
                                EarnPointDialog.this.dismiss();
                            }
                        }
                    });
                }
            });
        }

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface it) {
                // A purchase is reported at once and skips the interstitial. Every other status
                // goes through showLoadedInterstitialAd.
                if (status == IConfigBridge.Status.PURCHASED) EarnPointDialog.this.statusCallback.invoke(status );
                else EarnPointDialog.this.showLoadedInterstitialAd();
            }
        });
        // The dialog becomes visible only after the layout and every listener are in place.
        this.show();
    }

    /**
     * The callback must be set before showContent so the dismiss listener invokes this one and not
     * the no-op.
     */
    public final void showWithCallback(Function1<? super IConfigBridge.Status, Unit> then) {
        this.statusCallback = then;
        this.showContent();
    }

    @Override
    public void loadRewardedVideo() {
        // Set before super.loadRewardedVideo so a status written by a callback reached during that call is
        // not overwritten.
        this.status = IConfigBridge.Status.LOADING;
        super.loadRewardedVideo();
        // The interstitial is requested in the same step as the rewarded video, so that it can be
        // ready by the time the dialog closes.
        if (AdPolicy.INSTANCE.shouldLoad(getActivity(), AdConfig.Companion.getInterstitialAdId())) {
            this.log("load interstitial ad");
            // Requests the interstitial that showLoadedInterstitialAd shows after dismissal.
            this.preloadInterstitialAd();
        }
    }

    @Override
    public void onRewardEarned() {
        // The dismiss listener sends REWARDED into showLoadedInterstitialAd. If the dialog closes
        // before the apply press and no ad is shown, that becomes AD_NOT_DISPLAYED.
        this.status = IConfigBridge.Status.REWARDED;
        View button = this.findViewById(R.id.btn_earn_points);
        // Disabled while both text animations run, so onEarnClick cannot be triggered again before
        // the apply handler is installed.
        button.setEnabled(false);
        ((CodingTextView) this.findViewById(R.id.hint_ctv)).startCoding(this.getContext().getString(R.string.ready_to_apply), CodingTextView.Speed.getNormal(), new CodingTextView.OnFinishListener() {
            @Override
            public final void onFinish() {
                ((CodingTextView) EarnPointDialog.this.findViewById(R.id.button_ctv)).startCoding(EarnPointDialog.this.getContext().getString(R.string.apply), CodingTextView.Speed.getNormal(), new CodingTextView.OnFinishListener() {
                    @Override
                    public final void onFinish() {
                        View enabledButton = findViewById(R.id.btn_earn_points);
                        // The button is re-enabled, and its new listener replaces onEarnClick: one
                        // press marks the reward as applied and closes the dialog.
                        enabledButton.setEnabled(true);
                        enabledButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                status = IConfigBridge.Status.APPLIED;
                                EarnPointDialog.this.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    public void onAdWatched() {
        super.onAdWatched();
        // Written after super.onAdWatched, so WATCHED replaces any status set during that call.
        this.status =IConfigBridge.Status.WATCHED;
    }

    @Override
    public void onAdReady() {
        super.onAdReady();
        // Written after super.onAdReady, so LOADED replaces any status set during that call.
        this.status = IConfigBridge.Status.LOADED;
    }

    /**
     * Builds an interstitial for the configured ad id, starts loading it and records the request.
     * When the factory returns null, nothing is loaded and loadedAd keeps its old value.
     */
    public final void preloadInterstitialAd() {
        final int adType = AdConfig.Companion.getInterstitialAdId();
        final String adName = AdConfig.Companion.getAdUnitId(this.getContext(), adType);
        final InterstitialAd ad = AdFactory.Companion.createInterstitialAd();
        if (ad != null) {
            ad.load(getActivity(), adName);
            this.adTracker.trackRequest(adType);
            this.log("loading ad...." + adType + ", " + adName);
            ad.setLoadListener(new InterstitialAd.LoadListener() {
                @Override
                public void onAdLoaded(InterstitialAd loaded) {
                    EarnPointDialog.this.log("ad loaded");
                    EarnPointDialog.this.adTracker.trackLoaded(adType);
                    // Stores the instance created above, not the listener's parameter, so the ad
                    // that showLoadedInterstitialAd shows is the one that was loaded and tracked.
                    loadedAd = ad;
                }

                @Override
                public void onAdLoadFailed(String msg) {
                    adTracker.trackError(adType, msg);
                }
            });
        }
    }
}
