/*
 * Drives the launcher's points, unlock, free-method and purchase dialogs under Robolectric by
 * clicking buttons and reading the newest dialog after each step. Most steps post work to the main
 * looper, so each click is followed by idle; without it, the next dialog or callback would not
 * exist yet. Results come back through Kotlin callbacks that collect into lists, and premium
 * changes come back through EventBus while the test is registered. Preferences are committed
 * before the activity or dialog that reads them is created.
 */
package billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.ss.a2is.h3d.pro.LauncherActivity;
import com.ss.a2is.h3d.pro.R;
import com.ss.berris.IPremium;
import com.ss.berris.billing.PremiumChangedEvent;
import com.ss.berris.impl.PointsManager;
import com.ss.berris.themes.Theme;

import indi.shinado.piping.bill.LocalBillManager;
import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;
import indi.shinado.piping.bridge.IConfigBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import remoteconfig.RemoteConfigManager;

/** The earn-points, unlock, free-method and purchase dialogs, and remote config, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
    private LauncherActivity activity;
    /**
     * Holds the events heard by onPremium; it fills only while this test object is registered with
     * the default EventBus.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void start() {
        // setup runs create, start and resume, and the idle then lets startup's posted work finish
        // before any test acts.
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every main-looper task due within five seconds of paused time, including delayed
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the earn button of the dialog, lets the stand-in ad load, then closes the ad. */
    private static void earnAndCloseAd(Dialog dialog) {
        dialog.findViewById(R.id.btn_earn_points).performClick();
        idle();
        Dialog ad = latest();
        // The ad must open as a new dialog; if the earn click showed nothing, latest would still
        // be the earn dialog and this check fails.
        assertNotSame(dialog, ad);
        // The reward is checked only after the ad is dismissed and the looper has run.
        ad.dismiss();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Subscribe
    public void onPremium(PremiumChangedEvent event) {
        heard.add(event);
    }

    private EarnPointDialog2 openEarnPoints(List<IPremium.PurchaseResult> results) {
        // The lambda returns Unit because the Kotlin function type expects it; each result is
        // appended so that tests can read the first one.
        activity.showPremium(false, "test", r -> { results.add(r); return kotlin.Unit.INSTANCE; });
        idle();
        ((AlertDialog) latest()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        return (EarnPointDialog2) latest();
    }

    @Test
    public void earnPointsAddsTenKeepsThemAndMakesPremiumAtTarget() {
        // Starting at 90 points leaves the user one 10-point earn short of the target, which is
        // 100 per the gold-to-premium default read in the remote config test.
        new PointsManager(activity).addPoints(90);
        // The test registers only around the earn, so heard holds just the events from this
        // reward.
        EventBus.getDefault().register(this);
        List<IPremium.PurchaseResult> results = new ArrayList<>();
        EarnPointDialog2 dialog = openEarnPoints(results);
        assertEquals(IPremium.PurchaseResult.EARN_POINTS, results.get(0));
        assertEquals("90", text(dialog, R.id.text_point));

        earnAndCloseAd(dialog);
        EventBus.getDefault().unregister(this);
        // 90 + 10 = 100, which meets the target.
        assertEquals("100", text(dialog, R.id.text_point));
        // The target (100) is reached: the premium event and the become-premium dialog.
        assertTrue(((PremiumChangedEvent) heard.get(0)).isUnlocked());
        // The become-premium dialog is now the newest, found by its ok button.
        assertNotNull(latest().findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
        // Reaching the target unlocks the user but does not make them premium.
        assertTrue(activity.isUnlocked());
        assertFalse(activity.isPremium());

        // A new dialog shows the kept points; within the wait time, the come-back-later countdown.
        EarnPointDialog2 second = openEarnPoints(results);
        // Points are kept between dialogs, so a fresh dialog reads 100 back.
        assertEquals("100", text(second, R.id.text_point));
        second.findViewById(R.id.btn_earn_points).performClick();
        // Read as hours, minutes and seconds, the countdown must sit at the 30-minute wait; the
        // pattern accepts 29 or 30 minutes so that a few elapsed seconds do not fail it.
        assertTrue(text(latest(), R.id.text_time_left).matches("00:(29|30):\\d\\d"));
    }

    @Test
    public void interstitialPathAlsoEndsInPoints() {
        // commit writes synchronously, so the dialog opened next already reads this ad type.
        RuntimeEnvironment.getApplication().getSharedPreferences("points", Context.MODE_PRIVATE)
                .edit().putInt("earn_points_ad_type", 1).commit();
        earnAndCloseAd(openEarnPoints(new ArrayList<>()));
        // Points start from nothing in this test, so one earn leaves exactly 10.
        assertEquals(10, new PointsManager(activity).getPoints());
    }

    @Test
    public void unlockDialogTurnsIntoApplyAndReportsApplied() {
        List<IConfigBridge.Status> statuses = new ArrayList<>();
        activity.earnPoints("plugin1", "drawable://" + android.R.drawable.star_on, s -> { statuses.add(s); return kotlin.Unit.INSTANCE; });
        idle();
        EarnPointDialog dialog = (EarnPointDialog) latest();
        assertNotNull(dialog.findViewById(R.id.plugin2));
        earnAndCloseAd(dialog);
        // After the earn, the same dialog's main button reads Apply.
        assertEquals(activity.getString(R.string.apply), text(dialog, R.id.button_ctv));
        dialog.findViewById(R.id.btn_earn_points).performClick();
        idle();
        // The interstitial preloaded while earning shows after the dismissal; its close reports.
        assertTrue(statuses.isEmpty());
        // latest is now the interstitial; dismissing it and idling delivers APPLIED as the first
        // status.
        latest().dismiss();
        idle();
        assertEquals(IConfigBridge.Status.APPLIED, statuses.get(0));
    }

    @Test
    public void unlockDialogGoingPremiumStaysOpenAndDismissalReports() {
        List<IConfigBridge.Status> statuses = new ArrayList<>();
        // With an empty source and the "plugin_free" key, the hint asks for a single video.
        activity.earnPoints("plugin_free", "", s -> { statuses.add(s); return kotlin.Unit.INSTANCE; });
        idle();
        EarnPointDialog dialog = (EarnPointDialog) latest();
        assertTrue(text(dialog, R.id.hint_tv).contains("1 video"));
        // Go premium opens a confirmation alert; pressing its positive button still leaves the
        // unlock dialog showing.
        dialog.findViewById(R.id.btn_go_premium).performClick();
        idle();
        ((AlertDialog) latest()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        // Closing the unlock dialog without watching an ad reports AD_NOT_DISPLAYED.
        assertEquals(IConfigBridge.Status.AD_NOT_DISPLAYED, statuses.get(0));
    }

    @Test
    public void freeMethodEarnsPointsThroughNavigatorOrSetsDefaultHome() {
        // Under Robolectric this launcher is the only home app, so the free method is earning points.
        List<IConfigBridge.Status> statuses = new ArrayList<>();
        activity.showFreeMethodDialog("plugin", s -> { statuses.add(s); return kotlin.Unit.INSTANCE; });
        // The free-method dialog shows without idling, so it is already the newest.
        Dialog free = latest();
        assertEquals(activity.getString(R.string.unlock_widget_for_free_earn_points), text(free, R.id.free_method_content));
        free.findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(latest() instanceof SimpleEarnPointDialog);
        assertEquals(IConfigBridge.Status.GO_EARN_POINTS, statuses.get(0));

        Dialog setHome = new FreeMethodDialog(activity, "plugin", 0);
        setHome.show();
        assertEquals(activity.getString(R.string.unlock_widget_for_free_set_default_home), text(setHome, R.id.free_method_content));
        // Earlier started intents are cleared so the next read returns the one the ok button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        setHome.findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void purchasePromptAtHomeAfterTheTrialHearsCancellation() {
        // A trial start of 0 lies far in the past, so the activity built below finds the trial
        // expired.
        activity.getSharedPreferences("trial", Context.MODE_PRIVATE).edit().putLong("start", 0L).commit();
        // Robolectric answers an icon by package name only when one is set.
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), new ColorDrawable(Color.GREEN));
        // This second activity is built after the preference is set, so its startup shows the
        // purchase prompt.
        Activity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        Dialog prompt = latest();
        // The prompt's title joins the app name with the price in parentheses.
        assertEquals(activity.getString(R.string.app_name) + " ($1.99)", text(prompt, R.id.app_name));
        assertEquals(activity.getString(R.string.free_trial_expired), text(prompt, R.id.purchase_msg_content));
        ((androidx.appcompat.app.AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) latest()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prompt.isShowing());
        // Analytics output is read through ShadowLog under the Analytics tag, and the message must
        // match whole.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("trial cancelled 1")));

        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals, yet it must hand a value back.
        int[] code = {0};
        // The theme names a package that is not installed; the test expects purchase to end in
        // onPurchaseCancelled with -50.
        new PurchaseDialogHelper(home, new LocalBillManager(home), new Theme("x", "not.installed", "x", "$1"), 0)
                .purchase(new PurchaseItemCallback() {
                    public void onPurchasesUpdated(PurchaseItem item) { }
                    public void onPurchaseCancelled(PurchaseItem item, int c) { code[0] = c; }
                });
        assertEquals(-50, code[0]);
    }

    @Test
    public void remoteConfigReadsTheDefaultsAndAFetchKeepsThem() {
        RemoteConfigManager config = new RemoteConfigManager();
        // These reads happen before any fetch, so they come from the defaults.
        assertEquals(100, config.getConfigInt(RemoteConfigManager.Companion.getGoldToPremium()));
        assertTrue(config.getConfigBoolean(RemoteConfigManager.Companion.getAlwaysReloadInterstitialAd()));
        assertEquals("1440", config.getConfigString(RemoteConfigManager.Companion.getFreeTrailMin()));
        // A key with no default reads as an empty string.
        assertEquals("", config.getConfigString("no_such_key"));
        // After the fetch and idle, the 30-minute default still reads back, so the fetch keeps the
        // defaults.
        config.fetchRemoteConfig();
        idle();
        assertEquals(30, config.getConfigInt(RemoteConfigManager.Companion.getMinsToWatchRewardVideo()));
    }

    @Test
    public void aNullSourceGetsTheThemeLayout() {
        // With a null source, showContent inflates the theme layout, recognised by its screenshot
        // view.
        EarnPointDialog dialog = new EarnPointDialog(activity, null, "");
        dialog.showContent();
        assertNotNull(dialog.findViewById(R.id.theme_screenshot));
    }
}
