// Stand-in for com.guide.overlay (a Spotlight-like tutorial overlay), written from its callers in
// BaseAppDrawerLauncher and AbsPlugin.
package com.guide.overlay;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.guide.overlay.target.GuideTarget;

/**
 * Dims the activity's window, cuts a circle around each target's anchor in turn and shows its title
 * and description beside it. A touch in the circle (or anywhere, with close-on-touch-outside) moves
 * to the next target; after the last one the overlay fades out and is removed.
 */
public class GuideOverlay {

    private final Activity activity;
    private int overlayColor = Color.argb(200, 0, 0, 0);
    private long duration = 300L;
    private TimeInterpolator interpolator;
    private GuideTarget[] targets = new GuideTarget[0];
    private GuideStateListener listener;
    private boolean closeOnTouchOutside;

    private GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    public static GuideOverlay with(Activity activity) {
        return new GuideOverlay(activity);
    }

    public GuideOverlay setOverlayColor(int colorRes) {
        overlayColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public GuideOverlay setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public GuideOverlay setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public GuideOverlay setTargets(GuideTarget... targets) {
        this.targets = targets;
        return this;
    }

    public GuideOverlay setStateListener(GuideStateListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideOverlay setCloseOnTouchOutside(boolean closeOnTouchOutside) {
        this.closeOnTouchOutside = closeOnTouchOutside;
        return this;
    }

    public void start() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        OverlayView view = new OverlayView(activity);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
        if (listener != null) listener.onStarted();
    }

    @SuppressLint("ViewConstructor")
    private class OverlayView extends FrameLayout {
        private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final LinearLayout info;
        private final TextView title;
        private final TextView description;
        private final int[] location = new int[2];
        private int index = -1;
        private boolean closing;

        OverlayView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            info = new LinearLayout(context);
            info.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            info.setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            description = new TextView(context);
            description.setTextColor(Color.WHITE);
            info.addView(title);
            info.addView(description);
            addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            next();
        }

        private void next() {
            index++;
            if (index >= targets.length) {
                close();
                return;
            }
            title.setText(targets[index].title);
            description.setText(targets[index].description);
            requestLayout();
            invalidate();
        }

        private void close() {
            if (closing) return;
            closing = true;
            animate().alpha(0f).setDuration(duration).setInterpolator(interpolator).withEndAction(() -> {
                ((ViewGroup) getParent()).removeView(this);
                if (listener != null) listener.onEnded();
            }).start();
        }

        /** The anchor's centre in this view's coordinates, and the hole's radius. */
        private float[] circle() {
            GuideTarget target = targets[Math.min(index, targets.length - 1)];
            if (target.anchor == null) return new float[]{getWidth() / 2f, getHeight() / 2f, 0f};
            target.anchor.getLocationInWindow(location);
            float x = location[0] + target.anchor.getWidth() / 2f;
            float y = location[1] + target.anchor.getHeight() / 2f;
            getLocationInWindow(location);
            return new float[]{x - location[0], y - location[1], target.shape.getRadius()};
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (targets.length == 0) return;
            float[] c = circle();
            // The text goes below a hole in the upper half and above one in the lower half.
            info.setY(c[1] < getHeight() / 2f ? c[1] + c[2] : c[1] - c[2] - info.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(overlayColor);
            if (targets.length == 0) return;
            float[] c = circle();
            canvas.drawCircle(c[0], c[1], c[2], hole);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && !closing) {
                float[] c = circle();
                boolean inside = Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= c[2];
                if (inside || closeOnTouchOutside) next();
            }
            return true;
        }
    }
}
