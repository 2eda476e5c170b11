package com.ss.arison.configs;

/** Keys of the theme settings, as passed in a theme's extras (see ThemeUploader). */
public class ConfigKeys {

    /** Followed by an ITextureAris.ColorType name, e.g. "color_BASE". */
    public static String colorPrefix() {
        return "color_";
    }

    public static String textSizeKey() {
        return "textSize";
    }

    public static String keyboardTextColorKey() {
        return "keyboardTextColor";
    }

    public static String keyboardBackgroundKey() {
        return "keyboardBackground";
    }

    public static String keyboardButtonColorKey() {
        return "keyboardButtonColor";
    }

    public static String keyboardStyleKey() {
        return "keyboardStyle";
    }

    public static String inputMethodKey() {
        return "InputMethod";
    }
}
