package com.ss.aris;

/** The console's default look, used where no setting has been stored. */
public class ConsoleSettings {

    /** The default terminal typeface: the system monospace family. */
    public String getTypeface() {
        return "monospace";
    }
}
