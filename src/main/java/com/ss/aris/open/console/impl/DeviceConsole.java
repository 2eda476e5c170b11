package com.ss.aris.open.console.impl;

import android.view.View;

import com.ss.aris.open.console.Console;

/** A console that owns the device's input: keyboard or input method, cursor, touch area. */
public interface DeviceConsole extends Console {
    enum InputType {TEXT, NUMBER}

    void setInputType(InputType inputType);

    void startTicking();

    void stopTicking();

    void disconnectIO();

    void reconnectIO();

    View getTouchView();

    void enableAutoTypingEffect();

    void disableAutoTypingEffect();
}
