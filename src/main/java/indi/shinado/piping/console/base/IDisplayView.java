package indi.shinado.piping.console.base;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.impl.AdvanceConsole;

/** The terminal's output: typed lines and inline views, in a vertical container. */
public interface IDisplayView {
    void attach(ViewGroup container, int textColor);

    /** Adds a line and types the text into it; onDisplayed runs once it is complete. */
    void type(String text, Runnable onDisplayed);

    void display(View view, AdvanceConsole.ViewEventCallback callback);

    /** Removes every line and view; animate fades the emptied display back in. */
    void clear(boolean animate);

    void setTypeface(Typeface typeface);

    void setTextSize(int size);
}
