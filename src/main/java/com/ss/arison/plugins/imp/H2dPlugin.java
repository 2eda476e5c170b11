/*
 * Shows battery, memory and storage as three labels of size 18, with no title, so BasePlugin
 * chooses the single layout. Battery arrives from the host through setBatteryLevel, so 57 shows
 * "BAT 57%". Memory and storage are read in onStart after BasePlugin's start, so they stay as they
 * were at the last start.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;

/** Battery, memory and storage as three large percentages, one a line, without a title. */
public final class H2dPlugin extends BasePlugin {
    private TextView batteryTv;
    private TextView memoryTv;
    private TextView storageTv;

    public H2dPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        batteryTv = PluginViews.text(layout, 18);
        memoryTv = PluginViews.text(layout, 18);
        storageTv = PluginViews.text(layout, 18);
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, batteryTv, memoryTv, storageTv);
    }

    @Override
    public void setBatteryLevel(int level) {
        batteryTv.setText("BAT " + level + "%");
    }

    @Override
    public void onStart() {
        super.onStart();
        // RAM is used memory over total memory, and ROM is used space over total space on the data
        // partition, each as a whole percent.
        memoryTv.setText("RAM " + getMemoryPercent() + "%");
        storageTv.setText("ROM " + getStoragePercent() + "%");
    }

    @Override
    public boolean hasTitle() {
        return false;
    }
}
