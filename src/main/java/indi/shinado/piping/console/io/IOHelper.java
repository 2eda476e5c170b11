package indi.shinado.piping.console.io;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.impl.DeviceConsole;
import com.ss.aris.open.console.impl.IInputView;

import indi.shinado.piping.console.ConsoleHelper;

/**
 * Collects typed text, from the built-in keyboard or the system input method, into the input
 * view and the console. Its own view is added to the parent on connect.
 */
public abstract class IOHelper {
    protected Activity activity;
    protected ViewGroup parent;
    protected boolean landscape;
    protected IInputView inputView;
    protected ConsoleHelper consoleHelper;
    private View view;

    protected abstract View createView();

    public abstract void showInput(boolean force);

    public abstract void hideInput(boolean animate);

    public abstract void clearInput();

    public abstract void setInputType(DeviceConsole.InputType inputType);

    public abstract boolean canHideStatusBar();

    public void connect(Activity activity, ViewGroup parent, boolean landscape, IInputView inputView, ConsoleHelper consoleHelper) {
        this.activity = activity;
        this.parent = parent;
        this.landscape = landscape;
        view = createView();
        switchInputView(inputView, consoleHelper, false);
    }

    /** Re-attaches this helper's view if it was disconnected and feeds the given input view. */
    public void switchInputView(IInputView inputView, ConsoleHelper consoleHelper, boolean show) {
        this.inputView = inputView;
        this.consoleHelper = consoleHelper;
        if (view.getParent() == null) {
            parent.addView(view);
        }
        if (show) {
            showInput(true);
        }
    }

    protected void onInputChanged(String text) {
        inputView.setInput(text);
        consoleHelper.onInput(text);
    }

    public void disconnect() {
        hideInput(false);
        parent.removeView(view);
    }

    public void destroy() {
        disconnect();
    }
}
