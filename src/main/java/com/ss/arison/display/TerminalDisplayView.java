/*
 * Shows console output as a growing list of text lines inside a container whose parent is the
 * scrolling view. attach must run first, because type, display, clear and the style setters all
 * use the container it stores. Each type call adds one TextView and reveals it through typeFrom,
 * which reschedules itself on the main-thread handler. The stored color, typeface and size apply
 * to new lines, and the setters also restyle the lines already shown.
 */
package com.ss.arison.display;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.aris.open.console.impl.AdvanceConsole;

import java.util.function.Consumer;

import indi.shinado.piping.console.base.IDisplayView;

/** Types each message into a new line, one character every 10 ms, and keeps the end in view. */
public class TerminalDisplayView implements IDisplayView {
    /**
     * Bound to the main looper, so each delayed typing step runs on the UI thread, where the
     * TextView may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup lines;
    private int textColor;
    private int textSize = 14;
    private Typeface typeface;

    @Override
    public void attach(ViewGroup container, int textColor) {
        lines = container;
        this.textColor = textColor;
    }

    @Override
    public void type(String text, Runnable onDisplayed) {
        TextView line = new TextView(lines.getContext());
        line.setTextColor(textColor);
        line.setTypeface(typeface);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        lines.addView(line);
        typeFrom(line, text, 0, onDisplayed);
    }

    /**
     * Shows the first `shown` characters, then schedules the next step 10 ms later. For "abc" the
     * line reads "", "a", "ab" and "abc" over about 30 ms before onDisplayed runs. Empty text has
     * length 0, so onDisplayed runs at once.
     */
    private void typeFrom(TextView line, String text, int shown, Runnable onDisplayed) {
        line.setText(text.substring(0, shown));
        scrollToEnd();
        if (shown == text.length()) {
            onDisplayed.run();
        } else {
            handler.postDelayed(() -> typeFrom(line, text, shown + 1, onDisplayed), 10);
        }
    }

    private void scrollToEnd() {
        final View scroll = (View) lines.getParent();
        // Posted so the scroll uses the container's height after the new line has been laid out.
        scroll.post(() -> scroll.scrollTo(0, lines.getHeight()));
    }

    @Override
    public void display(View view, AdvanceConsole.ViewEventCallback callback) {
        lines.addView(view);
        scrollToEnd();
    }

    @Override
    public void clear(boolean animate) {
        lines.removeAllViews();
        if (animate) {
            lines.setAlpha(0);
            lines.animate().alpha(1).setDuration(200).start();
        }
    }

    private void eachTextLine(Consumer<TextView> action) {
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i) instanceof TextView) {
                action.accept((TextView) lines.getChildAt(i));
            }
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        eachTextLine(line -> line.setTypeface(typeface));
    }

    @Override
    public void setTextSize(int size) {
        textSize = size;
        eachTextLine(line -> line.setTextSize(TypedValue.COMPLEX_UNIT_SP, size));
    }
}
