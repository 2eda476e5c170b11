package com.ss.berris.impl.keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shinado.piping.keyboard.KeyboardIOHelper;
import com.ss.aris.ConsoleSettings;
import com.ss.aris.open.console.Console;
import com.ss.aris.open.console.functionality.ITextureAris;
import com.ss.aris.open.console.impl.IInputView;
import com.ss.aris.open.console.text.OnMessageDisplayedCallback;
import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.PipeManager;
import com.ss.aris.open.pipes.entity.Instruction;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.pipes.impl.ScriptExecutor;
import com.ss.aris.open.pipes.pri.PRI;
import com.ss.aris.open.results.IResultView;
import com.ss.arison.R;
import com.ss.berris.impl.ButtonConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import indi.shinado.piping.addons.folder.AbsDeskMenu;
import indi.shinado.piping.config.InternalConfigs;
import indi.shinado.piping.console.ConsoleHelper;
import indi.shinado.piping.console.base.IDisplayView;
import indi.shinado.piping.console.io.IOHelper;
import indi.shinado.piping.pipes.IPipesLoader;
import indi.shinado.piping.pipes.impl.search.contacts.ContactPipe;

/**
 * The terminal activity: typed text is matched against the pipes, the matches are shown, and
 * Enter (or a tap on a match) executes one. Output is typed into the display.
 * Start order: content view, doCreate (display, results, pipe manager), preparePipes, then the
 * input view and the input helper, the init script, the prompt and onStartupHook.
 */
public abstract class KeyboardStyleLauncher extends Activity implements Console {
    protected Activity that;
    protected InternalConfigs configurations;
    protected SharedPreferences clipboardPref;
    protected int textColor;
    protected IOHelper mIOHelper;
    protected IDisplayView displayView;
    protected IResultView resultView;
    protected IInputView inputView;
    protected PipeManager mPipeManager;
    protected PipeManager ipManager;
    private IPipesLoader pipesLoader;
    private Typeface typeface;
    private ArrayList<Pipe> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected final ConsoleHelper mConsoleHelper = new ConsoleHelper() {
        @Override
        public void onInput(String text) {
            search(text);
        }

        @Override
        public void onEnter() {
            if (!results.isEmpty()) {
                KeyboardStyleLauncher.this.onEnter(results.get(0), "enter");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
        configurations = new InternalConfigs(this);
        clipboardPref = getSharedPreferences(getPrefsName(), MODE_PRIVATE);
        textColor = configurations.getTextColor(ITextureAris.ColorType.BASE, 0xff33ff66);
        String font = configurations.getTerminalTypeface(new ConsoleSettings().getTypeface());
        typeface = font.endsWith(".ttf") ? Typeface.createFromAsset(getAssets(), font) : Typeface.create(font, Typeface.NORMAL);
        setContentView(provideLayout());
        EventBus.getDefault().register(this);

        if (doCreate()) {
            preparePipes();
        }
        // The input view is built only now: subclasses find its text views in doCreate.
        inputView = provideInputView();
        mIOHelper = provideIOHelper();
        mIOHelper.connect(this, provideInputResultViewParent(), getResources().getBoolean(R.bool.landscape), inputView, mConsoleHelper);
        configIOHelper();
        onInputMethodReady();
        int size = configurations.getTextSize(14);
        displayView.setTextSize(size);
        inputView.setTextSize(size);
        if (shouldHideStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        runInitScript(() -> {
            setIndicator(null);
            onStartupHook();
        });
    }

    /** The content view; it must hold the views of layout_console. */
    protected int provideLayout() {
        return R.layout.layout_console;
    }

    /** Builds the display, the result bar, the pipe manager and the slide folder. True lets preparePipes run. */
    protected boolean doCreate() {
        mPipeManager = new PipeManager(this, this);
        ipManager = mPipeManager;
        pipesLoader = providePipesLoader();
        displayView = provideDisplayView();
        if (displayView != null) {
            displayView.attach((ViewGroup) findViewById(R.id.display_lines), textColor);
        }
        resultView = provideResultView();
        resultView.attach((ViewGroup) findViewById(R.id.result_bar), textColor, getButtonConfigs(),
                pipe -> onEnter(pipe, "click"));
        AbsDeskMenu menu = provideSlideFolder(true, false);
        if (menu != null) {
            ((ViewGroup) findViewById(R.id.console)).addView(menu.getView());
        }
        return true;
    }

    /** Loads every pipe of the loader that is not loaded yet. */
    protected void preparePipes() {
        for (int id : pipesLoader.getPipeIds()) {
            if (mPipeManager.getBasePipeById(id) == null) {
                preloadPipe(id);
            }
        }
    }

    protected void preloadPipe(int id) {
        BasePipe pipe = pipesLoader.createPipe(id);
        if (pipe != null) {
            mPipeManager.addPipe(pipe);
        }
    }

    /** Runs once at start; here it simply runs the runnable. */
    protected void runInitScript(Runnable runnable) {
        runnable.run();
    }

    /** Applies the stored keyboard settings to the built-in keyboard. */
    protected void configIOHelper() {
        if (mIOHelper instanceof KeyboardIOHelper) {
            KeyboardIOHelper keyboard = (KeyboardIOHelper) mIOHelper;
            keyboard.setLayout(configurations.getKeyboardLayout());
            keyboard.setButtonColor(configurations.getKeyboardButtonColor(0xff2a2a2a));
            keyboard.setBackgroundColor(configurations.getKeyboardBackground(0xff101010));
            keyboard.setTextColor(configurations.getKeyboardTextColor(textColor));
            keyboard.setKeyboardStyle(configurations.getKeyboardStyle(0));
            keyboard.displaySymbols(configurations.displaySymbols());
        }
    }

    /** Runs after an input helper has been connected and configured. */
    protected void onInputMethodReady() {
    }

    protected ViewGroup provideInputResultViewParent() {
        return findViewById(R.id.keyboard_holder);
    }

    protected Console provideConsole() {
        return this;
    }

    /**
     * Matches the text against the pipes. Text before the last "->" is converted to the chain
     * that the matches follow.
     */
    private void search(String text) {
        if (text.trim().isEmpty()) {
            resultView.clear(false);
            return;
        }
        int split = text.lastIndexOf("->");
        Pipe previous = split < 0 ? null : ScriptExecutor.convert(mPipeManager, text.substring(0, split));
        results = new ArrayList<>();
        for (Pipe match : mPipeManager.search(text.substring(split < 0 ? 0 : split + 2).trim())) {
            Pipe pipe = new Pipe(match);
            pipe.getPrevious().set(previous);
            results.add(pipe);
        }
        if (results.isEmpty()) {
            onNothing();
        } else {
            displayResult(results, new Instruction(text), 0);
        }
    }

    /** Shows a single pipe as the only result. */
    protected void displayResults(Pipe pipe) {
        results = new ArrayList<>();
        results.add(pipe);
        resultView.displayResult(results);
    }

    /** Executes the pipe chosen by Enter or a tap ("enter"/"click"). */
    public void onEnter(Pipe pipe, String klass) {
        mIOHelper.clearInput();
        pipe.startExecution();
    }

    /** Nothing matches the typed text. */
    public void onNothing() {
        resultView.clear(false);
    }

    /** A pipe without a result of its own has finished: the prompt comes back. */
    protected void onPipeFinished() {
        setIndicator(null);
    }

    @Override
    public void input(String text) {
        input(text, null);
    }

    /** Types the text; a PRI other than http(s) shows only its value. */
    @Override
    public void input(String text, OnMessageDisplayedCallback callback) {
        PRI pri = PRI.parse(text);
        String shown = pri == null || pri.head.startsWith("http") ? text : pri.value;
        Runnable done = () -> {
            if (callback != null) {
                callback.onMessageDisplayed();
            }
        };
        if (displayView != null) {
            displayView.type(shown, done);
        } else {
            done.run();
        }
    }

    public void showInputMethod(boolean force) {
        mIOHelper.showInput(force);
    }

    public void hideInputMethod(boolean animate) {
        mIOHelper.hideInput(animate);
    }

    public PipeManager getPipeManager() {
        return mPipeManager;
    }

    public BasePipe getContactPipe() {
        return new ContactPipe();
    }

    protected Typeface getTypeface() {
        return typeface;
    }

    protected int getThemeTextColor() {
        return textColor;
    }

    protected void doDelay(Runnable runnable, int delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        doPostResume(false);
    }

    @Override
    public void onBackPressed() {
        if (!onBackKeyPressed()) {
            super.onBackPressed();
        }
    }

    /** True when back was handled. A home screen does not close on back, so by default it is. */
    protected boolean onBackKeyPressed() {
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mIOHelper.destroy();
        super.onDestroy();
    }

    protected abstract String getPrefsName();

    protected abstract IDisplayView provideDisplayView();

    protected abstract IResultView provideResultView();

    protected abstract IOHelper provideIOHelper();

    protected abstract IInputView provideInputView();

    protected abstract IPipesLoader providePipesLoader();

    protected abstract AbsDeskMenu provideSlideFolder(boolean inflating, boolean stay);

    protected abstract Map<String, ButtonConfig> getButtonConfigs();

    protected abstract void displayResult(Collection<Pipe> results, Instruction instruction, int flags);

    /** Runs after each resume of the activity, which passes false. */
    protected abstract void doPostResume(boolean resumed);

    /** Runs once the init script has been typed and the prompt is shown. */
    protected abstract void onStartupHook();

    protected abstract boolean shouldHideStatusBar();
}
