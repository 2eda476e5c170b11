/*
 * Shows a grid view over a time-zone label and a date label, in a card titled MAP. The zone label
 * is worked out once from the default time zone, when the content view is built. The date is
 * pushed in through updateDate, and applyThemeColor tints all three views.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.GridLineView;

import java.util.TimeZone;

/** A map grid with the device's time zone and its offset from UTC, and the pushed date. */
public final class MapPlugin extends BasePlugin {
    private GridLineView gridView;
    private TextView zoneTv;
    private TextView dateTv;

    public MapPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        gridView = PluginViews.add(layout, new GridLineView(getContext(), null), 80);
        zoneTv = PluginViews.text(layout, 14);
        dateTv = PluginViews.text(layout, 12);
        TimeZone zone = TimeZone.getDefault();
        // The raw offset, which leaves out daylight saving, is divided from milliseconds into
        // whole hours. 7200000 gives "+2" and -18000000 gives "-5"; the minus comes from the
        // number itself, so only an offset of zero or more gets the added plus.
        zoneTv.setText(zone.getID() + " UTC" + (zone.getRawOffset() >= 0 ? "+" : "") + zone.getRawOffset() / 3600000);
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, gridView, zoneTv, dateTv);
    }

    @Override
    public void updateDate(String date) {
        dateTv.setText(date);
    }

    @Override
    public String getTitle() {
        return "MAP";
    }
}
