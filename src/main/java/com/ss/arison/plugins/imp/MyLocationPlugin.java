/*
 * Shows a radar view above a zone-and-country label and a time label, in a card titled MY
 * LOCATION. The zone label is set once, when the content view is built, and the time is pushed by
 * the host. Scanning follows the plugin's lifecycle: onStart begins it after BasePlugin's start,
 * and unregister stops it after the base class has unregistered.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.RadarView;

import java.util.Locale;
import java.util.TimeZone;

/** A radar that scans around this device, with the device's time zone, country and local time. */
public final class MyLocationPlugin extends BasePlugin {
    private RadarView radarView;
    private TextView zoneTv;
    private TextView timeTv;

    public MyLocationPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        radarView = PluginViews.add(layout, new RadarView(getContext(), null), 100);
        zoneTv = PluginViews.text(layout, 14);
        timeTv = PluginViews.text(layout, 12);
        // The zone ID and the country come from the device defaults, not from a location fix. The
        // country part is empty when the default locale has none.
        zoneTv.setText(TimeZone.getDefault().getID() + " " + Locale.getDefault().getCountry());
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, radarView, zoneTv, timeTv);
    }

    @Override
    public void setTime(String time) {
        timeTv.setText(time);
    }

    @Override
    public void onStart() {
        super.onStart();
        radarView.startScanning();
    }

    @Override
    public void unregister() {
        super.unregister();
        radarView.stopScanning();
    }

    @Override
    public String getTitle() {
        return "MY LOCATION";
    }
}
