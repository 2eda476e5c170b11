/*
 * Stacks a square battery ring and a time label at the centre of a frame, so the time sits inside
 * the ring. Battery level and time are both pushed in by the host, and applyThemeColor tints both
 * views. This plugin reads nothing on start beyond what BasePlugin does.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.RingProgressView;

/** A head-up ring for the battery with the time in its centre. */
public final class HudPlugin extends BasePlugin {
    private RingProgressView batteryRing;
    private TextView timeTv;

    public HudPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        FrameLayout layout = new FrameLayout(getContext());
        // The ring is 120 dp square, converted to pixels with the display density, so at density
        // 2.0 it is 240 px.
        int size = (int) (120 * getContext().getResources().getDisplayMetrics().density);
        batteryRing = new RingProgressView(getContext(), null);
        layout.addView(batteryRing, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        timeTv = new TextView(getContext());
        timeTv.setTextSize(18);
        // Wrap-content size and centre gravity put the label in the middle of the ring.
        layout.addView(timeTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, batteryRing, timeTv);
    }

    @Override
    public void setBatteryLevel(int level) {
        batteryRing.setPercent(level);
    }

    @Override
    public void setTime(String time) {
        timeTv.setText(time);
    }

    @Override
    public String getTitle() {
        return "HUD";
    }
}
