package com.ss.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar: a faint full-width track and a solid part for the progress (0-100). */
public class ProgressLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int color = Color.WHITE;

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null color keeps the current one. */
    public void setProgress(int progress, Integer color) {
        this.progress = progress;
        if (color != null) this.color = color;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha(60);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
