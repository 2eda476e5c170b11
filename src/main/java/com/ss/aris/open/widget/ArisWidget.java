package com.ss.aris.open.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;

/** A widget the launcher shows in its widget area and keeps in step with its lifecycle. */
public interface ArisWidget {
    void onCreate(Activity activity, Console console);

    View getView(ViewGroup parent, String arguments);

    void onPause();

    void onResume();

    void onDestroy();
}
