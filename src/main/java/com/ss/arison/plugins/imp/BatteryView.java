/*
 * Draws a battery icon whose body takes the left 92% of the width and whose cap fills the rest.
 * setColor and setPercent store their value and invalidate, so onDraw repaints with it.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A battery outline with a cap, filled from the left to the percentage. */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percent;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() * 0.92f, h = getHeight(), s = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(s, s, w - s, h - s, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w, h / 3, getWidth(), h * 2 / 3, paint);
        // The fill is inset by two stroke widths and grows with percent. On a 100 px wide view
        // with stroke 3 at 50%, w is 92 and the fill ends at 6 + 80 * 0.5 = 46.
        canvas.drawRect(2 * s, 2 * s, 2 * s + (w - 4 * s) * percent / 100f, h - 2 * s, paint);
    }
}
