/*
 * IOHelper.connect sets activity and then calls createView, which builds a hidden EditText. Every
 * text change is passed whole to onInputChanged, which updates the input view and the
 * ConsoleHelper, and the keyboard's action key leads to ConsoleHelper.onEnter. showInput and
 * hideInput only focus the field and ask the InputMethodManager to open or close the soft
 * keyboard.
 */
package indi.shinado.piping.console.io;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ss.aris.open.console.impl.DeviceConsole;

/** Typing through the system input method, into an invisible one-line field. */
public class InputMethodIOHelper extends IOHelper {
    private EditText editText;

    @Override
    protected View createView() {
        editText = new EditText(activity);
        // One pixel and zero alpha keep the field out of sight while it can still take focus and
        // receive the system keyboard.
        editText.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        editText.setAlpha(0);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
            }
        });
        // Every editor action counts as Enter, not only GO; returning true consumes it.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            consoleHelper.onEnter();
            return true;
        });
        return editText;
    }

    private InputMethodManager imm() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void showInput(boolean force) {
        // The input method shows only for the focused view, so focus is requested first.
        editText.requestFocus();
        imm().showSoftInput(editText, force ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void hideInput(boolean animate) {
        imm().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void clearInput() {
        // Clearing fires afterTextChanged with an empty string, so the input view and the console
        // are cleared too.
        editText.setText("");
    }

    @Override
    public void setInputType(DeviceConsole.InputType inputType) {
        editText.setInputType(inputType == DeviceConsole.InputType.NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    /** The system input method resizes the window, so the status bar stays. */
    @Override
    public boolean canHideStatusBar() {
        return false;
    }
}
