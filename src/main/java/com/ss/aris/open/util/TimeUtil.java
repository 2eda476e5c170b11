/*
 * Formats the current local time with fixed English-locale patterns. Each call makes a new
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.ss.aris.open.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** e.g. "14:05:09". */
    public static String getTimeWithSecond() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** e.g. "2026-12-16 14:05". */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date());
    }
}
