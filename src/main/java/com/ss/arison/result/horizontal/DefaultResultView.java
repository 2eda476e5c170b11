/*
 * Shows the matching pipes as a row of text items in a LinearLayout that is added to the given
 * parent. attach must run before displayResult or clear, because it creates the bar and stores the
 * colour, icon map and listener that every item uses. setTypeface only affects items built after
 * it is called.
 */
package com.ss.arison.result.horizontal;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.results.IResultView;
import com.ss.berris.impl.ButtonConfig;

import java.util.ArrayList;
import java.util.Map;

/** A horizontal bar of the matching pipes' names; a tap selects one. */
public class DefaultResultView implements IResultView {
    private LinearLayout bar;
    private int textColor;
    private Map<String, ButtonConfig> buttons;
    private OnResultSelectedListener listener;
    private Typeface typeface;

    @Override
    public void attach(ViewGroup parent, int textColor, Map<String, ButtonConfig> buttons, OnResultSelectedListener listener) {
        bar = new LinearLayout(parent.getContext());
        parent.addView(bar);
        this.textColor = textColor;
        this.buttons = buttons;
        this.listener = listener;
    }

    @Override
    public void displayResult(ArrayList<Pipe> results) {
        // Each call replaces the whole row rather than appending to it.
        bar.removeAllViews();
        for (final Pipe pipe : results) {
            TextView item = new TextView(bar.getContext());
            item.setText(pipe.getDisplayName());
            item.setTextColor(textColor);
            item.setTypeface(typeface);
            item.setPadding(20, 10, 20, 10);
            // Icons are looked up under "id=" followed by the pipe's id, for example "id=12". A
            // pipe with no entry gets a plain text item.
            ButtonConfig button = buttons.get("id=" + pipe.getId());
            if (button != null) {
                Drawable icon = item.getContext().getDrawable(button.icon);
                if (button.tinted) {
                    icon.setTint(textColor);
                }
                item.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            // Each item captures its own pipe, so a tap reports the pipe shown on that item.
            item.setOnClickListener(v -> listener.onResultSelected(pipe));
            bar.addView(item);
        }
    }

    @Override
    public void clear(boolean animate) {
        // The animate flag is ignored, and the items are removed at once.
        bar.removeAllViews();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
