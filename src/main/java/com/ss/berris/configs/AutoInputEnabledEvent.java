package com.ss.berris.configs;

/** Posted when auto-input is switched on or off. */
public class AutoInputEnabledEvent {
    private final boolean enabled;

    public AutoInputEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
