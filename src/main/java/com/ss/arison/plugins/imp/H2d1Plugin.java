/*
 * Shows battery and memory as ring gauges with percent labels, all coloured by the theme.
 * createContentView caches the rings and text views, so theming and battery updates need it to have run
 * first. Battery is pushed in from outside; memory is read from the base class helper on each
 * start. Both values go to the ring as a bare number and to the label as text with a percent sign.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.RingProgressView;

public final class H2d1Plugin extends BasePlugin {
    private TextView batteryTv;
    private RingProgressView batteryView;
    private TextView memoryTv;
    private RingProgressView memoryView;

    public H2d1Plugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_plugin_h2d1, parent, false);
        batteryTv = view.findViewById(R.id.batteryTv);
        batteryView = view.findViewById(R.id.batteryView);
        memoryTv = view.findViewById(R.id.memoryTv);
        memoryView = view.findViewById(R.id.memoryView);
        return view;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        batteryTv.setTextColor(color);
        batteryView.setThemeColor(color);
        memoryTv.setTextColor(color);
        memoryView.setThemeColor(color);
        ((TextView)getContentView().findViewById(R.id.batteryLabel)).setTextColor(color);
        ((TextView)getContentView().findViewById(R.id.memoryLabel)).setTextColor(color);
    }

    @Override
    public void setBatteryLevel(int percent) {
        // The same percent drives both the ring and the text, e.g. 72 sets the ring to 72 and the
        // label to "72%".
        batteryView.setPercent(percent);
        batteryTv.setText(percent + "%");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Memory is read once per start and not refreshed until the next start.
        int percent = getMemoryPercent();
        memoryTv.setText(percent + "%");
        memoryView.setPercent(percent);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean hasTitle() {
        return false;
    }
}
