/*
 * Shows RAM use as a ring and a percentage, both from an inflated layout. The values come only
 * through onVisibilityChanged. setDismissed calls onCleanToggled before onVisibilityChanged, and
 * here onCleanToggled runs LineChartPresenter.clean when toggled, so the memory figure is read
 * after that clean. The layout's memoryView and memoryTv must exist, because the other methods use
 * the found views without checks.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.views.RingProgressView;

import indi.shinado.piping.pipes.impl.action.memory.LineChartPresenter;

/**
 * RAM use as a ring and a percentage, given on each start and again when the overlay is
 * dismissed (after the clean that dismissal starts).
 */
public final class MemoryPlugin extends MemoryOverlayPlugin {
    private RingProgressView ring;
    private TextView percentTv;

    public MemoryPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_plugin_memory, parent, false);
        ring = view.findViewById(R.id.memoryView);
        percentTv = view.findViewById(R.id.memoryTv);
        return view;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, ring, percentTv);
    }

    @Override
    public void onVisibilityChanged(int memoryPercent, boolean display) {
        // The superclass sees the call before the ring and the label are set. A value of 81 sets
        // the ring to 81 and the label to "81%".
        super.onVisibilityChanged(memoryPercent, display);
        ring.setPercent(memoryPercent);
        percentTv.setText(memoryPercent + "%");
    }

    @Override
    public void onCleanToggled(boolean toggled) {
        super.onCleanToggled(toggled);
        if (toggled) LineChartPresenter.clean(getContext());
    }
}
