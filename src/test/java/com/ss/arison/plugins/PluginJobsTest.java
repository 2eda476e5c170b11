package com.ss.arison.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ss.a2is.h3d.pro.LauncherActivity;
import com.ss.arison.R;
import com.ss.arison.a3is.OtherPluginEvent;
import com.ss.berris.PointsEvent;
import com.ss.berris.billing.PremiumChangedEvent;
import com.ss.globe.view.GlobeView;
import com.ss.views.ProgressLineView;
import com.ss.views.RadarView;
import com.ss.views.RingProgressView;

import indi.shinado.piping.pipes.impl.action.coding.CodingView;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(PointsEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(OtherPluginEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private static View slotRoot(LauncherActivity activity, int slot) {
        ViewGroup slotView = activity.findViewById(slot == 1 ? R.id.plugin_slot1 : R.id.plugin_slot2);
        assertEquals(1, slotView.getChildCount());
        return slotView.getChildAt(0);
    }

    /** Used RAM in percent, through the shadow of the activity manager. */
    private void setMemoryUse(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        info.availMem = 1000 - percent * 10;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** True when some view under root shows the value as text or as a gauge. */
    private static boolean shows(View root, String text, int gauge) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
            if (v instanceof ProgressLineView && ((ProgressLineView) v).getProgress() == gauge) return true;
            if (v instanceof RingProgressView && ((RingProgressView) v).getPercent() == gauge) return true;
        }
        return false;
    }

    private static boolean overrides(Class<?> c, String method, Class<?> type) {
        for (; c != BasePlugin.class && c != AbsPlugin.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(method, type);
                return true;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    // Each slot shows its stored plugin or, with the tutorial on, its default; the terminal
    // types first, then the content shows, and the config button appears 2 s later.
    @Test
    public void homeShowsStoredOrDefaultPluginPerSlot() {
        new PluginSlotStore(context).setSlot(1, 13);
        LauncherActivity activity = launch();

        View root1 = slotRoot(activity, 1);
        ViewGroup content1 = root1.findViewById(R.id.content);
        View terminal = root1.findViewById(R.id.terminal_console);
        assertEquals(View.VISIBLE, terminal.getVisibility());
        assertEquals(0, content1.getChildCount());

        idle(1000);
        assertEquals(View.GONE, terminal.getVisibility());
        assertNotNull(content1.findViewById(R.id.timeTv));
        assertTrue(((TextView) content1.findViewById(R.id.memoryTv)).getText().toString().endsWith("%"));
        assertFalse(root1.findViewById(R.id.btn_config).getVisibility() == View.VISIBLE);

        idle(2000);
        assertEquals(View.VISIBLE, root1.findViewById(R.id.btn_config).getVisibility());
        assertEquals(View.GONE, root1.findViewById(R.id.view_lock_area).getVisibility());
        // Slot 2 has nothing stored: its default plugin (Tech) shows, and being locked with the
        // tutorial on, it shows the lock.
        View root2 = slotRoot(activity, 2);
        assertNotNull(root2.findViewById(R.id.lineChartView));
        assertEquals(View.VISIBLE, root2.findViewById(R.id.view_lock_area).getVisibility());
    }

    // Every plugin id, picked for slot 1, builds and shows its content and the figures the
    // host pushes (battery as percent of scale, time, date; memory and storage) in the theme colour;
    // Radar scans, Globe turns, Code types, Tech charts and cleans; the memory overlay hides on tap.
    @Test
    public void everyPluginShowsItsFigures() {
        setMemoryUse(90);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 37, 37);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        LauncherActivity activity = launch();
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String date = new SimpleDateFormat("dd/MM", Locale.ENGLISH).format(new Date());
        View content = null;
        for (int id = 1; id <= 23; id++) {
            String before = clock.format(new Date());
            activity.onSlotChanged(1, id);
            idle(2500);
            String after = clock.format(new Date());
            Class<?> type = PluginManager.INSTANCE.createPlugin(1, id, activity, activity, new FrameLayout(activity)).getClass();

            View root = slotRoot(activity, 1);
            ViewGroup area = root.findViewById(R.id.content);
            assertEquals("id " + id, 1, area.getChildCount());
            content = area.getChildAt(0);
            TextView title = root.findViewById(R.id.title);
            if (title != null) assertEquals("id " + id, activity.getTextColor(), title.getCurrentTextColor());
            if (overrides(type, "setBatteryLevel", int.class)) assertTrue("id " + id, shows(content, "15", 15));
            if (overrides(type, "setTime", String.class)) assertTrue("id " + id, shows(content, before, -1) || shows(content, after, -1));
            if (overrides(type, "updateDate", String.class)) assertTrue("id " + id, shows(content, id == 14 ? date.substring(0, 2) : date, -1));
            View overlay = content.findViewById(R.id.button_insufficient_memory);
            if (overlay != null) {
                assertEquals("id " + id, View.VISIBLE, overlay.getVisibility());
                assertEquals(View.VISIBLE, overlay.findViewById(R.id.button).getVisibility());
                setMemoryUse(40);
                overlay.performClick();
                assertEquals("id " + id, View.GONE, overlay.getVisibility());
                setMemoryUse(90);
            }
            if (id == 10) assertTrue(((RadarView) content.findViewById(R.id.radarView)).isScanning());
            if (id == 2) assertTrue(((GlobeView) content).getTurn() > 0);
            if (id == 7) assertTrue(((CodingView) content).getText().length() > 0);
        }
        // Tech (id 23): the memory chart in the theme colour, sampled again by the clean the tap
        // started (40 %), and the storage ring.
        LineChartView chart = content.findViewById(R.id.lineChartView);
        assertEquals(activity.getTextColor(), chart.getLineChartData().getLines().get(0).getColor());
        assertTrue(chart.getLineChartData().getLines().get(0).getValues().size() > 1);
        assertTrue(shows(content, "63%", 63));
        assertTrue(shows(content, "40%", 40));
        // Later battery broadcasts reach the plugin as they come.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle(10);
        assertTrue(shows(content, "50%", 50));
    }

    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 720);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) {
        View item = item(list, position);
        float x = item.getLeft() + 5, y = item.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static RecyclerView openPicker(View root) {
        root.findViewById(R.id.btn_config).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recyclerView);
    }

    // The picker lists every plugin with lock layers on locked ones; an unlocked pick (or any
    // pick once premium) switches the slot at once, a locked one after earning points, and the
    // choice survives a restart; any other dismissal posts PointsEvent("pnep").
    @Test
    public void pickerSwitchesTheSlot() {
        EventBus.getDefault().register(this);
        new PluginSlotStore(context).setSlot(1, 13);
        LauncherActivity activity = launch();
        idle(3000);
        View root = slotRoot(activity, 1);

        RecyclerView list = openPicker(root);
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.layer_locked).getVisibility());
        assertEquals(View.INVISIBLE, item(list, 19).findViewById(R.id.layer_locked).getVisibility());
        // Folder (id 3) is free.
        tap(list, 19);
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, new PluginSlotStore(context).getSlot(1));
        assertNotSame(root, slotRoot(activity, 1));
        assertTrue(events.isEmpty());

        // A locked pick (Linear1, id 21) goes through earning points and switches on APPLIED.
        idle(3000);
        tap(openPicker(slotRoot(activity, 1)), 1);
        idle(5000);
        Dialog earn = ShadowDialog.getLatestDialog();
        earn.findViewById(R.id.btn_earn_points).performClick();
        idle(5000);
        ShadowDialog.getLatestDialog().dismiss(); // the rewarded ad
        idle(5000);
        assertEquals(3, new PluginSlotStore(context).getSlot(1));
        earn.findViewById(R.id.btn_earn_points).performClick(); // apply
        idle(5000);
        ShadowDialog.getLatestDialog().dismiss(); // the interstitial
        idle(5000);
        assertEquals(21, new PluginSlotStore(context).getSlot(1));

        // Premium: locked items lose their lock layer and apply at once.
        idle(3000);
        EventBus.getDefault().post(new PremiumChangedEvent(true, true));
        list = openPicker(slotRoot(activity, 1));
        assertEquals(View.INVISIBLE, item(list, 0).findViewById(R.id.layer_locked).getVisibility());
        tap(list, 0);
        assertEquals(20, new PluginSlotStore(context).getSlot(1));

        list = openPicker(slotRoot(activity, 1));
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);
        assertEquals("pnep", ((PointsEvent) events.get(0)).getTag());

        LauncherActivity restarted = launch();
        idle(1500);
        assertTrue(shows(slotRoot(restarted, 1), "BATTERY", -1) || shows(slotRoot(restarted, 1), "MEMORY", -1));
    }

    // A locked default plugin shows the blinking lock; an unlock stores the slot and offers
    // the other, still empty slot; PremiumChangedEvent with unlocked hides the lock.
    @Test
    public void lockedDefaultPluginUnlocks() {
        EventBus.getDefault().register(this);
        LauncherActivity activity = launch();
        idle(3000);
        View root1 = slotRoot(activity, 1);
        View lock = root1.findViewById(R.id.view_lock_area);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertNotNull(root1.findViewById(R.id.text).getAnimation());
        // With the default flags a tap offers the free method first.
        Dialog before = ShadowDialog.getLatestDialog();
        root1.findViewById(R.id.text_area).performClick();
        idle(10);
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);

        // The other slot's unlock reaches this slot through PluginIdHolder.
        before = ShadowDialog.getLatestDialog();
        EventBus.getDefault().post(new PluginIdHolder(1));
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(10, new PluginSlotStore(context).getSlot(1));
        assertTrue(events.get(events.size() - 1) instanceof OtherPluginEvent);
        // Slot 2 is still empty, so earning points for it is offered.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        View lock2 = slotRoot(activity, 2).findViewById(R.id.view_lock_area);
        assertEquals(View.VISIBLE, lock2.getVisibility());
        EventBus.getDefault().post(new PremiumChangedEvent(true));
        assertEquals(View.GONE, lock2.getVisibility());
        assertEquals(23, new PluginSlotStore(context).getSlot(2));
    }

    // A plugin replaced within 2 s of its start never shows its config button or lock.
    @Test
    public void replacedPluginStaysQuiet() {
        LauncherActivity activity = launch();
        idle(1000);
        View old = slotRoot(activity, 1);
        activity.onSlotChanged(1, 13);
        idle(2000);
        assertEquals(View.GONE, old.findViewById(R.id.btn_config).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.view_lock_area).getVisibility());
    }
}
