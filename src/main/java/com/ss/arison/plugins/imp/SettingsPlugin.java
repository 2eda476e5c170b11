/*
 * Shows the time, battery level and memory percentage as text in an inflated layout;
 * createContentView finds the three views and writes the memory percentage once, while
 * setBatteryLevel and setTime update the other two later and need createContentView to have run
 * first.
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

public final class SettingsPlugin extends BasePlugin {
    public TextView batteryView;
    public TextView memoryView;
    public TextView timeView;

    @Override
    public View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_plugin_seth, parent, false);
        timeView = view.findViewById(R.id.timeTv);

        batteryView = view.findViewById(R.id.batteryTv);

        memoryView = view.findViewById(R.id.memoryTv);
        // Memory is read only here, when the view is inflated, so this text stays fixed until the
        // view is created again; e.g. 42 shows "42%".
        memoryView.setText(getMemoryPercent() + "%");

        return view;
    }

    @Override
    public void setBatteryLevel(int batteryPercentage) {
        // createContentView must have run first or batteryView is null; e.g. 57 shows "57%".
        batteryView.setText(batteryPercentage + "%");
    }

    @Override
    public void setTime(String newTime) {
        // The time string is shown exactly as given, with no formatting.
        timeView.setText(newTime);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isDismissible() {
        return false;
    }


    public SettingsPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }
}
