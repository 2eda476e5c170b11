/*
 * Shows the memory percentage in a counting text view, an animated terminal line and a battery
 * label. hasTitle returns false, so BasePlugin picks the single layout. The views are built in
 * createContentView, which must run before setBatteryLevel, onStart or applyThemeColor touch them.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.NumberAnimTextView;
import com.ss.views.TerminalLineView;

/** A counting memory figure and the battery under a running line, without a title. */
public final class H2ckPlugin extends BasePlugin {
    private NumberAnimTextView memoryTv;
    private TextView batteryTv;
    private TerminalLineView line;

    public H2ckPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        memoryTv = PluginViews.add(layout, new NumberAnimTextView(getContext(), null), 0);
        memoryTv.setTextSize(28);
        line = PluginViews.add(layout, new TerminalLineView(getContext(), null), 3);
        batteryTv = PluginViews.text(layout, 12);
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, memoryTv, batteryTv);
    }

    @Override
    public void setBatteryLevel(int level) {
        batteryTv.setText("BATTERY " + level + "%");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The percent goes to the number view as a string, so 42 becomes "42". The terminal line
        // is started again on every start, after BasePlugin's own start.
        memoryTv.setNumberString(String.valueOf(getMemoryPercent()));
        line.start();
    }

    @Override
    public boolean hasTitle() {
        return false;
    }
}
