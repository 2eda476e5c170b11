/*
 * Draws a wire globe with a single stroke Paint. It animates by posting a Runnable that advances a
 * turn angle and redraws the view. start begins that loop, and setThemeColor changes the stroke
 * colour.
 */
package com.ss.globe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A wire globe: outline, parallels and meridians that turn once started. */
public class GlobeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float turn;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Adds 3 degrees every 50 ms and wraps at 360, so a full turn takes 120 ticks, about 6
            // seconds.
            turn = (turn + 3) % 360;
            invalidate();
            postDelayed(this, 50);
        }
    };

    public GlobeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
    }

    public void setThemeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        // Removing any pending tick first means repeated calls to start never run two loops at
        // once.
        removeCallbacks(tick);
        post(tick);
    }

    public float getTurn() {
        return turn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius stays 2 px inside the smaller half-dimension, which keeps the stroke from
        // being clipped.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        canvas.drawCircle(cx, cy, r, paint);
        // Draws parallels at -60, -30, 0, 30 and 60 degrees. For example, at 60 degrees the line
        // sits about 0.87r below the centre and spans r/2 on each side.
        for (int lat = -60; lat <= 60; lat += 30) {
            float y = cy + r * (float) Math.sin(Math.toRadians(lat));
            float half = r * (float) Math.cos(Math.toRadians(lat));
            canvas.drawLine(cx - half, y, cx + half, y, paint);
        }
        // Meridians every 30 degrees, shifted by the turn, drawn as ellipses of width r*cos.
        for (float lon = turn % 30; lon < 180; lon += 30) {
            // With turn 45, lon starts at 15 and takes the values 15, 45, 75, 105, 135 and 165,
            // which gives six ellipses. The abs keeps the width positive past 90 degrees.
            float half = Math.abs(r * (float) Math.cos(Math.toRadians(lon)));
            oval.set(cx - half, cy - r, cx + half, cy + r);
            canvas.drawOval(oval, paint);
        }
    }
}
