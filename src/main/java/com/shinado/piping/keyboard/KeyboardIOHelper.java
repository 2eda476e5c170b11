/*
 * Builds the keyboard as a vertical stack of key rows, rebuilt from scratch from the stored
 * fields. Presses add to or trim a private text buffer and report the whole buffer through
 * onInputChanged. Enter goes to consoleHelper.onEnter instead. createView must run before
 * showInput, hideInput or isShowing, which use keyboard directly. Before that, build returns at
 * once, so setters only store their values.
 */
package com.shinado.piping.keyboard;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.impl.DeviceConsole;

import indi.shinado.piping.console.io.IOHelper;
import indi.shinado.piping.utils.DisplayUtil;

/**
 * The built-in on-screen keyboard: letter rows (QWERTY or alphabetical), an optional digit row,
 * and delete, space and enter. Each key's tag is what it types ("a", " ") or "del"/"enter".
 * Setters called before connect are kept and applied when the keyboard is built.
 */
public class KeyboardIOHelper extends IOHelper {
    /**
     * Indexed by layout, so layout must be 0 or 1.
     */
    private static final String[][] LAYOUTS = {
            {"qwertyuiop", "asdfghjkl", "zxcvbnm"},
            {"abcdefghi", "jklmnopqr", "stuvwxyz"}};

    private final StringBuilder text = new StringBuilder();
    private LinearLayout keyboard;
    /**
     * All three start at 0: QWERTY, filled keys, no vibration.
     */
    private int layout, style, vibrate;
    private int buttonColor = 0xff2a2a2a, backgroundColor = 0xff101010, textColor = Color.WHITE;
    private boolean symbols, sound = true;

    @Override
    protected View createView() {
        // The keyboard starts hidden until showInput makes it visible.
        keyboard = new LinearLayout(activity);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setVisibility(View.GONE);
        build();
        return keyboard;
    }

    private void build() {
        if (keyboard == null) {
            return;
        }
        // Each setter rebuilds, so the old rows are removed first instead of being added to.
        keyboard.removeAllViews();
        keyboard.setBackgroundColor(backgroundColor);
        if (symbols) {
            // split("") gives one single-character key per digit; the same split turns "zxcvbnm"
            // into seven keys.
            addRow("1234567890".split(""));
        }
        for (String row : LAYOUTS[layout]) {
            addRow(row.split(""));
        }
        addRow("del", " ", "enter");
    }

    private void addRow(String... keys) {
        LinearLayout row = new LinearLayout(activity);
        // landscape comes from IOHelper; rows are 32dp tall in landscape and 38dp otherwise.
        int height = (int) DisplayUtil.dip2px(activity, landscape ? 32 : 38);
        int margin = (int) DisplayUtil.dip2px(activity, 2);
        for (final String key : keys) {
            TextView view = new TextView(activity);
            view.setTag(key);
            view.setText("del".equals(key) ? "⌫" : "enter".equals(key) ? "⏎" : key);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(textColor);
            GradientDrawable background = new GradientDrawable();
            // Any style other than 0 gives outlined keys.
            if (style == 0) {
                background.setColor(buttonColor);
            } else {
                // The outline is as wide as the 2dp margin.
                background.setStroke(margin, buttonColor);
            }
            view.setBackground(background);
            view.setSoundEffectsEnabled(sound);
            view.setOnClickListener(v -> press(v, key));
            // With width 0, keys share the row by weight. In the bottom row, del 1 + space 4 +
            // enter 1 gives space 4/6 of the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, " ".equals(key) ? 4 : 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(view, params);
        }
        keyboard.addView(row);
    }

    private void press(View key, String value) {
        if (vibrate > 0) {
            key.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
        // Enter leaves the buffer as it is; only clearInput empties it.
        if ("enter".equals(value)) {
            consoleHelper.onEnter();
            return;
        }
        if (!"del".equals(value)) {
            text.append(value);
        } else if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
        }
        onInputChanged(text.toString());
    }

    public boolean isShowing() {
        // isShown is also false when a parent is hidden or the view is not attached.
        return keyboard.isShown();
    }

    @Override
    public void showInput(boolean force) {
        keyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInput(boolean animate) {
        keyboard.setVisibility(View.GONE);
    }

    @Override
    public void clearInput() {
        text.setLength(0);
        onInputChanged("");
    }

    /** Numbers bring up the digit row. */
    @Override
    public void setInputType(DeviceConsole.InputType inputType) {
        // TEXT, or any other type, removes the digit row.
        displaySymbols(inputType == DeviceConsole.InputType.NUMBER);
    }

    @Override
    public boolean canHideStatusBar() {
        return true;
    }

    /** 0 QWERTY, 1 alphabetical. */
    public void setLayout(int layout) {
        this.layout = layout;
        build();
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        build();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        build();
    }

    public void setTextColor(int color) {
        textColor = color;
        build();
    }

    /** 0 filled keys, 1 outlined keys. */
    public void setKeyboardStyle(int style) {
        this.style = style;
        build();
    }

    public void displaySymbols(boolean display) {
        symbols = display;
        build();
    }

    public void setKeyboardSoundEffectEnabled(boolean enabled) {
        sound = enabled;
        build();
    }

    /** Any value above 0 gives a haptic tap on each key. */
    public void setKeyboardVibrate(int vibrate) {
        // No rebuild is needed, because press reads vibrate on every tap.
        this.vibrate = vibrate;
    }
}
