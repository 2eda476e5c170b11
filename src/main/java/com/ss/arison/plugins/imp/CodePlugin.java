/*
 * Puts a CodingView in the plugin slot and forwards the plugin lifecycle to it: start, pause,
 * resume and destroy on unregister. The view is built in the constructor, so it exists before
 * createContentView and any lifecycle call.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.AbsPlugin;

import androidx.core.graphics.ColorUtils;
import indi.shinado.piping.pipes.impl.action.coding.CodingView;

public final class CodePlugin extends AbsPlugin {
    private final CodingView codingView;

    public CodePlugin(Context context, Console console, ViewGroup container) {
        super(context, console, container);
        // Null attribute set because the view is created in code, not inflated from XML.
        codingView = new CodingView(context, null);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return codingView;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);

        // Alpha 0x88 is 136 of 255, about 53% opacity: theme 0xFF00FF00 becomes text colour
        // 0x8800FF00.
        color = ColorUtils.setAlphaComponent(color, 0x88);
        codingView.setTextColor(color);
    }

    @Override
    public void unregister() {
        super.unregister();
        // The parent's unregister runs before the view's resources are released.
        codingView.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        codingView.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        codingView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        codingView.resume();
    }

    @Override
    public String getTitle() {
        return "system encryption";
    }
}
