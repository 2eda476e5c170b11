/*
 * Each setNumberString parses the text and animates over 500 ms from the last shown value. The
 * update listener keeps that value in shown, so the next animation starts from it.
 */
package com.ss.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Counts up (or down) from the number it shows to the new one. */
public class NumberAnimTextView extends TextView {
    private int shown;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberString(String number) {
        // Text that is not an integer throws NumberFormatException here, and the first animation
        // starts from 0.
        ValueAnimator animator = ValueAnimator.ofInt(shown, Integer.parseInt(number));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Integer) animation.getAnimatedValue();
                setText(String.valueOf(shown));
            }
        });
        animator.start();
    }
}
