package com.ss.aris.open.console.functionality;

/** A console whose colours can be themed. */
public interface ITextureAris {

    /** The themable colours; the name also forms the colour's settings key (ConfigKeys.colorPrefix() + type). */
    enum ColorType {
        BASE, APP, CONTACT, PIPE, THEME, TERMINAL_BAR, TERMINAL_BACKGROUND
    }
}
