package com.ss.aris.open.console.impl;

/** A view shown by the console around a pipe's view; dismiss removes it. */
public interface Overlay {
    void dismiss();
}
