/*
 * Shows a large time label above a storage label and a progress line, in a card titled STATUS. The
 * host pushes the time as a string. Storage is read in onStart after BasePlugin's start, and the
 * same percentage goes to the label and the line. All three views are made in createContentView,
 * so it must run before the other methods use them.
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

/** The time over a storage line; storage is read on each start. */
public final class Linear1Plugin extends BasePlugin {
    private TextView timeTv;
    private TextView storageTv;
    private ProgressLineView storageLine;

    public Linear1Plugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        timeTv = PluginViews.text(layout, 24);
        storageTv = PluginViews.text(layout, 12);
        storageLine = PluginViews.add(layout, new ProgressLineView(getContext(), null), 6);
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, timeTv, storageTv, storageLine);
    }

    @Override
    public void setTime(String time) {
        timeTv.setText(time);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A single read keeps the text and the line equal: 35 shows "STORAGE 35%" with the line at
        // 35.
        int percent = getStoragePercent();
        storageTv.setText("STORAGE " + percent + "%");
        storageLine.setProgress(percent, null);
    }

    @Override
    public String getTitle() {
        return "STATUS";
    }
}
