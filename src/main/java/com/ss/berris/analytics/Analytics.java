package com.ss.berris.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's one event log. Each event is written as one line under the tag "Analytics": the
 * event name followed by its values, separated by spaces.
 */
public final class Analytics {
    public static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(Context context, String event) {
        write(event);
    }

    public static void logEvent(Context context, String event, String value) {
        write(event + " " + value);
    }

    public static void logEvent(Context context, String event, String key, String value) {
        write(event + " " + key + " " + value);
    }

    // A category (e.g. "plugin"), the label inside it and the action taken.
    public static void track(Context context, String category, String label, String action) {
        write(category + " " + label + " " + action);
    }

    private static void write(String line) {
        Log.i(TAG, line);
    }
}
