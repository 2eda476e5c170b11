/*
 * Fills three progress bars from one layout, for battery, memory and storage. onCreateView caches
 * the bars, so later calls need it to have run. Battery is pushed through setBatteryLevel; memory
 * and storage are read from the base class helpers on each start.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;
import com.ss.arison.Resources;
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
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(Resources.Layout.layout_plugin_h2d0, parent, false);
        // Each container holds a child with the same progressLineView id, so the lookup starts
        // from the container to get that container's own bar. A lookup from the root would return
        // the same first match for all three.
        batteryPv = view.findViewById(Resources.Id.batteryView).findViewById(Resources.Id.progressLineView);
        memoryPv = view.findViewById(Resources.Id.memoryView).findViewById(Resources.Id.progressLineView);
        storagePv = view.findViewById(Resources.Id.storageView).findViewById(Resources.Id.progressLineView);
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
