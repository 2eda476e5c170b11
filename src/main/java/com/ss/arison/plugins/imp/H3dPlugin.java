/*
 * Shows a globe view above a time label and a date label, with no title, so BasePlugin picks the
 * single layout. The host pushes the time through setTime and the date through updateDate as
 * ready-made strings. onStart starts the globe after BasePlugin's start, and applyThemeColor tints
 * the globe and both labels.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.globe.view.GlobeView;

/** A turning globe with the time and date under it, without a title. */
public final class H3dPlugin extends BasePlugin {
    private GlobeView globeView;
    private TextView timeTv;
    private TextView dateTv;

    public H3dPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        globeView = PluginViews.add(layout, new GlobeView(getContext(), null), 100);
        timeTv = PluginViews.text(layout, 20);
        dateTv = PluginViews.text(layout, 12);
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, globeView, timeTv, dateTv);
    }

    @Override
    public void setTime(String time) {
        timeTv.setText(time);
    }

    @Override
    public void updateDate(String date) {
        dateTv.setText(date);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The globe is started on every start, after the base class has handed the memory figure
        // to onVisibilityChanged.
        globeView.start();
    }

    @Override
    public boolean hasTitle() {
        return false;
    }
}
