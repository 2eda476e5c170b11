package com.ss.berris.home;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system chooser of the default home app, so the user can pick this launcher.
 */
public class WidgetUnlocker {

    private final Context context;

    public WidgetUnlocker(Context context) {
        this.context = context;
    }

    public void start() {
        Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
