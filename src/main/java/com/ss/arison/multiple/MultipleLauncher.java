package com.ss.arison.multiple;

import android.os.Bundle;

import com.ss.arison.BaseTerminalLauncher;

import indi.shinado.piping.config.InternalConfigs;

/**
 * A terminal launcher that is one of several home apps (themes) sharing one device.
 * {@code globalConfig} is the drawer's name for the same settings store as {@code configurations}.
 */
public abstract class MultipleLauncher extends BaseTerminalLauncher {

    protected InternalConfigs globalConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        globalConfig = new InternalConfigs(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * False makes a tap on the input area call {@link #onInputAreaClicked()} instead of showing
     * the input method.
     */
    public boolean isInputEnabled() {
        return true;
    }

    /**
     * Called on a tap on the input area while input is disabled.
     */
    public void onInputAreaClicked() {
    }
}
