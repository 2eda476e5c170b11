/*
 * The host pushes the date, time and battery level into string fields at any time. Each onStart
 * writes them into the console view as two shell-style commands and plays its typing animation
 * with a callback that does nothing. createContentView must run before applyThemeColor or onStart,
 * because both use the console view it creates.
 */
package com.ss.terminal.view.terminal2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.TerminalConsoleView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A terminal that types the pushed date, time and battery as command output on each start. */
public final class TerminalPlugin extends BasePlugin {
    private TerminalConsoleView console;
    /**
     * Each field stays empty until its setter is first called, so a start before any push prints
     * the prompts with empty output.
     */
    private String date = "", time = "", battery = "";

    public TerminalPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        console = new TerminalConsoleView(getContext(), null);
        console.setTypeface(Typeface.MONOSPACE);
        return console;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        console.setColor(color);
    }

    @Override
    public void updateDate(String date) {
        this.date = date;
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void setBatteryLevel(int level) {
        // A level of 85 becomes "85%".
        battery = level + "%";
    }

    @Override
    public void onStart() {
        super.onStart();
        console.setText("$ date\n" + date + " " + time + "\n$ battery\n" + battery);
        console.playAnimation(true, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public String getTitle() {
        return "TERMINAL";
    }
}
