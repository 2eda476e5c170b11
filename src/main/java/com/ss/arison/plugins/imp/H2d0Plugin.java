/*
 * Fills three progress bars from one layout, for battery, memory and storage. createContentView caches
 * the bars, so later calls need it to have run. Battery is pushed through setBatteryLevel; memory
 * and storage are read from the base class helpers on each start.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.ProgressLineView;

public final class H2d0Plugin extends BasePlugin {
    private ProgressLineView batteryPv;
    private ProgressLineView storagePv;
    private ProgressLineView memoryPv;

    public H2d0Plugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_plugin_h2d0, parent, false);
        // Each container holds a child with the same progressLineView id, so the lookup starts
        // from the container to get that container's own bar. A lookup from the root would return
        // the same first match for all three.
        batteryPv = view.findViewById(R.id.batteryView).findViewById(R.id.progressLineView);
        memoryPv = view.findViewById(R.id.memoryView).findViewById(R.id.progressLineView);
        storagePv = view.findViewById(R.id.storageView).findViewById(R.id.progressLineView);
        return view;
    }

    @Override
    public void applyThemeColor(int color) {
        // Only the base theming applies; no view here is coloured by this class.
        super.applyThemeColor(color);
    }

    @Override
    public void setBatteryLevel(int percent) {
        batteryPv.setProgress(percent, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Memory and storage are read again on every start, so they update whenever the plugin
        // restarts.
        memoryPv.setProgress(getMemoryPercent(), null);
        storagePv.setProgress(getStoragePercent(), null);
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
