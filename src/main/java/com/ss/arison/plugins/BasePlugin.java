package com.ss.arison.plugins;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the plugins that show device figures. The host pushes battery, status, time and date
 * in; memory and storage percentages are read here. A plugin without a title, or a full-screen
 * one, gets AbsPlugin's single layout. On start the memory figure goes to onVisibilityChanged, and a
 * full-screen plugin shows its insufficient-memory overlay while memory use is at or above
 * MEMORY_WARNING_PERCENT; a tap on it (setDismissed) starts a clean and hides it.
 */
public abstract class BasePlugin extends AbsPlugin {
    private static final int MEMORY_WARNING_PERCENT = 80;

    public BasePlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
        setSingleLayout(!hasTitle() || isFullScreen());
    }

    public void setBatteryLevel(int level) {
    }

    public void setStatus(String status) {
    }

    public void setTime(String time) {
    }

    public void updateDate(String date) {
    }

    @Override
    public String getTitle() {
        return "";
    }

    public boolean hasTitle() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    // Declared for the plugins that override them; no plugin layout expands, shows a subtitle
    // or dismisses its card, so nothing else reads them.
    public boolean isExpandable() {
        return false;
    }

    public String getSubtitle() {
        return "";
    }

    public boolean isDismissible() {
        return true;
    }

    // Called once contentView is in the card, after the reveal.
    public void onAttached() {
    }

    @Override
    public void showContent(Function0<Unit> then) {
        super.showContent(then);
        onAttached();
    }

    @Override
    public void onStart() {
        super.onStart();
        int memory = getMemoryPercent();
        if (isFullScreen() && memory >= MEMORY_WARNING_PERCENT) {
            showInsufficientMemoryOverlay();
        }
        onVisibilityChanged(memory, false);
    }

    public void showInsufficientMemoryOverlay() {
    }

    /** A dismissed overlay starts a clean and is hidden through onVisibilityChanged. */
    public void setDismissed(boolean dismissed) {
        onCleanToggled(dismissed);
        onVisibilityChanged(getMemoryPercent(), dismissed);
    }

    public void onVisibilityChanged(int memoryPercent, boolean display) {
    }

    public void onCleanToggled(boolean toggled) {
    }

    public int getMemoryPercent() {
        return memoryPercent(getContext());
    }

    public int getStoragePercent() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        return total == 0 ? 0 : (int) ((total - stat.getAvailableBytes()) * 100 / total);
    }

    /** Used RAM in percent of the total, e.g. 3 GB used of 4 GB gives 75. */
    public static int memoryPercent(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem == 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }
}
