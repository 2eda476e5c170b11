package com.ss.arison.multiple;

/**
 * What the app-drawer asks of the concrete launcher.
 */
public interface IMultipleBridge {

    /**
     * True makes a long tap on an app open its menu instead of dragging its icon.
     */
    boolean isDragDisabled();
}
