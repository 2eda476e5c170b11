/*
 * onDraw draws a faint full ring and, over it, an arc whose sweep comes from percent and whose
 * start follows angle. start() feeds angle from an animator that repeats without end. Changing the
 * colour, the percentage or the angle redraws the view.
 */
package com.ss.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A ring with an arc for the percentage; start() spins it after a delay. */
public class RingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    // A ring that is only spun, never given a percentage, shows three quarters.
    private int percent = 75;
    private float angle;

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    public void setThemeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Spins the ring forever, starting after delayMs; reverse turns it anticlockwise. */
    public void start(int delayMs, boolean reverse) {
        // Each call builds a new animator; one turn takes 3000 ms at constant speed and restarts
        // from 0 after each turn.
        ValueAnimator animator = ValueAnimator.ofFloat(0, reverse ? -360 : 360);
        animator.setDuration(3000);
        animator.setStartDelay(delayMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Insetting by the stroke width keeps the 6 px stroke, which is centred on the oval's
        // edge, inside the view.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        int color = paint.getColor();
        paint.setAlpha(60);
        canvas.drawOval(oval, paint);
        // setColor also resets the alpha that setAlpha(60) lowered for the track, so the arc is
        // drawn opaque again.
        paint.setColor(color);
        // When angle is 0 the arc starts at 12 o'clock; 75 percent sweeps 270 degrees.
        canvas.drawArc(oval, angle - 90, percent * 3.6f, false, paint);
    }
}
