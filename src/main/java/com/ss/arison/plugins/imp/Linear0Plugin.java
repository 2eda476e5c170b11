/*
 * Shows two labelled progress lines in a card titled SYSTEM: battery on top and memory below. The
 * battery pair is updated whenever the host pushes a level. The memory pair is refreshed in
 * onStart, after BasePlugin's start. In each case one value feeds both the label and its line, and
 * applyThemeColor tints all four views.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.ProgressLineView;

/** Battery and memory as labelled lines; memory is read on each start. */
public final class Linear0Plugin extends BasePlugin {
    private TextView batteryTv;
    private ProgressLineView batteryLine;
    private TextView memoryTv;
    private ProgressLineView memoryLine;

    public Linear0Plugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        batteryTv = PluginViews.text(layout, 12);
        batteryLine = PluginViews.add(layout, new ProgressLineView(getContext(), null), 6);
        memoryTv = PluginViews.text(layout, 12);
        memoryLine = PluginViews.add(layout, new ProgressLineView(getContext(), null), 6);
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, batteryTv, batteryLine, memoryTv, memoryLine);
    }

    @Override
    public void setBatteryLevel(int level) {
        batteryTv.setText("BATTERY " + level + "%");
        batteryLine.setProgress(level, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read once and reused so the label and the line show the same figure; 72 gives "MEMORY
        // 72%" and a line at 72.
        int percent = getMemoryPercent();
        memoryTv.setText("MEMORY " + percent + "%");
        memoryLine.setProgress(percent, null);
    }

    @Override
    public String getTitle() {
        return "SYSTEM";
    }
}
