/*
 * A tick Runnable posted on the view's own queue calls typeNext every 40 ms while running is set,
 * and typeNext appends to typed and shows it. The destroyed flag makes resume, and so start, do
 * nothing after destroy.
 */
package indi.shinado.piping.pipes.impl.action.coding;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Types source code line after line, one character per tick, keeping the last MAX_LINES lines.
 * pause/resume stop and continue the typing; destroy stops it for good.
 */
public class CodingView extends TextView {
    private static final int MAX_LINES = 8;
    private static final String[] CODE = {
            "int key = seed ^ 0x2c1b3a7e;",
            "for (int i = 0; i < block.length; i++) {",
            "    block[i] = (byte) (block[i] ^ key >> (i % 24));",
            "    key = key * 31 + block[i];",
            "}",
            "cipher.update(block, 0, block.length);",
            "if (cipher.verify(hash)) channel.open();",
            "log(\"encrypted \" + block.length + \" bytes\");",
    };
    private final StringBuilder typed = new StringBuilder();
    private int line, column;
    private boolean running, destroyed;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            typeNext();
            if (running) postDelayed(this, 40);
        }
    };

    public CodingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
        setTextSize(10);
    }

    private void typeNext() {
        // The modulo wraps back to the first line of CODE after the last one, so the typing never
        // runs out.
        String source = CODE[line % CODE.length];
        if (column < source.length()) {
            typed.append(source.charAt(column++));
        } else {
            typed.append('\n');
            line++;
            column = 0;
            // The -1 limit keeps the empty part after the newline just added. After the eighth
            // newline there are nine parts, so the oldest line is dropped, leaving seven finished
            // lines plus the line being typed.
            String[] lines = typed.toString().split("\n", -1);
            if (lines.length > MAX_LINES) typed.delete(0, typed.indexOf("\n") + 1);
        }
        setText(typed);
    }

    public void start() {
        resume();
    }

    public void pause() {
        running = false;
        removeCallbacks(tick);
    }

    public void resume() {
        // This guard stops a second resume from posting another tick loop.
        if (running || destroyed) return;
        running = true;
        post(tick);
    }

    public void destroy() {
        pause();
        destroyed = true;
    }
}
