package com.ss.berris.impl;

/**
 * Flags fixed for this build of the launcher: not a VIP build, ads are not skipped, and the
 * launcher has the terminal style.
 */
public final class AppFlags {
    private AppFlags() {
    }

    public static boolean isVip() {
        return false;
    }

    public static boolean isTerminalStyle() {
        return true;
    }

    public static boolean shouldSkipAds() {
        return false;
    }
}
