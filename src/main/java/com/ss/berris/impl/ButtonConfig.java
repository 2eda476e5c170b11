package com.ss.berris.impl;

/** The icon shown on a pipe's results in the result bar, optionally tinted with the text colour. */
public class ButtonConfig {
    public final int icon;
    public final boolean tinted;

    public ButtonConfig(int icon, boolean tinted) {
        this.icon = icon;
        this.tinted = tinted;
    }
}
