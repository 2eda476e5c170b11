/*
 * Draws the prompt text followed by a cursor character and blinks that cursor with a handler on
 * the main looper. setInput stores the text and redraws. The tick runnable flips the cursor,
 * redraws and reposts itself every 500 ms until stopTicking removes it.
 */
package indi.shinado.piping.view;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.console.impl.IInputView;

/** The prompt line: the typed text followed by a cursor that blinks while ticking. */
public class InputView implements IInputView {
    private final TextView input;
    private final TextView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String text = "";
    private boolean cursorOn = true;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            cursorOn = !cursorOn;
            render();
            // Reposting itself keeps the blink going; each tick alternates between showing "_" and
            // a space.
            handler.postDelayed(this, 500);
        }
    };

    public InputView(TextView input, TextView indicator, Console console) {
        this.input = input;
        this.indicator = indicator;
        input.setTextColor(console.getTextColor());
        indicator.setTextColor(console.getTextColor());
        render();
    }

    private void render() {
        // For the text "ls", this shows "ls_" or "ls " depending on the cursor state.
        input.setText(text + (cursorOn ? "_" : " "));
    }

    @Override
    public void setInput(String input) {
        text = input;
        render();
    }

    @Override
    public void setTextSize(int size) {
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void startTicking() {
        // Pending ticks are removed first, so repeated startTicking calls never run two blink
        // loops at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 500);
    }

    @Override
    public void stopTicking() {
        handler.removeCallbacks(tick);
    }
}
