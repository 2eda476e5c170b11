/*
 * start() runs a 1.5 s animator from 0 to 1 that repeats without end. Its value is stored in
 * position, which onDraw turns into the left edge of a bright segment over a faint full-width
 * track.
 */
package com.ss.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A status line: a short segment that runs along the view again and again once started. */
public class TerminalLineView extends View {
    private final Paint paint = new Paint();
    private float position;

    public TerminalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAlpha(60);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setAlpha(255);
        // On a 500 px view, position 0.9 puts the 100 px segment at 450 to 550, so its end is
        // clipped at the right edge.
        float x = position * getWidth();
        canvas.drawRect(x, 0, x + getWidth() / 5f, getHeight(), paint);
    }
}
