package com.ss.arison.configs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The settings page of the host app is told which launcher to configure and which activity to
 * come back to.
 */
public class SettingsConfig {

    public Bundle build(Context context, Activity activity, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putString("activity", activity.getClass().getName());
        bundle.putString("label", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        return bundle;
    }
}
