/*
 * Shows a GlobeView as the plugin content, passing theme colour and start through to it. The view
 * is created in createContentView, so applyThemeColor and onStart rely on that call having come first.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.AbsPlugin;
import com.ss.globe.view.GlobeView;

public final class GlobePlugin extends AbsPlugin {
    private GlobeView globeView;

    public GlobePlugin(Context context, Console console, ViewGroup container) {
        super(context, console, container);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        // A new GlobeView is built on every createContentView, replacing the one held in the field.
        globeView = new GlobeView(getContext(), null);
        return globeView;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        globeView.setThemeColor(color);
    }

    @Override
    public void onStart() {
        super.onStart();
        globeView.start();
    }

    @Override
    public String getTitle() {
        return "GLOBAL TRACKING SYSTEM";
    }
}
