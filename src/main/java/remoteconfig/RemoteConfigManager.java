/*
 * Wraps Firebase Remote Config behind a lazily created singleton and a catalogue of parameter key
 * names. Callers get the manager from Companion.getOrCreateInstance(), take a key string from a
 * ConfigKey getter, and pass it to getConfigString, getConfigBoolean or getConfigInt. The first
 * such read, or fetchRemoteConfig, builds the Firebase client in loadRemoteConfig, installs the
 * bundled XML defaults and starts one asynchronous fetch with a one-hour cache expiry. Fetched
 * values are activated only when that fetch succeeds, so reads before then see the defaults or
 * values activated earlier. The key fields and the single manager are static state shared by all
 * callers.
 */
package remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ss.common.R;

/**
 * Each instance has its own remoteConfig field, so the one-setup, one-fetch rule in
 * loadRemoteConfig holds per instance; Companion.getOrCreateInstance hands out one shared instance
 * so that reads throughout the app go through the same client.
 */
public final class RemoteConfigManager {
    /**
     * Null until loadRemoteConfig first runs; after that it is only read, and its being non-null
     * is what keeps loadRemoteConfig from setting up and fetching a second time.
     */
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Each string here is a Remote Config parameter name that callers pass to the get methods
     * below. Lookups match the exact, case-sensitive text, so renaming a value here changes which
     * parameter is read, while renaming the field changes nothing on the server side.
     */
    private static String        show_free_method_max               = "show_free_method_max";

    private static String        memory_clean_interval              = "memory_clean_interval";

    private static String        aris_collections                   = "aris_collections";

    private static String        tutorialYoutubeLink                = "tutorialYoutubeLink";

    private static String        tutorialYoutubeLangs               = "tutorialYoutubeLangs";

    /**
     * Keys declared static final cannot be reassigned; the plain static keys around them can be
     * changed from inside this class, and a ConfigKey getter returns whatever such a field holds
     * at the moment of the call.
     */
    private static final String  SHOW_PREMIUM_OPTION_ON_PURCHASE    = "showPremiumOptionOnPurchase";

    private static final String  AUTO_PREMIUM_COUNT                 = "autoPremiumCount";

    private static final String  SHOW_PREMIUM_OPTION_ON_STORE_LAUNCH = "showPremiumOptionOnStoreLaunch";

    private static final String  DIALOG_PREMIUM_MSG                 = "dialogPremiumMsg";

    private static final String  DIALOG_PROMOTION_MSG               = "dialogPromotionMsg";

    private static final String  LAUNCH_BY_HOME_INTENT              = "launchByHomeIntent";

    private static final String  DISPLAY_INTERSTITIAL_AD_GAP        = "displayInterstitialAdGap";

    private static String        test                               = "test";

    private static String        displayPremiumSingle               = "displayPremiumSingle";

    private static String        displayOriginalPrice               = "displayOriginalPrice";

    private static String        displayCountDown                   = "displayCountDown";

    private static String        goldToPremium                      = "goldToPremium";

    private static String        minsToWatchRewardVideo             = "minsToWatchRewardVideo";

    private static final String  GO_PREMIUM_WITH_POINTS             = "goPremiumWithPoints";

    private static String        goPremiumOnWidgetMethod            = "goPremiumOnWidgetMethod";

    private static String        loginRequiredOnWidget              = "loginRequiredOnWidget";

    private static String        loginRequiredGoVIP                 = "loginRequiredGoVIP";

    /**
     * A plain number, not a parameter name: getDefaultMode returns it directly and no Firebase
     * lookup is involved in producing it.
     */
    private static int           defaultMode                        = 1;

    /**
     * Fixed int values 2, 3 and 4 kept beside defaultMode; like it, they are numbers rather than
     * keys.
     */
    private static final int     optionTwo                          = 2;

    private static final int     optionThree                        = 3;

    private static final int     optionFour                         = 4;

    private static String        freeUseMethod                      = "freeUseMethod";

    private static final String  SHOW_GUIDE                         = "showGuide";

    private static String        isTutorialEnabled                  = "isTutorialEnabled";

    private static String        showBootLog                        = "showBootLog";

    private static final String  AD_GAP_W_INTERSTITIAL              = "adGapwInterstitial";

    private static String        adIdGoPremium                      = "adIdGoPremium";

    private static String        adIdHomeBanner                     = "adIdHomeBanner";

    private static String        adIdRewardInterstitial             = "adIdRewardInterstitial";

    private static final String  AD_ID_REWARD_VIDEO                 = "adIdRewardVideo";

    private static String        adIdRewardVideo2                   = "adIdRewardVideo2";

    private static String        adIdWallpaperFeed                  = "adIdWallpaperFeed";

    private static String        adEnabledResumeArisPage            = "adEnabledResumeArisPage";

    private static final String  SHOW_PREMIUM_ON_RESUME_AD          = "showPremiumOnResumeAd";

    private static String        adEnabledOnResume2                 = "adEnabledOnResume2";

    private static final String  AD_ENABLED_GO_PREMIUM              = "adEnabledGoPremium";

    private static String        adEnabledGoPremiumV2               = "adEnabledGoPremium_v2";

    private static String        adEnabledExitInterstitial          = "adEnabledExitInterstitial";

    private static String        adEnabledExitBanner2               = "adEnabledExitBanner2";

    private static final String  AD_ENABLED_FEED_WALLPAPER          = "adEnabledFeedWallpaper";

    private static String        adEnabledApplyTheme                = "adEnabledApplyTheme";

    private static final String  REWARDED_VIDEO_WITH_ECPM_FLOOR     = "rewardedVideoWithEcpmFloor";

    private static final String  GO_PREMIUM_AFTER_AD_GAP            = "goPremiumAfterAdGap";

    private static String        goPremiumAfterArisPageAd           = "goPremiumAfterArisPageAd";

    private static String        shouldDisplayAdOnResume            = "shouldDisplayAdOnResume";

    private static final String  AD_ENABLED_HOME_BANNER             = "adEnabledHomeBanner";

    private static String        displaySetDefaultHomeDialog        = "displaySetDefaultHomeDialog";

    private static String        displayEarnPointsDialog            = "displayEarnPointsDialog";

    private static String        adGapGoPremium                     = "adGapGoPremium";

    private static String        adGapOnResume                      = "adGapOnResume";

    private static String        adGapArisOnResume                  = "adGapArisOnResume";

    private static String        adGapExitInterstitial              = "adGapExitInterstitial";

    private static String        adGapApplyTheme                    = "adGapApplyTheme";

    private static String        forceDisplayWhenNotReady           = "forceDisplayWhenNotReady";

    private static String        useVideoForRewardOnly              = "useVideoForRewardOnly";

    private static String        enableLoadRewardOnStart            = "enableLoadRewardOnStart";

    private static String        showTiredOfVideos                  = "showTiredOfVideos";

    private static String        showTiredOfVideosInterval          = "showTiredOfVideosInterval";

    private static final String  USE_EARN_POINTS_DIALOG             = "useEarnPointsDialog";

    private static String        xadId                              = "xad_id";

    private static final String  XAD_GAP_IN_MINUTES                 = "xad_gap_in_minutes";

    private static final String  XAD_INIT_GAP_IN_MINUTES            = "xad_init_gap_in_minutes";

    private static final String  XAD_ENABLED                        = "xad_enabled";

    private static final String  XAD_ENABLED_ON_INIT                = "xad_enabled_on_init";

    private static final String  XAD_ADD_EXTRA_IN_MINUTES           = "xad_add_extra_in_minutes";

    private static String        tutorialDefaultHome                = "tutorial_default_home";

    private static String        tutorialNotification               = "tutorial_notification";

    private static String        tutorialChat                       = "tutorial_chat";

    private static String        tutorialFolder                     = "tutorial_folder";

    private static String        tutorialContact                    = "tutorial_contact";

    private static String        tutorialInstantRun                 = "tutorial_instant_run";

    private static String        resumeAdFreezeMinute               = "resumeAdFreezeMinute";

    private static final String  GO_PREMIUM_AD1_PLACEMENT_ONLY      = "goPremiumAD1PlacementOnly";

    private static String        displayLastMinuteDiscount          = "displayLastMinuteDiscount";

    private static String        campaignLandscapeEntered2          = "campaign_landscape_entered2";

    private static String        campaignVipFailed2                 = "campaign_vip_failed2";

    private static String        campaignAppDrawer                  = "campaign_app_drawer";

    private static String        interstitialOnResume               = "interstitial_on_resume";

    private static String        interstitialOnResumePro            = "interstitial_on_resume_pro";

    private static String        interstitialGoPremium              = "interstitial_go_premium";

    private static String        campaignStore                      = "campaign_store";

    private static String        campaignConfig                     = "campaign_config";

    private static String        campaignExit                       = "campaign_exit";

    private static final String  CAMPAIGN_TUTORIAL                  = "campaign_tutorial";

    private static String        pipeColors                         = "pipe_colors";

    private static final String  AD_RESUME_CAMPAIGN_FIRST           = "adResumeCampaignFirst";

    private static final String  LOCATION_VIEW_ALWAYS_SHARE         = "location_view_always_share";

    private static final String  MARKETING_USE_DYNAMIC_LINK         = "marketing_use_dynamic_link";

    private static String        wordsInShareLocation               = "words_in_share_location";

    private static String        shareNameCardRequired              = "share_name_card_required";

    private static String        shareNameCardProfileMustSet        = "share_name_card_profile_must_set";

    private static String        profileNotRequiredUseDefault       = "profile_not_required_use_default";

    private static final String  NAME_CARD_STYLE                    = "name_card_style";

    private static final String  ID_PIPE_ON_START                   = "id_pipe_on_start";

    private static String        adIdFeedNotification               = "adIdFeedNotification";

    private static String        adIdFeedOnEnter                    = "adIdFeedOnEnter";

    private static String        adIdExitBanner2                    = "adIdExitBanner2";

    private static String        notificationAdEnabled2             = "notification_ad_enabled2";

    private static String        notificationAdType                 = "notification_ad_type";

    private static String        onEnterAdEnabled2                  = "on_enter_ad_enabled2";

    private static String        notificationToAd                   = "notification_to_ad";

    private static String        adGapNotification                  = "ad_gap_notification";

    private static String        onEnterToAd                        = "on_enter_to_ad";

    private static String        adGapOnEnter                       = "ad_gap_on_enter";

    private static String        notificationReplyEnabled           = "notification_reply_enabled";

    private static String        showPremiumInThemeGap              = "show_premium_in_theme_gap";

    private static String        showPremiumInThemeEnabled          = "show_premium_in_theme_enabled";

    private static final String  DISPLAY_PIPE_ON_START_ONCE         = "display_pipe_on_start_once";

    private static String        countToRateUs                      = "count_to_rate_us";

    private static String        rateUsStyle                        = "rate_us_style";

    private static String        shouldConsumePoints                = "should_consume_points";

    private static String        proConfigurable                    = "pro_configurable";

    private static String        freeTrailMin                       = "free_trail_min";

    /**
     * This is a key looked up like the others, not a local record of whether a fetch has finished;
     * reading it gives whatever the active server value or the XML default holds for
     * "has_received_remote_config".
     */
    private static String        hasReceivedRemoteConfig            = "has_received_remote_config";

    private static String        alwaysReloadInterstitialAd         = "always_reload_interstitial_ad";

    private static String        shouldDisplayAdNotEarningPts       = "should_display_ad_not_earning_pts";

    private static String        alwaysDisplayAdOnEarningPts        = "always_display_ad_on_earning_pts";

    private static String        showQuitDialog                     = "show_quit_dialog";

    private static String        applyThemeStrategy                 = "apply_theme_strategy";

    private static final String  SERVER_WALLPAPER_SIZE              = "server_wallpaper_size";

    private static String        serverWallpaperPrefix              = "server_wallpaper_prefix";

    private static String        hourToDisplayUnlock                = "hour_to_display_unlock";

    private static String        tutorialBlogList                   = "tutorial_blog_list";

    private static String        numberToLuckyDraw                  = "number_to_lucky_draw";

    private static final String  CHECK_THEMES_TIME_GAP              = "checkThemesTimeGap";

    private static String        checkThemesTimeMin                 = "check_themes_time_min";

    private static String        shouldClearNewThemeHint            = "shouldClearNewThemeHint";

    private static String        displayPushHomeSet                 = "displayPushHomeSet";

    private static final String  DISPLAY_AD_ON_MEMORY_CLEAN         = "displayAdOnMemoryClean";

    private static String        admobManualTimeout                 = "admobManualTimeout";

    private static String        admobTimeoutMS                     = "admobTimeoutMS";

    private static String        maxDisplayDrawer                   = "maxDisplayDrawer";

    private static String        locationShowSendBtn                = "locationShowSendBtn";

    private static String        tSetHomeDialog                     = "t_set_home_dialog";

    private static String        widgetClickAreaAll                 = "widget_click_area_all";

    private static String        widgetFreeMethodMax                = "widget_free_method_max";

    private static String        adGapAppDrawer                     = "adGapAppDrawer";

    private static String        adEnabledAppDrawer                 = "adEnabledAppDrawer";

    private static String        adIdAppDrawer                      = "adIdAppDrawer";

    private static String        appDrawerAdType                    = "app_drawer_ad_type";

    private static String        unlockPluginPremium1st             = "unlock_plugin_premium_1st";

    private static String        setHomeToUnlockPlugin              = "set_home_to_unlock_plugin";

    private static String        setHomeToUnlockPlugin1st           = "set_home_to_unlock_plugin_1st";

    private static String        showPTutorialOnStart               = "show_p_tutorial_on_start";

    private static String        alwaysUnlockMemoryWidget           = "always_unlock_memory_widget";

    private static String        memoryWidgetBling                  = "memory_widget_bling";


    /**
     * The shared manager; null until ConfigKey.getOrCreateInstance first runs, and creating it
     * does not by itself start a fetch.
     */
    private static RemoteConfigManager instance;

    /**
     * Creates the Firebase remote config on first use, applies the defaults and
     * starts a fetch whose values are activated once it succeeds.
     */
    private final FirebaseRemoteConfig loadRemoteConfig() {
        // The null check confines setup and the fetch to the first call; every later call returns
        // the same client at once without contacting the server, so the cache expiry below governs
        // only this one fetch per manager.
        if (remoteConfig == null) {

            // Uses the Firebase instance tied to the default Firebase app, so Firebase has to be
            // initialised before the first read or fetchRemoteConfig call reaches this line.
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // Settings come from an unmodified builder, so the library's default fetch settings
            // apply.
            remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().build());

            // Defaults from the bundled XML resource answer reads until a fetch is activated, and
            // keep answering for any key the server does not send; a key absent from both yields
            // Firebase's static defaults, which are an empty string, false or 0.
            remoteConfig.setDefaults(R.xml.remote_config_defaults);

            // fetch takes the cache expiry in seconds, so 3600 lets values fetched less than an
            // hour ago be reused instead of asking the server. The call returns immediately; the
            // result arrives later through the listener, after this method has already returned
            // the client.
            remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
                // Without an executor argument the Tasks API runs this listener on the main
                // thread.
                @Override
                public final void onComplete(Task<Void> task) {
                    // Only a successful fetch is activated; on failure the values already active,
                    // or the XML defaults, stay in effect and nothing here schedules another
                    // attempt.
                    if (task.isSuccessful()) {
                        // Fetched values stay pending until this call, so any read made before the
                        // fetch completes, including the one that triggered this setup, still
                        // returns the older values.
                        remoteConfig.activateFetched();
                    }
                }
            });
        }

        // Returned whether or not the fetch has finished, so callers read whichever values are
        // active at that instant.
        return remoteConfig;
    }

    /**
     * The single ConfigKey object through which callers reach both the manager and the key
     * strings; ConfigKey's constructor is private, so code outside this class cannot make another.
     */
    public static final ConfigKey    Companion                          = new ConfigKey();
    /**
     * Cache expiry in seconds for the fetch in loadRemoteConfig: 3600 is one hour. It is assigned
     * during class initialisation, before any method here can start that fetch.
     */
    private static long cacheExpiration = 3600L;


    /**
     * Holds the singleton accessor and the key getters; the getters only hand back strings for use
     * with getConfigString, getConfigBoolean or getConfigInt and do not themselves touch Firebase.
     */
    public static final class ConfigKey {
        /**
         * Builds the manager on the first call and returns that same object afterwards; the first
         * Firebase read, or fetchRemoteConfig, is what starts setup and the fetch, not this
         * method.
         */
        public final RemoteConfigManager getOrCreateInstance() {
            if (instance == null)
                instance = new RemoteConfigManager();
            return instance;
        }


        public final String getArisCollections() {
            return aris_collections;
        }

        public final String getTutorialYoutubeLink() {
            return tutorialYoutubeLink;
        }

        public final String getTutorialYoutubeLangs() {
            return tutorialYoutubeLangs;
        }

        public final String getTest() {
            return test;
        }

        public final String getDisplayPremiumSingle() {
            return displayPremiumSingle;
        }

        public final String getDisplayOriginalPrice() {
            return displayOriginalPrice;
        }

        public final String getDisplayCountDown() {
            return displayCountDown;
        }

        public final String getGoldToPremium() {
            return goldToPremium;
        }

        public final String getMinsToWatchRewardVideo() {
            return minsToWatchRewardVideo;
        }

        public final String getGoPremiumOnWidgetMethod() {
            return goPremiumOnWidgetMethod;
        }

        public final String getLoginRequiredOnWidget() {
            return loginRequiredOnWidget;
        }

        public final String getLoginRequiredGoVIP() {
            return loginRequiredGoVIP;
        }

        /**
         * Unlike the neighbouring getters this yields a number to use directly, currently 1,
         * rather than a key to look up.
         */
        public final int getDefaultMode() {
            return defaultMode;
        }

        public final String getFreeUseMethod() {
            return freeUseMethod;
        }

        public final String getIsTutorialEnabled() {
            return isTutorialEnabled;
        }

        public final String getShowBootLog() {
            return showBootLog;
        }

        public final String getAdIdGoPremium() {
            return adIdGoPremium;
        }

        public final String getAdIdHomeBanner() {
            return adIdHomeBanner;
        }

        public final String getAdIdRewardInterstitial() {
            return adIdRewardInterstitial;
        }

        public final String getAdIdRewardVideo2() {
            return adIdRewardVideo2;
        }

        public final String getAdIdWallpaperFeed() {
            return adIdWallpaperFeed;
        }

        public final String getAdEnabledResumeArisPage() {
            return adEnabledResumeArisPage;
        }

        public final String getAdEnabledOnResume2() {
            return adEnabledOnResume2;
        }

        /**
         * The key returned is "adEnabledGoPremium_v2", a parameter distinct from
         * "adEnabledGoPremium"; because matching is by exact string, a server value set under one
         * name is not seen under the other.
         */
        public final String getAdEnabledGoPremiumV2() {
            return adEnabledGoPremiumV2;
        }

        public final String getAdEnabledExitInterstitial() {
            return adEnabledExitInterstitial;
        }

        public final String getAdEnabledExitBanner2() {
            return adEnabledExitBanner2;
        }

        public final String getAdEnabledApplyTheme() {
            return adEnabledApplyTheme;
        }

        public final String getGoPremiumAfterArisPageAd() {
            return goPremiumAfterArisPageAd;
        }

        public final String getShouldDisplayAdOnResume() {
            return shouldDisplayAdOnResume;
        }

        public final String getDisplaySetDefaultHomeDialog() {
            return displaySetDefaultHomeDialog;
        }

        public final String getDisplayEarnPointsDialog() {
            return displayEarnPointsDialog;
        }

        public final String getAdGapGoPremium() {
            return adGapGoPremium;
        }

        public final String getAdGapOnResume() {
            return adGapOnResume;
        }

        public final String getAdGapArisOnResume() {
            return adGapArisOnResume;
        }

        public final String getAdGapExitInterstitial() {
            return adGapExitInterstitial;
        }

        public final String getAdGapApplyTheme() {
            return adGapApplyTheme;
        }

        public final String getForceDisplayWhenNotReady() {
            return forceDisplayWhenNotReady;
        }

        public final String getUseVideoForRewardOnly() {
            return useVideoForRewardOnly;
        }

        public final String getEnableLoadRewardOnStart() {
            return enableLoadRewardOnStart;
        }

        public final String getShowTiredOfVideos() {
            return showTiredOfVideos;
        }

        public final String getShowTiredOfVideosInterval() {
            return showTiredOfVideosInterval;
        }

        /**
         * Returns "xad_id" in snake_case while many neighbouring keys are camelCase; the returned
         * string has to be used exactly as given for a value to be found.
         */
        public final String getXadId() {
            return xadId;
        }

        public final String getTutorialDefaultHome() {
            return tutorialDefaultHome;
        }

        public final String getTutorialNotification() {
            return tutorialNotification;
        }

        public final String getTutorialChat() {
            return tutorialChat;
        }

        public final String getTutorialFolder() {
            return tutorialFolder;
        }

        public final String getTutorialContact() {
            return tutorialContact;
        }

        public final String getTutorialInstantRun() {
            return tutorialInstantRun;
        }

        public final String getResumeAdFreezeMinute() {
            return resumeAdFreezeMinute;
        }

        public final String getDisplayLastMinuteDiscount() {
            return displayLastMinuteDiscount;
        }

        /**
         * The field behind this getter is named in snake_case, but the getter and the key string
         * it returns, "show_free_method_max", work the same way as every other key getter.
         */
        public final String getShowFreeMethodMax() {
            return show_free_method_max;
        }

        public final String getShowPremiumInThemeEnabled() {
            return showPremiumInThemeEnabled;
        }

        public final String getCountToRateUs() {
            return countToRateUs;
        }

        public final String getRateUsStyle() {
            return rateUsStyle;
        }

        public final String getShouldConsumePoints() {
            return shouldConsumePoints;
        }

        public final String getProConfigurable() {
            return proConfigurable;
        }

        /**
         * Returns "free_trail_min"; a console parameter only reaches callers if it carries exactly
         * this spelling.
         */
        public final String getFreeTrailMin() {
            return freeTrailMin;
        }

        /**
         * Gives the key name only; whether the value is true depends on the active server value or
         * the XML default, not on whether loadRemoteConfig's fetch has completed.
         */
        public final String getHasReceivedRemoteConfig() {
            return hasReceivedRemoteConfig;
        }

        public final String getAlwaysReloadInterstitialAd() {
            return alwaysReloadInterstitialAd;
        }

        public final String getShouldDisplayAdNotEarningPts() {
            return shouldDisplayAdNotEarningPts;
        }

        public final String getAlwaysDisplayAdOnEarningPts() {
            return alwaysDisplayAdOnEarningPts;
        }

        public final String getShowQuitDialog() {
            return showQuitDialog;
        }

        public final String getApplyThemeStrategy() {
            return applyThemeStrategy;
        }

        public final String getServerWallpaperPrefix() {
            return serverWallpaperPrefix;
        }

        public final String getHourToDisplayUnlock() {
            return hourToDisplayUnlock;
        }

        public final String getTutorialBlogList() {
            return tutorialBlogList;
        }

        public final String getNumberToLuckyDraw() {
            return numberToLuckyDraw;
        }

        public final String getCheckThemesTimeMin() {
            return checkThemesTimeMin;
        }

        public final String getShouldClearNewThemeHint() {
            return shouldClearNewThemeHint;
        }

        public final String getDisplayPushHomeSet() {
            return displayPushHomeSet;
        }

        public final String getAdmobManualTimeout() {
            return admobManualTimeout;
        }

        public final String getAdmobTimeoutMS() {
            return admobTimeoutMS;
        }

        public final String getMaxDisplayDrawer() {
            return maxDisplayDrawer;
        }

        public final String getLocationShowSendBtn() {
            return locationShowSendBtn;
        }

        /**
         * Returns "t_set_home_dialog", the key string as written, for use with any of the three
         * get methods.
         */
        public final String getTSetHomeDialog() {
            return tSetHomeDialog;
        }

        public final String getWidgetClickAreaAll() {
            return widgetClickAreaAll;
        }

        public final String getWidgetFreeMethodMax() {
            return widgetFreeMethodMax;
        }

        public final String getCampaignLandscapeEntered2() {
            return campaignLandscapeEntered2;
        }

        public final String getCampaignVipFailed2() {
            return campaignVipFailed2;
        }

        public final String getCampaignAppDrawer() {
            return campaignAppDrawer;
        }

        public final String getInterstitialOnResume() {
            return interstitialOnResume;
        }

        public final String getInterstitialOnResumePro() {
            return interstitialOnResumePro;
        }

        public final String getInterstitialGoPremium() {
            return interstitialGoPremium;
        }

        public final String getCampaignStore() {
            return campaignStore;
        }

        public final String getCampaignConfig() {
            return campaignConfig;
        }

        public final String getCampaignExit() {
            return campaignExit;
        }

        public final String getPipeColors() {
            return pipeColors;
        }

        public final String getWordsInShareLocation() {
            return wordsInShareLocation;
        }

        public final String getShareNameCardRequired() {
            return shareNameCardRequired;
        }

        public final String getShareNameCardProfileMustSet() {
            return shareNameCardProfileMustSet;
        }

        public final String getProfileNotRequiredUseDefault() {
            return profileNotRequiredUseDefault;
        }

        public final String getAdIdFeedNotification() {
            return adIdFeedNotification;
        }

        public final String getAdIdFeedOnEnter() {
            return adIdFeedOnEnter;
        }

        public final String getAdIdExitBanner2() {
            return adIdExitBanner2;
        }

        public final String getNotificationAdEnabled2() {
            return notificationAdEnabled2;
        }

        public final String getNotificationAdType() {
            return notificationAdType;
        }

        public final String getOnEnterAdEnabled2() {
            return onEnterAdEnabled2;
        }

        public final String getNotificationToAd() {
            return notificationToAd;
        }

        public final String getAdGapNotification() {
            return adGapNotification;
        }

        public final String getOnEnterToAd() {
            return onEnterToAd;
        }

        public final String getAdGapOnEnter() {
            return adGapOnEnter;
        }

        public final String getNotificationReplyEnabled() {
            return notificationReplyEnabled;
        }

        public final String getShowPremiumInThemeGap() {
            return showPremiumInThemeGap;
        }

        /**
         * Returns "memory_clean_interval"; read through getConfigInt, the stored value would be
         * narrowed to int as described there.
         */
        public final String getMemoryCleanInterval() {
            return memory_clean_interval;
        }

        public final String getAdGapAppDrawer() {
            return adGapAppDrawer;
        }

        public final String getAdEnabledAppDrawer() {
            return adEnabledAppDrawer;
        }

        public final String getAdIdAppDrawer() {
            return adIdAppDrawer;
        }

        public final String getAppDrawerAdType() {
            return appDrawerAdType;
        }

        public final String getUnlockPluginPremium1st() {
            return unlockPluginPremium1st;
        }

        public final String getSetHomeToUnlockPlugin() {
            return setHomeToUnlockPlugin;
        }

        public final String getSetHomeToUnlockPlugin1st() {
            return setHomeToUnlockPlugin1st;
        }

        public final String getShowPTutorialOnStart() {
            return showPTutorialOnStart;
        }

        public final String getAlwaysUnlockMemoryWidget() {
            return alwaysUnlockMemoryWidget;
        }

        public final String getMemoryWidgetBling() {
            return memoryWidgetBling;
        }

        /**
         * Private so that Companion stays the only ConfigKey; the enclosing class can still call
         * it, which is how Companion is created.
         */
        private ConfigKey() {
        }
    }


    /**
     * Reads a parameter as text, running first-time setup if needed. The result is never null,
     * because a null client or null value becomes "", but a key unknown to both the server and the
     * defaults also reads as "", so an empty result cannot tell a missing key from one set to
     * empty.
     */
    public final String getConfigString(String key) {
        // Calling loadRemoteConfig on every read means the first read of any type performs setup
        // and starts the fetch, and that first read still sees pre-fetch values.
        FirebaseRemoteConfig firebaseRemoteConfig = loadRemoteConfig();
        String stringValue = firebaseRemoteConfig != null ? firebaseRemoteConfig.getString(key) : null;
        // Turns null into "" so callers can compare or parse the result without a null check of
        // their own.
        return stringValue != null ? stringValue : "";
    }

    /**
     * Starts setup and the single fetch early, so fetched values may already be active by the time
     * the first read happens; once the client exists a second call does nothing, since
     * loadRemoteConfig skips all work after setup.
     */
    public final void fetchRemoteConfig() {
        loadRemoteConfig();
    }

    /**
     * Reads a parameter as a boolean; a key missing from both the server and the defaults gives
     * false, as does a null client, so false cannot tell a disabled flag from an absent one.
     */
    public final boolean getConfigBoolean(String key) {
        FirebaseRemoteConfig firebaseRemoteConfig = loadRemoteConfig();
        return firebaseRemoteConfig != null ? firebaseRemoteConfig.getBoolean(key) : false;
    }

    /**
     * Reads the stored value as a long and narrows it to int; a key missing from both the server
     * and the defaults gives 0, the same value the null-client branch returns.
     */
    public final int getConfigInt(String key) {
        FirebaseRemoteConfig remoteConfig = loadRemoteConfig();
        if (remoteConfig != null) {
            long configValue = remoteConfig.getLong(key);
            // The cast keeps only the low 32 bits: values from -2147483648 to 2147483647 pass
            // through unchanged, while 3000000000 becomes -1294967296, so larger parameters should
            // be read some other way.
            return (int) configValue;

        }
        // Reached only when loadRemoteConfig hands back null.
        return 0;
    }

}
