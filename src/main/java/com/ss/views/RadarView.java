/*
 * A Runnable posted to the view's own queue advances the angle and redraws every 40 ms while
 * scanning is set. startScanning and stopScanning toggle that flag and the pending post.
 */
package com.ss.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Radar circles with a sweep line that turns while scanning. */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private boolean scanning;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Six degrees per 40 ms tick gives a full turn in 60 ticks, which is 2.4 seconds.
            angle = (angle + 6) % 360;
            invalidate();
            if (scanning) postDelayed(this, 40);
        }
    };

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startScanning() {
        // Without this guard, a second start would post another tick loop and double the turning
        // speed.
        if (scanning) return;
        scanning = true;
        post(tick);
    }

    public void stopScanning() {
        scanning = false;
        removeCallbacks(tick);
    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking 2 px off the half-size keeps the 3 px stroke inside the view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) canvas.drawCircle(cx, cy, r * i / 3, paint);
        double rad = Math.toRadians(angle);
        // Angle 0 points right and grows clockwise, because screen y runs downward.
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), paint);
    }
}
