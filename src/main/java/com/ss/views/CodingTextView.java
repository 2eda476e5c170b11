/*
 * One main-thread Handler drives a Runnable that reposts itself. A new startCoding call first
 * removes the previous Runnable, so only the latest text keeps typing.
 */
package com.ss.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/** Types a text one character at a time, then tells its listener. */
public class CodingTextView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable typing;

    public CodingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCoding(String text, Speed speed, OnFinishListener listener) {
        handler.removeCallbacks(typing);
        typing = new Runnable() {
            int shown = 0;

            @Override
            public void run() {
                setText(text.substring(0, shown));
                // The post-increment sets the order: for "ab" the runs show "", "a" and "ab", and
                // the third run, with shown at 2, calls onFinish at once.
                if (shown++ < text.length()) handler.postDelayed(this, speed.delayMs);
                else listener.onFinish();
            }
        };
        // The first step runs synchronously, so the view is emptied before startCoding returns.
        typing.run();
    }

    public static final class Speed {
        private static final Speed NORMAL = new Speed(40);
        final long delayMs;

        private Speed(long delayMs) {
            this.delayMs = delayMs;
        }

        public static Speed getNormal() {
            return NORMAL;
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
