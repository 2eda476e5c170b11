package com.ss.berris.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Points earned by watching ads, the time of the last reward, the ad type used to earn them, the
 * wallpaper of each theme and whether the user was sent to set the default home. All are kept in
 * the SharedPreferences file "points".
 */
public final class PointsManager {
    // Black, as a decimal colour string
    private static final String DEFAULT_WALLPAPER = "-16777216";
    private final SharedPreferences prefs;

    public PointsManager(Context context) {
        prefs = context.getSharedPreferences("points", Context.MODE_PRIVATE);
    }

    public int getPoints() {
        return prefs.getInt("points", 0);
    }

    /** Returns the new total. */
    public int addPoints(int points) {
        int total = getPoints() + points;
        prefs.edit().putInt("points", total).apply();
        return total;
    }

    public long getLastRewardTime() {
        return prefs.getLong("last_reward_time", 0L);
    }

    public void setLastRewardTime(long time) {
        prefs.edit().putLong("last_reward_time", time).apply();
    }

    /** 0 earns with a rewarded video, any other value with an interstitial. */
    public int getEarnPointsAdType() {
        return prefs.getInt("earn_points_ad_type", 0);
    }

    /** A decimal colour string, an image address or a file path; black when none is stored. */
    public String getWallpaper(String packageName) {
        return prefs.getString("wallpaper_" + packageName, DEFAULT_WALLPAPER);
    }

    public void setWaitingForDefaultHome(boolean waiting) {
        prefs.edit().putBoolean("waiting_for_default_home", waiting).apply();
    }
}
