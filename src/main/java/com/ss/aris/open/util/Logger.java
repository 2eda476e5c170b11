package com.ss.aris.open.util;

import android.util.Log;

/** The app's debug log. */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
