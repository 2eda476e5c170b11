/*
 * Runs a dashboard panel that shows time, date and battery in the theme colour, and spins an arc
 * image once the time terminal view calls back. createContentView inflates the layout and caches its
 * text and battery views in fields, so every later call (theming, battery, status, time, date,
 * start) needs it to have run first. Other views are looked up through getContentView each time
 * instead of being cached. Battery, time and date values arrive as pushed strings and numbers;
 * only the month and weekday are computed here, from the current clock.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.TerminalConsoleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BluePlugin extends BasePlugin {
    public TextView timeTv;
    public TextView monthTv;
    public TextView dayTv;
    public TextView weekdayTv;
    public TextView batteryStatusTv;
    public TextView batteryTv;
    public BatteryView batteryView;
    /**
     * English locale keeps the labels in English on any device, e.g. "Mar" and "Tue". These
     * formatters are kept as fields and reused on each date update.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
    private final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);

    public BluePlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        // attachToRoot is false, so the returned view is not yet added to parent.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_plugin_blue, parent, false);
        batteryView = view.findViewById(R.id.batteryView);
        batteryTv = view.findViewById(R.id.grid_percent);
        batteryStatusTv = view.findViewById(R.id.grid_status);
        weekdayTv = view.findViewById(R.id.date_weekday);
        monthTv = view.findViewById(R.id.date_month);
        dayTv = view.findViewById(R.id.date_day);
        timeTv = view.findViewById(R.id.timeTv);
        return view;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        TerminalConsoleView timeTerminal = getContentView().findViewById(R.id.timeTerminalView);
        timeTerminal.setColor(color);

        View date_background = getContentView().findViewById(R.id.date_background);
        // MULTIPLY tints the drawable by multiplying each pixel's channels by the theme colour, so
        // white areas take the full colour and dark areas stay dark.
        date_background.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        View grid_background = getContentView().findViewById(R.id.grid_background);
        grid_background.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ((ImageView)getContentView().findViewById(R.id.date_arc)).setColorFilter(color);
        ((TextView)getContentView().findViewById(R.id.power)).setTextColor(color);

        // These cached fields are set only in createContentView, so theming before view creation would
        // hit null.
        batteryView.setColor(color);
        batteryTv.setTextColor(color);
        batteryStatusTv.setTextColor(color);
        timeTv.setTextColor(color);
        monthTv.setTextColor(color);
        dayTv.setTextColor(color);
        weekdayTv.setTextColor(color);
    }

    @Override
    public void setBatteryLevel(int percent) {
        // Text gets a literal percent sign, e.g. 72 becomes "72%", while the battery view receives
        // the bare number.
        batteryTv.setText(percent + "%");
        batteryView.setPercent(percent);
    }

    @Override
    public void setStatus(String s) {
        batteryStatusTv.setText(s);
    }

    @Override
    public void setTime(String timeText) {
        this.timeTv.setText(timeText);
    }

    @Override
    public void updateDate(String date) {
        Date dateD = new Date();
        // Only the day comes from the given string: its first two characters, e.g. "07" from
        // "07/03". A string shorter than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        dayTv.setText(date.substring(0, 2));
        // Month and weekday are formatted from a fresh Date rather than parsed from the date
        // argument, so they always show the current clock.
        monthTv.setText(monthFormat.format(dateD));
        weekdayTv.setText(weekdayFormat.format(dateD));
    }

    @Override
    public void onStart() {
        super.onStart();
        TerminalConsoleView timeTerminal = getContentView().findViewById(R.id.timeTerminalView);
        // The action passed here is what starts the arc spinning, so the arc stays still until the
        // terminal view invokes it.
        timeTerminal.playAnimation(true, new ArcSpinAction());
    }

    @Override
    public String getTitle() {
        // Empty title goes together with hasTitle returning false.
        return "";
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    // Callback handed to the time terminal view; starts spinning the date arc.
    private class ArcSpinAction extends Lambda<Unit> implements Function0<Unit> {
        /**
         * Arity 0 passed to Lambda matches Function0, which takes no arguments.
         */
        public ArcSpinAction(){
            super(0);
        }

        @Override
        public Unit invoke() {
            View view = getContentView().findViewById(R.id.date_arc);
            startRotation(view);
            // Returning Unit.INSTANCE satisfies the Function0<Unit> contract.
            return Unit.INSTANCE;
        }
    }

    private void startRotation(View view) {
        // Pivot at 0.5 of the view's own width and height rotates it about its centre.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // One full 360-degree turn every 8000 ms with a linear interpolator gives a steady 45
        // degrees per second.
        anim.setDuration(8000);
        anim.setInterpolator(new LinearInterpolator());
        // INFINITE with RESTART repeats from 0 forever, so the spin continues until the animation
        // is cleared.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        view.startAnimation(anim);
    }
}
