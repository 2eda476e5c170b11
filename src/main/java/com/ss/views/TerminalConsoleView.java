package com.ss.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Types its text one character at a time with a cursor, then calls back. With keep false the view
 * hides itself before calling back, so the content can take its place.
 */
public class TerminalConsoleView extends TextView {
    private static final int CHAR_DELAY_MS = 30;
    private CharSequence full = "";

    public TerminalConsoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    public void playAnimation(final boolean keep, final Function0<Unit> then) {
        full = getText();
        setVisibility(VISIBLE);
        type(0, keep, then);
    }

    private void type(final int count, final boolean keep, final Function0<Unit> then) {
        if (count > full.length()) {
            setText(full);
            if (!keep) setVisibility(GONE);
            then.invoke();
            return;
        }
        setText(full.subSequence(0, count) + "_");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                type(count + 1, keep, then);
            }
        }, CHAR_DELAY_MS);
    }
}
