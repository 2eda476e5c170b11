/*
 * Shows a time label above a monospace block of random 0s and 1s, in a card titled MATRIX. rain
 * fills the block once when the content view is built and again on every setTime, so the digits
 * change each time the host pushes a new time.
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

import java.util.Random;

/** Rows of binary digits, drawn anew on every clock tick, under the current time. */
public final class MatrixPlugin extends BasePlugin {
    /**
     * 6 rows of 24 digits, 144 digits in all.
     */
    static final int ROWS = 6, COLUMNS = 24;
    private final Random random = new Random();
    private TextView timeTv;
    private TextView rainTv;

    public MatrixPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        timeTv = PluginViews.text(layout, 16);
        rainTv = PluginViews.text(layout, 10);
        rainTv.setTypeface(Typeface.MONOSPACE);
        rain();
        return layout;
    }

    private void rain() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ROWS * COLUMNS; i++) {
            text.append(random.nextInt(2));
            // A newline follows the last digit of every row except the final one. For i = 23, 47,
            // 71, 95 and 119 one is added; at i = 143 none is added, which leaves exactly ROWS
            // lines.
            if (i % COLUMNS == COLUMNS - 1 && i < ROWS * COLUMNS - 1) text.append('\n');
        }
        rainTv.setText(text);
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, timeTv, rainTv);
    }

    @Override
    public void setTime(String time) {
        timeTv.setText(time);
        rain();
    }

    @Override
    public String getTitle() {
        return "MATRIX";
    }
}
