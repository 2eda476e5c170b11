package com.ss.berris.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows a number; animateNumber gives it a short pulse when the number has changed. */
public class NumberView extends TextView {
    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberText(int number) {
        setText(String.valueOf(number));
    }

    public void animateNumber() {
        animate().scaleX(1.4f).scaleY(1.4f).setDuration(150)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(150).start()).start();
    }
}
