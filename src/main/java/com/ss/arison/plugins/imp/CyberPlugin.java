/*
 * Shows time, battery, memory and storage figures in an inflated layout and starts its ring and
 * line animations when the plugin starts. createContentView caches the text views, so setTime and
 * setBatteryLevel need it to have run first. Memory and storage come from the base class helpers
 * and are read once, at view creation, then never refreshed here. Time and battery are pushed in
 * from outside.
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
import com.ss.views.TerminalLineView;

public final class CyberPlugin extends BasePlugin {
    public TextView timeTv;
    public TextView batteryTv;
    public TextView memoryTv;
    public TextView storageTv;

    public CyberPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_plugin_cyber, parent, false);
        timeTv = view.findViewById(R.id.text_time);
        batteryTv = view.findViewById(R.id.text_battery);
        memoryTv = view.findViewById(R.id.text_memory);
        storageTv = view.findViewById(R.id.text_storage);
        // Memory and storage percentages are written only here, so they show the value at
        // inflation time.
        memoryTv.setText(String.valueOf(getMemoryPercent()));
        storageTv.setText(String.valueOf(getStoragePercent()));
        return view;
    }

    @Override
    public void setBatteryLevel(int percent) {
        // The bare number is shown, with no percent sign, e.g. 72 becomes "72".
        batteryTv.setText(String.valueOf(percent));
    }

    @Override
    public void setTime(String timeText) {
        this.timeTv.setText(timeText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rings and the status line are looked up on each start rather than cached.
        RingProgressView ring1 = getContentView().findViewById(R.id.ring1);
        RingProgressView ring2 = getContentView().findViewById(R.id.ring2);
        RingProgressView ring3 = getContentView().findViewById(R.id.ring3);
        TerminalLineView status_line = getContentView().findViewById(R.id.status_line);
        // Each ring gets a different first argument, 0, 200 and 400, with the same false flag.
        ring1.start(0, false);
        ring2.start(200, false);
        ring3.start(400, false);
        status_line.start();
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
