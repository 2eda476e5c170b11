package com.ss.arison.plugins.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.views.RingProgressView;

import indi.shinado.piping.pipes.impl.action.memory.LineChartPresenter;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * TechPlugin class extends MemoryOverlayPlugin class to create a plugin that displays battery,
 * memory, and storage information, as well as a line chart of memory usage over time.
 */
public final class TechPlugin extends MemoryOverlayPlugin {
    private TextView timeView;
    private RingProgressView batteryRing;
    private TextView batteryPercentView;
    private TextView batteryView;
    private RingProgressView storageRing;
    private TextView storagePercentView;
    private TextView storageView;
    private RingProgressView ramRing;
    private TextView ramPercentView;
    private TextView ramView;
    private TextView memoryUsageView;
    private LineChartPresenter chartPresenter;

    public TechPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    /**
     * Creates the view for the TechPlugin.
     *
     */
    @Override
    public View createContentView(ViewGroup parent) {
        // Every other method here dereferences these fields, so createContentView must run before any of
        // them.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_plugin_tech, parent, false);
        this.timeView = view.findViewById(R.id.tv_time);
        this.batteryRing = view.findViewById(R.id.progress_battery_percent);
        this.batteryPercentView = view.findViewById(R.id.tv_battery_percent);
        this.batteryView = view.findViewById(R.id.tv_battery);
        this.storageRing = view.findViewById(R.id.progress_storage_percent);
        this.storagePercentView = view.findViewById(R.id.tv_storage_percent);
        this.storageView = view.findViewById(R.id.tv_storage);
        this.ramRing = view.findViewById(R.id.progress_ram_percent);
        this.ramPercentView = view.findViewById(R.id.tv_ram_percent);
        this.ramView = view.findViewById(R.id.tv_ram);
        this.memoryUsageView = view.findViewById(R.id.tv_memory_usage);
        // The presenter wraps the chart view from this layout; all chartPresenter calls below
        // depend on it.
        chartPresenter = new LineChartPresenter(getContext(),
                (LineChartView) view.findViewById(R.id.lineChartView));

        return view;
    }

    /**
     * Updates the RAM usage display.
     *
     * @param memoryPercent The RAM usage percentage.
     * @param display Passed on to the superclass.
     */
    @Override
    public void onVisibilityChanged(int memoryPercent, boolean display) {
        // memoryPercent is shown in both text and ring, e.g. 42 shows "42%"
        // and a ring at 42.
        super.onVisibilityChanged(memoryPercent, display);

        ramPercentView.setText(memoryPercent + "%");

        ramRing.setPercent(memoryPercent);
    }

    /**
     * Applies a new color scheme to the plugin.
     *
     * @param color The new color scheme.
     */
    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(
                color
        );

        timeView.setTextColor(
                color
        );

        batteryRing.setThemeColor(
                color
        );

        batteryPercentView.setTextColor(
                color
        );

        batteryView.setTextColor(
                color
        );

        storageRing.setThemeColor(
                color
        );

        storagePercentView.setTextColor(
                color
        );

        storageView.setTextColor(
                color
        );

        ramRing.setThemeColor(
                color
        );

        ramPercentView.setTextColor(
                color
        );

        ramView.setTextColor(
                color
        );

        memoryUsageView.setTextColor(
                color
        );

        // Only stores the color on the presenter; no redraw is requested here.
        chartPresenter.color = color;
    }

    /**
     * Sets the battery percent to the given percentage.
     *
     * @param percentage The percentage to set.
     */
    @Override
    public void setBatteryLevel(int percentage) {
        // Text and ring show the same value, e.g. 80 shows "80%"; batteryView is only recolored,
        // never given text, in this class.
        batteryPercentView.setText(percentage + "%");

        batteryRing.setPercent(percentage);
    }

    /**
     * Sets the time displayed by the plugin.
     *
     * @param time The time to display.
     */
    @Override
    public void setTime(String time) {
        timeView.setText(time);
    }

    /**
     * Starts a system memory clean when the clean button is toggled on.
     *
     * @param toggled the new state of the clean button.
     */
    @Override
    public void onCleanToggled(boolean toggled) {
        super.onCleanToggled(toggled);
        // Only turning the toggle on starts a clean; turning it off does nothing beyond super.
        if (toggled) {
            LineChartPresenter chartPresenter = this.chartPresenter;
            // The shared callback's onMemoryCleared is empty, so a finished clean triggers nothing
            // further here.
            chartPresenter.startSystemClean(MemoryCleanCallback.INSTANCE);
        }
    }

    /**
     * Releases the resources used by the TechPlugin.
     */
    @Override
    public void unregister() {
        super.unregister();

        // Releases the presenter started by onCreate in onAttached, after super has run.
        chartPresenter.onDestroy();
    }

    /**
     * Shows the storage usage and starts the memory chart.
     */
    @Override
    public void onAttached() {
        super.onAttached();

        // The storage percentage drives the storage text and ring, e.g. 63 shows "63%".
        int progress = this.getStoragePercent();

        storagePercentView.setText(progress + "%");

        storageRing.setPercent(progress);

        // A fresh empty Bundle on every attach, so the presenter never receives saved state.
        chartPresenter.onCreate(new Bundle());
    }

    /**
     * Gets the title for the plugin.
     *
     * @return The title.
     */
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Determines whether the plugin can be dismissed.
     *
     * @return false, indicating that the plugin cannot be dismissed.
     */
    @Override
    public boolean isDismissible() {
        return false;
    }

}
