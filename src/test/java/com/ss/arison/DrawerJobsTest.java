/*
 * Runs the launcher activity under Robolectric with packages registered on the shadow package
 * manager. It drives the drawer list, side bar, long-tap menu, drag layer, banners and back key
 * through real touch events and clicks. Started intents are read back with next, which consumes
 * them in order, so each check reads what the previous action launched. The sliding panel moves
 * only while frames are drawn, so settle follows every expand, back press or release before panel
 * state or rows are read. Packages are installed before start, and later installs reach the list
 * only through a broadcast.
 */
package com.ss.arison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ss.a2is.h3d.pro.LauncherActivity;
import com.ss.aris.open.pipes.entity.Pipe;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home and app drawer's jobs, run on the started launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * Packages added through this shadow are what the launcher's package queries return.
     */
    private static ShadowPackageManager pm() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Installs a package whose one activity answers the given action and categories. */
    private static void install(String pkg, String label, String action, String... categories) {
        // Registers the package, then its single activity named pkg + ".Main", then an intent
        // filter for that activity; for "com.test.zebra" the component is
        // com.test.zebra/com.test.zebra.Main, which the tap test expects.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm().installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        // The drawer shows this label as the app's name, read back through the activity's label.
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        pm().addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(action);
        for (String c : categories) filter.addCategory(c);
        pm().addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    private static void app(String pkg, String label) {
        // MAIN with LAUNCHER is the match that ApplicationPipe queries, so apps added this way
        // appear in the drawer.
        install(pkg, label, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    }

    private static void idle() {
        // Runs main-looper tasks due within the next two seconds of paused time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Lets the panel's slide run to its end: it advances on each drawn frame. */
    private static void settle(LauncherActivity a) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        // Sixty rounds of 20 ms advance 1.2 s of looper time, with a draw after each round so the
        // panel can take its next step.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            a.getWindow().getDecorView().draw(canvas);
        }
        idle();
    }

    private static List<String> names(LauncherActivity a) {
        List<String> out = new ArrayList<>();
        // The adapter's data order is the order the rows are shown.
        for (Pipe p : adapter(a).getData()) out.add(p.getDisplayName());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Pipe, ?> adapter(LauncherActivity a) {
        // The drawer's RecyclerView adapter, whose data holds the app pipes.
        return (BaseQuickAdapter<Pipe, ?>) ((RecyclerView) a.findViewById(R.id.app_drawer)).getAdapter();
    }

    private static LauncherActivity start() {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        return a;
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are now, and the meta state is 0; coordinates are
        // relative to the view that receives the dispatch.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** Presses the list's row for the app; a long press is held past the long-press timeout. */
    private static View press(LauncherActivity a, String name, boolean longPress) {
        RecyclerView list = a.findViewById(R.id.app_drawer);
        // This assumes rows are laid out from the first adapter position, so the name's index in
        // the data is also its child index.
        View row = list.getChildAt(names(a).indexOf(name));
        // getX and getY give the row's position inside the list, so this touches the row's centre
        // in list coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // Holding the down for one second of looper time lets the long-press timeout fire; no up
        // is sent, so drag tests can continue the same gesture.
        if (longPress) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        else list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        idle();
        // The list is returned so that callers can dispatch moves and the release into the same
        // gesture.
        return list;
    }

    private static Intent next(LauncherActivity a) {
        // Each call removes and returns the earliest started intent not yet read, or null when
        // none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void drawerListsAppsByLetterAndLaunchesOnTap() {
        app("com.test.zebra", "Zebra");
        app("com.test.apple", "apple");
        app("com.test.nine", "9Lives");
        LauncherActivity a = start();
        a.expandPanel();
        settle(a);
        // "apple" sorts before the T entry although it is lowercase, so the order goes by letter
        // rather than raw character codes, with the digit-led name first.
        assertEquals(List.of("9Lives", "apple", "Terminal Launcher", "Zebra"), names(a));

        // the side bar holds *, A, T, Z; touching its last quarter picks Z
        View bar = a.findViewById(R.id.quickSideBarView);
        // With four letters each section is a quarter of the height; 5/6 (about 0.83) falls in the
        // last quarter, 0.75 to 1.
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 5 / 6f));
        assertEquals("Z", ((android.widget.TextView) a.findViewById(R.id.quickSideBarTipsView)).getText().toString());

        press(a, "Zebra", false);
        // The launched component comes from the pipe's "package,activity" executable.
        assertEquals(new ComponentName("com.test.zebra", "com.test.zebra.Main"), next(a).getComponent());
    }

    /** Long-taps the app and picks the menu entry at the position (Add, Uninstall, Info). */
    private static void menu(LauncherActivity a, String name, int position) {
        press(a, name, true);
        android.widget.ListView menu = (android.widget.ListView)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // No row view is passed; performItemClick still calls the list's click listener with the
        // position and id.
        menu.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void longTapOpensMenuWhenDragIsDisabled() {
        app("com.test.apple", "apple");
        // A package answering the "com.ss.aris.start" action is present at start, and the test
        // expects dragging to be disabled, so the long tap opens the menu.
        install("com.other.theme", "Theme", "com.ss.aris.start", Intent.CATEGORY_DEFAULT);
        LauncherActivity a = start();
        assertTrue(a.isDragDisabled());
        menu(a, "apple", 1);
        Intent uninstall = next(a);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall and info intents carry only the package part of the executable, as
        // AppManager builds them.
        assertEquals("package:com.test.apple", uninstall.getDataString());
        menu(a, "apple", 2);
        Intent info = next(a);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.test.apple", info.getDataString());
    }

    @Test
    public void longTapDragsTheIconAndThePanelReturnsOnRelease() {
        app("com.test.apple", "apple");
        LauncherActivity a = start();
        a.expandPanel();
        // The panel is expanded first so the test can check that the release brings it back to
        // collapsed.
        settle(a);
        View list = press(a, "apple", true);
        View layer = a.findViewById(R.id.drag_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // The move's coordinates become the drag icon's margins directly: (100, 200) gives left
        // 100 and top 200.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 200));
        android.widget.RelativeLayout.LayoutParams at =
                (android.widget.RelativeLayout.LayoutParams) a.findViewById(R.id.drag_icon).getLayoutParams();
        assertEquals(100, at.leftMargin);
        assertEquals(200, at.topMargin);
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 200));
        settle(a);
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED,
                ((SlidingUpPanelLayout) a.findViewById(R.id.slidingUpPanel)).getPanelState());
    }

    @Test
    public void installingAndRemovingAPackageUpdatesTheList() {
        app("com.test.apple", "apple");
        app("com.test.zebra", "Zebra");
        LauncherActivity a = start();
        // Installed after start, Mango appears only once the broadcast reaches the receiver, which
        // queries the package and adds its entry.
        app("com.test.mango", "Mango");
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.test.mango")));
        // Broadcast delivery runs on the main looper, so the list is read only after idling.
        idle();
        // sorted in at its letter, after the earlier letters' apps
        assertEquals(List.of("apple", "Mango", "Terminal Launcher", "Zebra"), names(a));
        // Removal matches the "com.test.apple," prefix of the executable, so the entry goes even
        // though the shadow still has the package.
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.test.apple")));
        idle();
        assertEquals(List.of("Mango", "Terminal Launcher", "Zebra"), names(a));
    }

    private static void otherHome() {
        // A second package with HOME and DEFAULT means this launcher is not the only home app.
        install("com.other.home", "Other", Intent.ACTION_MAIN, Intent.CATEGORY_HOME, Intent.CATEGORY_DEFAULT);
    }

    private static View banner(LauncherActivity a, int button) {
        // The slot's first child holds the current banner; findViewById returns null when that
        // banner lacks the button, which the maximum test relies on.
        return ((android.view.ViewGroup) a.findViewById(R.id.drawer_banner)).getChildAt(0).findViewById(button);
    }

    @Test
    public void setHomeBannerOpensTheChooserAndTheGuideOffersASecondTry() {
        otherHome();
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity a = c.get();
        idle();
        banner(a, R.id.btn_positive).performClick();
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, next(a).getAction());

        List<Boolean> results = new ArrayList<>();
        a.goSetDefaultHomeApp("test", r -> { results.add(r); return kotlin.Unit.INSTANCE; });
        // This drains the settings intent started by goSetDefaultHomeApp, so the guide's own
        // intent is read later.
        next(a);
        // Pausing and resuming acts as a return from the settings screen; another home app still
        // exists, so the guide shows and nothing is reported yet.
        c.pause().resume();
        idle();
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) guide.findViewById(R.id.message)).getText().toString().contains("Terminal Launcher"));
        assertTrue(results.isEmpty());
        guide.findViewById(R.id.btn_positive).performClick();
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, next(a).getAction());

        // Removing the other app's filter leaves this launcher as the only home app, so the next
        // resume reports true exactly once.
        pm().clearIntentFilterForActivity(new ComponentName("com.other.home", "com.other.home.Main"));
        c.pause().resume();
        idle();
        assertTrue(a.isHomeLauncher());
        assertEquals(List.of(true), results);
    }

    @Test
    public void cancellingTheGuideReportsFalse() {
        otherHome();
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        List<Boolean> results = new ArrayList<>();
        c.get().goSetDefaultHomeApp("test", r -> { results.add(r); return kotlin.Unit.INSTANCE; });
        c.pause().resume();
        idle();
        // Cancelling the guide, rather than pressing its button, reports false.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(List.of(false), results);
    }

    @Test
    public void rateUsBannerThenTheAdBanner() {
        LauncherActivity a = start();
        // With no other home app, the first banner is the rate-us banner; its positive button
        // views this package's store page, and its negative button opens a mail draft.
        banner(a, R.id.btn_positive).performClick();
        Intent store = next(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ss.a2is.h3d.pro", store.getDataString());
        banner(a, R.id.btn_negative).performClick();
        assertEquals(Intent.ACTION_SENDTO, next(a).getAction());

        a.expandPanel();
        settle(a);
        // After one drawer opening and closing, the banner slot holds a TextView reading "Ad".
        a.onBackPressed();
        settle(a);
        android.widget.TextView ad = (android.widget.TextView)
                ((android.view.ViewGroup) a.findViewById(R.id.drawer_banner)).getChildAt(0);
        assertEquals("Ad", ad.getText().toString());
    }

    @Test
    public void aBannerShownItsRemoteMaximumIsNotShownAgain() {
        LauncherActivity a = start();
        // each drawer opening counts the banner shown; after its third (the remote maximum) the
        // expanded-drawer ad gives way to the rate-us banner
        for (int i = 0; i <= 3; i++) {
            a.expandPanel();
            settle(a);
            a.onBackPressed();
            settle(a);
            assertEquals(i == 3, banner(a, R.id.btn_positive) != null);
        }
    }

    @Test
    public void themesWallpaperAndSettingsButtonsSendTheirIntents() {
        LauncherActivity a = start();
        a.findViewById(R.id.btn_themes).performClick();
        Intent themes = next(a);
        assertEquals(indi.shinado.piping.abstraction.TerminalHelper.ACTION, themes.getAction());
        // getIntExtra defaults to 0, so a missing page extra fails both this check and the
        // settings check.
        assertEquals(2, themes.getIntExtra("page", 0));
        a.findViewById(R.id.btn_wallpaper).performClick();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        a.findViewById(R.id.btn_setting).performClick();
        Intent settings = next(a);
        assertEquals(1, settings.getIntExtra("page", 0));
        assertEquals("com.ss.a2is.h3d.pro", settings.getBundleExtra("config").getString("packageName"));
    }

    private static boolean shows(View root, String text) {
        // This matches whole TextView text only, searches depth-first, and does not look inside a
        // TextView's own children.
        if (root instanceof android.widget.TextView) return ((android.widget.TextView) root).getText().toString().equals(text);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void firstDrawerOpeningShowsTheLongTapTutorial() {
        app("com.test.apple", "apple");
        LauncherActivity a = start();
        View decor = a.getWindow().getDecorView();
        // The tutorial text is absent before the drawer opens.
        assertTrue(!shows(decor, "Long tap"));
        a.expandPanel();
        settle(a);
        assertTrue(shows(decor, "Long tap"));
    }

    @Test
    public void backCollapsesAnExpandedPanelElseTheTerminalHandlesIt() {
        LauncherActivity a = start();
        SlidingUpPanelLayout panel = a.findViewById(R.id.slidingUpPanel);
        a.expandPanel();
        settle(a);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        a.onBackPressed();
        settle(a);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        a.onBackPressed();
        // With the panel collapsed, back goes to the terminal and must not finish the activity.
        assertTrue(!a.isFinishing());
    }
}
