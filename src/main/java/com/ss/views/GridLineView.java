/*
 * Draws vertical and then horizontal lines at a fixed pixel gap, computed once from the screen
 * density, in grey until setBoundaryColor repaints them in the given colour.
 */
package com.ss.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A grid of lines every 20 dp in the boundary colour. */
public class GridLineView extends View {
    private final Paint paint = new Paint();
    private final float gap;

    public GridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        // At density 2.0 the gap is 40 px, with lines at 0, 40, 80 and so on; a line lands on the
        // far edge only when the size is a multiple of the gap.
        gap = 20 * context.getResources().getDisplayMetrics().density;
    }

    public void setBoundaryColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float x = 0; x <= getWidth(); x += gap) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (float y = 0; y <= getHeight(); y += gap) canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
