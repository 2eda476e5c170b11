package com.ss.arison;

/**
 * A launcher with a pull-up app drawer.
 */
public interface IAppDrawer {

    void expandPanel();
}
