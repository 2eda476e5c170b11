/*
 * Builds a titled card with a running terminal line over a monospace readout. The readout stays
 * empty until onStart, which fills it from the current memory and storage percentages and then
 * starts the line, so the text is refreshed on every start.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.TerminalLineView;

/** An intrusion readout: a running status line over the memory and storage being "taken". */
public final class HackerPlugin extends BasePlugin {
    private TerminalLineView statusLine;
    private TextView readoutTv;

    public HackerPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        statusLine = PluginViews.add(layout, new TerminalLineView(getContext(), null), 4);
        readoutTv = PluginViews.text(layout, 12);
        readoutTv.setTypeface(Typeface.MONOSPACE);
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, readoutTv);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With 63% memory and 40% storage the readout has three lines: "> ACCESS GRANTED", "> RAM
        // 63% CAPTURED" and "> DISK 40% CAPTURED".
        readoutTv.setText("> ACCESS GRANTED\n> RAM " + getMemoryPercent() + "% CAPTURED\n> DISK " + getStoragePercent() + "% CAPTURED");
        statusLine.start();
    }

    @Override
    public String getTitle() {
        return "HACKER";
    }
}
