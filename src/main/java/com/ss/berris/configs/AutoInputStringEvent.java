package com.ss.berris.configs;

/** Posted when the auto-input script changes. */
public class AutoInputStringEvent {
    private final String text;

    public AutoInputStringEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
