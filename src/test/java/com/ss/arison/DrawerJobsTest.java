package com.ss.arison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

/** Issue 4: the home and app drawer's jobs, run on the started launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    private static ShadowPackageManager pm() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Installs a package whose one activity answers the given action and categories. */
    private static void install(String pkg, String label, String action, String... categories) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm().installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        pm().addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(action);
        for (String c : categories) filter.addCategory(c);
        pm().addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    private static void app(String pkg, String label) {
        install(pkg, label, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static List<String> names(LauncherActivity a) {
        List<String> out = new ArrayList<>();
        for (Pipe p : adapter(a).getData()) out.add(p.getDisplayName());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Pipe, ?> adapter(LauncherActivity a) {
        return (BaseQuickAdapter<Pipe, ?>) ((RecyclerView) a.findViewById(R.id.app_drawer)).getAdapter();
    }

    private static LauncherActivity start() {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void explore() {
        app("com.test.zebra", "Zebra");
        app("com.test.apple", "apple");
        app("com.test.nine", "9Lives");
        install("com.other.home", "Other", Intent.ACTION_MAIN, Intent.CATEGORY_HOME, Intent.CATEGORY_DEFAULT);
        LauncherActivity a = start();
        System.out.println("NAMES " + names(a));
        System.out.println("HOME " + a.isHomeLauncher());
        a.expandPanel();
        idle();
        SlidingUpPanelLayout panel = a.findViewById(R.id.slidingUpPanel);
        System.out.println("STATE " + panel.getPanelState());
        RecyclerView list = a.findViewById(R.id.app_drawer);
        System.out.println("CHILDREN " + list.getChildCount() + " " + list.getHeight());
    }
}
