package com.ss.aris.open.console.impl;

import android.view.View;

import com.ss.aris.open.pipes.entity.Pipe;

/** A console that can also show views: inline in the feed, or as floating windows. */
public interface AdvanceConsole extends DeviceConsole {
    interface ViewEventCallback {
        void onFocusChange(boolean hasFocus);
    }

    Overlay displayOverlay(View view, Pipe pipe, int width, int height, ViewEventCallback callback);

    Overlay displayView(View view, Pipe pipe, int width, int height, ViewEventCallback callback);

    void removeOverlay(View view);

    View getOverlayByPipe(Pipe pipe);

    void clearOverlays();
}
