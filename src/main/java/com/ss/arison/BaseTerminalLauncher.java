/*
 * Abstract terminal-style launcher that runs pipes through a console. Before each executed pipe it
 * echoes a formatted command chain, it wraps views into feed lines or floating windows, and it
 * types scripted auto-input lines after results or after nothing is found. State read in onCreate
 * and doCreate (the auto-input lines and the executing and console-output templates) is used later
 * by onEnter, displayResult and onNothing, so command chains stay empty until doCreate has loaded
 * the templates. Keyboard settings reach the IO helper only when it is a KeyboardIOHelper.
 * switchIOHelper replaces the helper by destroying, creating, connecting and reconfiguring in that
 * order. Pause, resume and destroy start or stop the input caret ticking and are forwarded to the
 * optional widget.
 */
package com.ss.arison;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;

import com.shinado.piping.keyboard.KeyboardIOHelper;
import com.ss.aris.open.console.impl.AdvanceConsole;
import com.ss.aris.open.console.impl.DeviceConsole;
import com.ss.aris.open.console.impl.IInputView;
import com.ss.aris.open.console.impl.Overlay;
import com.ss.aris.open.console.text.OnMessageDisplayedCallback;
import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.action.InstantRunnable;
import com.ss.aris.open.pipes.entity.Instruction;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.pipes.impl.ScriptExecutor;
import com.ss.aris.open.pipes.pri.PRI;
import com.ss.aris.open.results.IResultView;
import com.ss.aris.open.util.Logger;
import com.ss.aris.open.util.TimeUtil;
import com.ss.aris.open.widget.ArisWidget;
import com.ss.arison.display.TerminalDisplayView;
import com.ss.arison.multiple.MultipleLauncher;
import com.ss.arison.result.horizontal.DefaultResultView;
import com.ss.arison.views.OverlayRelativeLayout;
import com.ss.berris.impl.keyboard.KeyboardStyleLauncher;
import com.ss.berris.EventTracker;
import com.ss.berris.ExecutionListener;
import com.ss.berris.InputMethodConfigurable;
import com.ss.berris.analytics.Analytics;
import com.ss.berris.configs.AutoInputEnabledEvent;
import com.ss.berris.configs.AutoInputStringEvent;
import com.ss.berris.impl.ButtonConfig;

import indi.shinado.piping.addons.folder.AbsDeskMenu;
import indi.shinado.piping.bridge.IInstantRun;
import indi.shinado.piping.console.base.IDisplayView;
import indi.shinado.piping.console.io.IOHelper;
import indi.shinado.piping.console.io.InputMethodIOHelper;
import indi.shinado.piping.pipes.IPipesLoader;
import indi.shinado.piping.pipes.SystemInfo;
import indi.shinado.piping.pipes.impl.action.text.InstantEntity;
import indi.shinado.piping.pipes.impl.action.text.InstantRunFactory;
import indi.shinado.piping.utils.DisplayUtil;
import indi.shinado.piping.view.InputView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseTerminalLauncher extends KeyboardStyleLauncher
        implements AdvanceConsole, EventTracker, IInstantRun {
    protected TextView inputDisplayText;
    protected TextView indicatorText;

    /**
     * Templates loaded in doCreate from the configurations. An empty executingFormat turns off the
     * echoed command chain completely, whatever the console-output template holds.
     */
    private String executingFormat = "", consoleOutputFormat = "";
    /**
     * Lines that feedNextAutoInput cycles through. They are split on newlines in onCreate and
     * again whenever an AutoInputStringEvent arrives.
     */
    private String[] autoInputLines;
    /**
     * When true, runInitScript appends ".display" to the PRI type it sends for the init text.
     */
    private boolean initAsAdmin = false;
    private boolean autoInputEnabled = false;
    private boolean autoTypingEffect = true;
    /**
     * Position in autoInputLines. It is used modulo the array length, so it wraps, and it is reset
     * to 0 when new lines arrive.
     */
    private int autoInputIndex = 0;

    /**
     * Hook for the text echoed before a pipe runs. onEnter skips the echo when this returns an
     * empty string.
     */
    protected String getCommandChain(Pipe pipe) {
        return buildCommandChain(pipe);
    }

    /**
     * Builds an inline feed line around a view. The view is tagged with its pipe, the line's bar
     * is tinted with the theme text color, and focus changes are forwarded to the callback, which
     * must not be null.
     */
    private OverlayRelativeLayout wrapInFeedLine(View view, Pipe pipe, int width, int height, final AdvanceConsole.ViewEventCallback callback) {
        view.setTag(pipe);
        OverlayRelativeLayout feedLine = (OverlayRelativeLayout) LayoutInflater.from(that)
                .inflate(R.layout.layout_feed_view_line, null, false);
        View bar = feedLine.findViewById(R.id.bar);
        if (bar != null) {
            bar.setBackgroundColor(getThemeTextColor());
        }

        // The line's id is view.hashCode(), so the wrapper can later be found from the wrapped view
        // alone.
        feedLine.setId(view.hashCode());
        // Android throws if a view that already has a parent is added elsewhere, so the view is
        // detached first.
        detachFromParent(view);

        ViewGroup content = feedLine.findViewById(R.id.content);
        content.removeAllViews();

        // Only positive sizes are treated as dp and converted. Zero and negative values pass
        // through unchanged, so layout constants such as MATCH_PARENT and WRAP_CONTENT still work.
        width = width > 0 ? (int) DisplayUtil.dip2px(that, width) : width;
        height = height > 0 ? (int) DisplayUtil.dip2px(that, height) : height;
        content.addView(view, new ViewGroup.LayoutParams(width, height));

        feedLine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                callback.onFocusChange(hasFocus);
            }
        });

        return feedLine;
    }

    /**
     * Walks back through getPrevious() recursively, so the chain starts at the first pipe.
     * Example: with executingFormat "$s" and pipes "ls" then "grep", the result is the
     * console-output prefix + "ls -> grep". Only the first pipe gets the console-output prefix. A
     * "$#clear" pipe adds nothing of its own, but the " -> " joining it to the next pipe stays.
     */
    private String buildCommandChain(Pipe pipe) {
        if (pipe == null) {
            return "";
        }

        if ("$#clear".equals(pipe.getExecutable())) {
            return "";
        }

        if (executingFormat.isEmpty()) {
            return "";
        }

        Pipe previous = pipe.getPrevious().get();

        if (previous == null) {
            if (executingFormat.isEmpty()) {
                return "";
            }

            return formatConsoleOutput() + formatExecutingString(pipe);
        } else {
            if (executingFormat.isEmpty()) {
                return "";
            }

            return buildCommandChain(previous) + " -> " + formatExecutingString(pipe);
        }
    }

    /**
     * A plain launcher always shows the input method. A MultipleLauncher shows it only while its
     * input is enabled.
     */
    private void showInputMethodIfNeeded() {
        if (!(this instanceof MultipleLauncher) || ((MultipleLauncher) this).isInputEnabled()) {
            showInputMethod(true);
        }
    }

    private void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Types the next scripted line only when both auto input and the typing effect are on.
     * Example: with lines ["ls","help"], successive calls type "ls", "help", "ls".
     */
    private void feedNextAutoInput() {
        if (autoInputEnabled && autoTypingEffect) {
            input(autoInputLines[autoInputIndex++ % autoInputLines.length]);
        }
    }

    /**
     * Builds the analytics name from the pipe's base-pipe class with "Pipe" removed, e.g.
     * "SearchPipe" becomes "Search". "NULL" and "BP_NULL" mark missing pipes.
     */
    private void reportPipeExecution(Pipe pipe, String events) {
        String name;
        if (pipe == null)
            name = "NULL";
        else {
            BasePipe basePipe = pipe.getBasePipe();
            if (basePipe == null)
                name =  "BP_NULL";
            else {
                // For id 18 the executable is converted through ScriptExecutor. A successful
                // conversion is logged as "alias_" plus the converted class name, and the
                // ExecutionListener then gets the converted pipe's id. If the conversion returns
                // null, the listener is not called.
                if (pipe.getId() == 18) {
                    pipe = ScriptExecutor.convert(getPipeManager(), pipe.getExecutable());

                    if (pipe == null || pipe.getBasePipe() == null)
                        name = basePipe.getClass().getSimpleName();
                    else
                        name = "alias_" + pipe.getBasePipe().getClass().getSimpleName();
                } else
                    name = basePipe.getClass().getSimpleName();
            }

            if (that instanceof ExecutionListener) {
                if (pipe != null) {
                    ((ExecutionListener) that).onPipeExecuted(pipe.getId());
                }
            }
        }

        Analytics.logEvent(that, "exe_", events, name.replace("Pipe", ""));
    }

    public void setKeySoundEnabled(boolean keySoundEnabled) {
        if (mIOHelper instanceof KeyboardIOHelper) {
            ((KeyboardIOHelper) mIOHelper).setKeyboardSoundEffectEnabled(keySoundEnabled);
        }
    }

    /**
     * The runnable runs on every path. It runs after the PRI message is displayed, at once when
     * the value is empty, or at once when input is not allowed, so callers can chain startup steps
     * on it.
     */
    private void sendPriInput(String type, String value, final Runnable runnable) {
        if (isInputAllowed()) {
            if (displayView != null)
                displayView.clear(true);
            if (!value.isEmpty())
                input(new PRI(type, value).toString(), new OnMessageDisplayedCallback() {
                    @Override
                    public void onMessageDisplayed() {
                        if (runnable != null)
                            runnable.run();
                    }
                });
            else if (runnable != null)
                runnable.run();
        } else if (runnable != null)
            runnable.run();
    }

    public void setKeyVibrate(int vibrate) {
        if (mIOHelper instanceof KeyboardIOHelper) {
            ((KeyboardIOHelper) mIOHelper).setKeyboardVibrate(vibrate);
        }
    }

    public void setSymbolsDisplayed(boolean symbolsDisplayed) {
        if (mIOHelper instanceof KeyboardIOHelper) {
            ((KeyboardIOHelper) mIOHelper).displaySymbols(symbolsDisplayed);
        }
    }

    /**
     * Looks for files in the watched folder modified within the last 60 seconds, e.g. one written
     * 30 s ago qualifies and one written 90 s ago does not. It shows at most one of them through
     * base pipe 22 and returns true when it does.
     */
    private boolean displayRecentDownload(InstantEntity entity) {
        String executable = entity.executable;
        File file = new File(executable);
        long now = System.currentTimeMillis();
        if (file.exists() && file.isDirectory()) {
            String[] children = file.list();
            String path;
            File childFile;
            String content;

            if (children != null) {
                for (String child : children) {
                    path = executable + "/" + child;
                    childFile = new File(path);

                    if (childFile.isFile() && now - childFile.lastModified() <= 60 * 1000) {
                        content = new PRI("file", path).toString();
                        // Each file's PRI string is remembered in clipboardPref, so a file is
                        // offered only once. The flag is written before the pipe lookup, so a file
                        // is marked even if base pipe 22 is absent and nothing is shown.
                        if (!clipboardPref.getBoolean("displayed_" + content, false)) {
                            clipboardPref.edit().putBoolean("displayed_" + content, true).apply();
                            BasePipe pipe = getPipeManager().getBasePipeById(22);
                            if (pipe != null) {
                                Pipe p = new Pipe(pipe.getDefaultPipe());
                                p.setDisplayName("$/" + entity.name + "/" + child);
                                p.setExecutable(content);
                                displayResults(p);
                                return true;
                            }
                        }
                    }
                }
            } else
                return false;
        } else
            return false;

        return false;
    }

    /**
     * The old helper is destroyed before the new one connects to the same input view, and
     * configuration is reapplied before the input method is shown and onInputMethodReady runs.
     */
    public void switchIOHelper(int type) {
        mIOHelper.destroy();
        mIOHelper = createIOHelper(type);

        Logger.d("KeyboardIOHelper", "connect on change");
        mIOHelper.connect(that,
                provideInputResultViewParent(),
                that.getResources().getBoolean(R.bool.landscape),
                inputView,
                mConsoleHelper);
        configIOHelper();

        showInputMethod(true);

        onInputMethodReady();
    }

    /**
     * Devices with D-pad, trackball or wheel navigation always get InputMethodIOHelper. Otherwise
     * a stored value of 0 selects the on-screen KeyboardIOHelper and any other value selects
     * InputMethodIOHelper.
     */
    private IOHelper createIOHelper(int inputMethodStorage) {
        if (hasDpadNavigation()) {
            return  new InputMethodIOHelper();
        } else
            return inputMethodStorage == 0 ? new KeyboardIOHelper() : new InputMethodIOHelper();
    }

    private boolean hasDpadNavigation() {
        Configuration config = that.getResources().getConfiguration();

        return config.navigation == Configuration.NAVIGATION_DPAD ||
                config.navigation == Configuration.NAVIGATION_TRACKBALL ||
                config.navigation == Configuration.NAVIGATION_WHEEL;
    }

    /**
     * The widget is created before its view is requested. If the layout has no widgetLayout, the
     * widget is still created but not attached. Its view replaces everything that was in the
     * layout.
     */
    protected void attachWidget(ArisWidget widget) {
        widget.onCreate(that, this);
        ViewGroup widgetLayout = findViewById(R.id.widgetLayout);

        if (widgetLayout != null) {
            /* clear all items */
            View root = widget.getView(widgetLayout, "");
            widgetLayout.removeAllViews();
            widgetLayout.addView(root);
        }
    }

    /**
     * With no init text, the runnable is still run, 100 ms later, on a Handler bound to the
     * calling thread's Looper. Otherwise the text is sent as an "admin.ss.init" PRI and the
     * runnable runs once it has been displayed.
     */
    protected void runInitScript(final Runnable runnable) {
        String initText = getInitText();
        if (initText.isEmpty())
            new Handler().postDelayed(runnable, 100);
        else {
            String type = "admin.ss.init";
            if (initAsAdmin)
                type += ".display";
            sendPriInput(type, initText, runnable);
        }
    }

    public void setKeyboardLayout(int layout) {
        if (mIOHelper instanceof KeyboardIOHelper) {
            ((KeyboardIOHelper) mIOHelper).setLayout(layout);
        }
    }

    public void setKeyButtonColor(int keyButtonColor) {
        if (mIOHelper instanceof KeyboardIOHelper) {
            ((KeyboardIOHelper) mIOHelper).setButtonColor(keyButtonColor);
        }
    }

    /**
     * Clears results, displayed output and typed input together. resultView is used without a null
     * check, so it must exist.
     */
    @Override
    public void clear() {
        resultView.clear(false);
        if (displayView != null)
            displayView.clear(false);
        mIOHelper.clearInput();
    }

    @Override
    public void clearInput() {
        mIOHelper.clearInput();
    }

    @Override
    public void clearOverlays() {

    }

    @Override
    public void disableAutoTypingEffect() {
        autoTypingEffect = false;
    }

    @Override
    public void disconnectIO() {
        mIOHelper.disconnect();
    }

    /**
     * Opens a floating window in the placeholder container and returns it as the overlay. The
     * content view is tagged with its pipe so getOverlayByPipe can find it later.
     */
    @Override
    public Overlay displayOverlay(View contentView, final Pipe pipe, int width, int height, final AdvanceConsole.ViewEventCallback callback) {
        contentView.setTag(pipe);
        final ViewGroup container = findViewById(R.id.new_window_place_holder);

        final OverlayRelativeLayout view = (OverlayRelativeLayout) LayoutInflater.from(that)
                .inflate(R.layout.layout_new_window, container, false);

        ViewDragHelper.create(container, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return true;
            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.dismiss();
            }
        });

        // Same hashCode-based id scheme as feed lines, which lets removeOverlay find the window
        // from the content view.
        view.setId(contentView.hashCode());
        int baseHeight = (int) DisplayUtil.dip2px(that, 100);
        int offset = (int) DisplayUtil.dip2px(that, 45);

        width = width > 0 ? (int) DisplayUtil.dip2px(that, width) : width;
        height = height > 0 ? (int) DisplayUtil.dip2px(that, height) : height;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Each new window is staggered by the number of windows already open. With one window
        // open, leftMargin = 2 × 45 dp = 90 dp and topMargin = 100 dp + 90 dp = 190 dp, both
        // converted to pixels.
        params.topMargin = baseHeight + (params.leftMargin = (container.getChildCount() + 1) * offset);

        container.addView(view, params);

        detachFromParent(contentView);
        ViewGroup content = view.findViewById(R.id.content);
        content.removeAllViews();
        content.addView(contentView);

        // The window starts at scale 0 and grows to full size over 200 ms with a decelerating
        // curve.
        view.setScaleX(0);
        view.setScaleY(0);

        view.animate().setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .scaleX(1)
                .scaleY(1).start();

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                callback.onFocusChange(hasFocus);
            }
        });

        return view;
    }

    /**
     * Copies the results into an ArrayList for the result view. Auto input advances even when
     * results is null.
     */
    @Override
    protected void displayResult(
            Collection<Pipe> results,
            Instruction instruction,
            int flags) {
        if (results != null) {
            ArrayList<Pipe> pipes = new ArrayList<>(results);
            resultView.displayResult(pipes);
        }

        /* auto input */
        feedNextAutoInput();
    }

    @Override
    public Overlay displayView(View view, Pipe pipe, int width, int height, AdvanceConsole.ViewEventCallback callback) {
        // The wrapped line is handed to the display view and also returned as the overlay handle,
        // so callers can later pass the original view to removeOverlay.
        OverlayRelativeLayout feedLine = wrapInFeedLine(view, pipe, width, height, callback);
        displayView.display(feedLine, callback);

        return feedLine;
    }

    @Override
    protected boolean doCreate() {
        // super.doCreate runs first so that displayView and resultView exist before their
        // typefaces are set.
        boolean created = super.doCreate();

        if (displayView != null)
            displayView.setTypeface(getTypeface());

        resultView.setTypeface(getTypeface());

        // The templates are read here, so command chains built before doCreate come out empty.
        executingFormat = getExecutingTemplate();
        consoleOutputFormat = getConsoleOutputTemplate();

        findViewById(R.id.inputDisplayArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseTerminalLauncher this_ = BaseTerminalLauncher.this;
                // A MultipleLauncher with input disabled gets onInputAreaClicked instead of the
                // input method.
                if (this_ instanceof MultipleLauncher) {
                    MultipleLauncher base = (MultipleLauncher) this_;
                    if (!base.isInputEnabled()) {
                        base.onInputAreaClicked();
                    } else {
                        this_.showInputMethod(true);
                    }
                } else {
                    this_.showInputMethod(true);
                }
            }
        });

        inputDisplayText = findViewById(R.id.inputDisplay);
        indicatorText = findViewById(R.id.indicator);
        inputDisplayText.setTypeface(getInputTypeface());
        indicatorText.setTypeface(getTypeface());

        attachCurrentWidget();
        /* input view */
        View touchView = getTouchView();
        // Tapping the touch view, indicator or input text shows the input method, subject to
        // showInputMethodIfNeeded.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showInputMethodIfNeeded();
            }
        };

        if (touchView != null)
            touchView.setOnClickListener(listener);

        indicatorText.setOnClickListener(listener);
        inputDisplayText.setOnClickListener(listener);

        return created;
    }

    @Override
    protected void doPostResume(boolean resumed) {
        // Only when resumed is false: optionally shows the keyboard after a delay, then scans the
        // watched folders for new downloads.
        if (!resumed) {
            if (configurations.showKeyboardOnResume()) {
                Logger.d("DefaultLauncher", "show input on resume");
                showInputMethodDelayed();
            }
            scanWatchedFolders();
        }
    }

    public void setKeyboardBackgroundColor(int backgroundColor) {
        if (mIOHelper instanceof KeyboardIOHelper) {
            ((KeyboardIOHelper) mIOHelper).setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void enableAutoTypingEffect() {
        autoTypingEffect = true;
    }

    public void setKeyboardTextColor(int buttonTextColor) {
        if (mIOHelper instanceof KeyboardIOHelper) {
            ((KeyboardIOHelper) mIOHelper).setTextColor(buttonTextColor);
        }
    }

    public void setKeyboardStyle(int keyboardStyle) {
        if (mIOHelper instanceof KeyboardIOHelper) {
            ((KeyboardIOHelper) mIOHelper).setKeyboardStyle(keyboardStyle);
        }
    }

    protected abstract ArisWidget getWidget();

    /**
     * Collects instant-run entities from every pipe that implements InstantRunnable and skips null
     * conversions. It returns an empty list when the pipe manager is not set.
     */
    @Override
    public ArrayList<InstantEntity> getInstantRunnable() {
        ArrayList<InstantEntity> runnables = new ArrayList<>();
        if (mPipeManager != null) {
            Collection<BasePipe> pipes = mPipeManager.getAllPipes();
            for (BasePipe pipe : pipes) {
                if (pipe instanceof InstantRunnable) {
                    List<Pipe> subs = ((InstantRunnable) pipe).getInstantRunnables();
                    for (Pipe sub : subs) {
                        InstantEntity entity = sub.toInstantRun();

                        if (entity != null)
                            runnables.add(entity);
                    }
                }
            }
        }
        return runnables;
    }

    /**
     * Compares tags by reference against the pipe set in displayOverlay. It checks only the first
     * child of each window's content and returns that content view, not the window.
     */
    @Override
    public View getOverlayByPipe(Pipe pipe) {
        ViewGroup container = findViewById(R.id.new_window_place_holder);

        if (container != null) {
            int size = container.getChildCount();
            for (int i = 0; i < size; i++) {
                View v = container.getChildAt(i);
                ViewGroup content = v.findViewById(R.id.content);

                if (content.getChildCount() > 0) {
                    View c = content.getChildAt(0);
                    if (c.getTag() == pipe) {
                        return c;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    protected Typeface getInputTypeface() {
        return getTypeface();
    }

    /**
     * Applies the same size to the output display and the input line.
     */
    public void setDisplayTextSize(int size) {
        displayView.setTextSize(size);
        inputView.setTextSize(size);
    }

    @Override
    protected String getPrefsName() {
        return "com.ss.a2is";
    }

    @Override
    public void input(String input, OnMessageDisplayedCallback callback) {
        if (callback == null) {
            PRI pri = PRI.parse(input);
            if (pri == null || "http".equals(pri.head) || "https".equals(pri.head)) {
                super.input(input, null);
                return;
            }
        }

        super.input(input, callback);
    }

    /**
     * InputMethodIOHelper gets a 500 ms delay before showing. Other helpers are shown on the next
     * Handler turn with no delay.
     */
    protected void showInputMethodDelayed() {
        long delay = mIOHelper instanceof InputMethodIOHelper ? 500 : 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(true);
            }
        }, delay);
    }

    @Override
    public void notify(Pipe pipe) {

    }

    /**
     * Hook checked by sendPriInput. When it returns false, init text is skipped but the follow-up
     * runnable still runs.
     */
    protected boolean isInputAllowed() {
        return true;
    }

    /**
     * "//" becomes a line break, "$t" the 12-hour time and "$v" the app version name. Example:
     * "hi//$t" gives "hi" then "03:04:05" on the next line.
     */
    protected String getInitText() {
        return configurations.getInitText()
                .replaceAll("//", "\n")
                .replace("$t", new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH).format(new Date()))
                .replace("$v", new SystemInfo(that).getVersionName());
    }

    protected String getConsoleOutputTemplate() {
        return configurations.getConsoleOutput();
    }

    protected String getExecutingTemplate() {
        return configurations.getExecutingString();
    }

    /**
     * Pipe ids preloaded by preparePipes before the base class prepares the rest. Subclasses can
     * override the list.
     */
    protected int[] getPreloadPipeIds() {
        return new int[] {103, 10, 19, 104, 105, 14, 16, 75, 76};
    }

    @Subscribe
    public void onAutoInputChanged(AutoInputEnabledEvent event) {
        autoInputEnabled = event.isEnabled();
    }

    @Subscribe
    public void onAutoInputChanged(AutoInputStringEvent event) {
        // New script text restarts the cycle at its first line.
        autoInputLines = event.getText().split("\n");
        autoInputIndex = 0;
    }

    @Override
    protected boolean onBackKeyPressed() {
        // While the on-screen keyboard is showing, Back only hides it and the event is consumed.
        if (mIOHelper instanceof KeyboardIOHelper && ((KeyboardIOHelper) mIOHelper).isShowing()) {
            mIOHelper.hideInput(true);
            return true;
        }

        return super.onBackKeyPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read after super.onCreate so that configurations is available, and before any result can
        // trigger feedNextAutoInput.
        autoInputEnabled = configurations.isAutoInputEnabled();
        autoInputLines = configurations.getAutoInputString().split("\n");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ArisWidget widget = getWidget();

        if (widget != null)
            widget.onDestroy();
    }

    @Override
    public void onEnter(final Pipe pipe, String klass) {
        // The command chain is echoed before super.onEnter runs the pipe, so it appears above that
        // pipe's output.
        String command = getCommandChain(pipe);

        if (!command.isEmpty())
            input(command);

        super.onEnter(pipe, klass);

        // && binds tighter than ||. Finishing is scheduled after 200 ms when the pipe is null, or
        // when its id is not 11 and it has no result.
        if (pipe == null || pipe.getId() != 11 && !pipe.hasResult()) {
            doDelay(new Runnable() {
                @Override
                public void run() {
                    onPipeFinished();
                }
            }, 200);
        }

        // Reported last, after the pipe has been handed to the base class.
        reportPipeExecution(pipe, klass);
    }

    @Override
    public void onNothing() {
        super.onNothing();

        // Auto input also advances when nothing matched, so a script keeps typing even when a line
        // finds no results.
        feedNextAutoInput();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Caret ticking stops while paused and restarts in onResume. Hiding the input on pause
        // pairs with the optional show in doPostResume.
        stopTicking();

        ArisWidget widget = getWidget();

        if (widget != null)
            widget.onPause();

        Logger.d("DefaultLauncher", "hide input on pause");
        hideInputMethod(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        startTicking();
        ArisWidget widget = getWidget();

        if (widget != null)
            widget.onResume();
    }

    @Subscribe
    public void onUserNameChanged(UserNameChangedEvent event) {
        // Passing null re-reads the user name and resets the prompt to "name:~".
        setIndicator(null);
    }

    @Override
    protected void preparePipes() {
        int[] preloadIds = getPreloadPipeIds();
        for (int id : preloadIds)
            preloadPipe(id);

        super.preparePipes();
    }

    @Override
    protected IDisplayView provideDisplayView() {
        return new TerminalDisplayView();
    }

    /**
     * Only subclasses that implement InputMethodConfigurable read the stored input method choice.
     * All others use the on-screen keyboard.
     */
    @Override
    protected IOHelper provideIOHelper() {
        if (this instanceof InputMethodConfigurable) {
            return createIOHelper(configurations.getInputMethod(getInputMethodType()));
        }
        return new KeyboardIOHelper();
    }

    public int getInputMethodType() {
        return 0;
    }

    @Override
    protected IInputView provideInputView() {
        return new InputView(inputDisplayText, indicatorText, provideConsole());
    }

    @Override
    protected IPipesLoader providePipesLoader() {
        return new PipesLoader();
    }

    @Override
    protected IResultView provideResultView() {
        return new DefaultResultView();
    }

    @Override
    protected AbsDeskMenu provideSlideFolder(boolean inflating, boolean stay) {
        return null;
    }

    @Override
    public void reconnectIO() {
        mIOHelper.switchInputView(inputView, mConsoleHelper, false);
    }

    @Override
    public void removeOverlay(View view) {
        ViewGroup container = findViewById(R.id.console);
        // Finds the wrapper through the hashCode-based id that was assigned when it was built,
        // anywhere under the console (feed lines and windows), and takes it from its own parent.
        View wrapper = container.findViewById(view.hashCode());
        if (wrapper != null) detachFromParent(wrapper);
    }

    @Override
    public View getTouchView() {
        return findViewById(R.id.touchView);
    }

    @Override
    public void setIndicator(String indicator) {
        // Example: user "root" with indicator "tmp" shows "root:tmp", and a null indicator shows
        // "root:~".
        String display = configurations.getUserName();
        if (indicator == null)
            indicatorText.setText(display + ":~");
        else {
            indicatorText.setText(display + ":" + indicator + "");
        }
    }

    @Override
    public void setInputType(DeviceConsole.InputType inputType) {
        mIOHelper.setInputType(inputType);
    }

    @Override
    protected void onStartupHook() {

    }

    @Override
    protected boolean shouldHideStatusBar() {
        // Devices with D-pad-style navigation always hide the status bar. Otherwise the IO helper
        // decides.
        if (hasDpadNavigation())
            return true;

        return mIOHelper.canHideStatusBar();
    }

    @Override
    public void startTicking() {
        // inputView can be null before the views are provided, so ticking calls are guarded.
        if (inputView != null)
            inputView.startTicking();
    }

    @Override
    public void stopTicking() {
        if (inputView != null)
            inputView.stopTicking();
    }

    @Override
    public void updateInstantRuns() {
        BasePipe basePipe = mPipeManager.getBasePipeById(5);
        basePipe.refresh();
    }

    public int getGrayTextColor() {
        return Color.parseColor("#555555");
    }

    protected void scanWatchedFolders() {
        // Runs only while READ_EXTERNAL_STORAGE is granted. It stops at the first watched folder
        // that displayed a file, so each call shows at most one file.
        if (ContextCompat.checkSelfPermission(that, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            List<InstantEntity> watchList = InstantRunFactory.getWatchList();

            if (watchList != null) {
                for (InstantEntity en : watchList) {
                    if (displayRecentDownload(en))
                        break;
                }
            }
        }
    }

    private void attachCurrentWidget() {
        ArisWidget widget = getWidget();
        if (widget != null) {
            attachWidget(widget);
        }
    }

    private String replaceTimeTokens(String meta) {
        return meta.replace("$t", TimeUtil.getTimeWithSecond())
                .replace("$T", TimeUtil.getDateTime());
    }

    /**
     * Fills the executing template: $s is the full executable, $p its first comma-separated part
     * and $n the display name. $c is the second part, or the whole executable when there is no
     * comma. Example: "a,b,c" gives $p = "a" and $c = "b", and "a" gives $p = $c = "a".
     */
    private String formatExecutingString(Pipe pipe) {
        String[] split = pipe.getExecutable().split(",");
        String append = pipe.getExecutable();

        append = executingFormat.replace("$s", append)
                .replace("$t", TimeUtil.getTimeWithSecond())
                .replace("$T", TimeUtil.getDateTime())
                .replace("$p", split[0])
                .replace("$n", pipe.getDisplayName());

        if (executingFormat.contains("$c")) {
            if (split.length > 1) {
                append = append.replace("$c", split[1]);
            } else {
                append = append.replace("$c", pipe.getExecutable());
            }
        }

        return append;
    }

    private String formatConsoleOutput() {
        return replaceTimeTokens(consoleOutputFormat);
    }

    public void loadContactPipe() {
        Logger.d("DefaultLauncher", "loadContactPipe");
        // The Handler is bound to the calling thread, so the confirmation message is typed on that
        // thread after the contact pipe's items load.
        final Handler handler = new Handler();
        BasePipe contact = getContactPipe();
        contact.setIpManager(ipManager);
        getPipeManager().addNewPipe(contact, that.getPackageName(), new BasePipe.OnItemsLoadedListener() {
            @Override
            public void onItemsLoaded(BasePipe basePipe, int id) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        input(that.getString(R.string.contact_enabled));
                    }
                });
            }
        });
    }

    public void removeDefaultPipe() {
        getPipeManager().removePipe(1);
    }

    /**
     * Maps result-item selectors of the form "id=N" to the icon for each output button.
     */
    @Override
    protected Map<String, ButtonConfig> getButtonConfigs() {
        Map<String, ButtonConfig> outputButtons = new HashMap<>();

        outputButtons.put("id=2", new ButtonConfig(R.drawable.ic_p_add, false));
        outputButtons.put("id=13", new ButtonConfig(R.drawable.ic_uninstall, false));
        outputButtons.put("id=12", new ButtonConfig(R.drawable.ic_p_info, false));
        outputButtons.put("id=28", new ButtonConfig(R.drawable.ic_close_large, false));

        return outputButtons;
    }
}
