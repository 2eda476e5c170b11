package com.ss.berris;

/** Told the id of each pipe the terminal executes. */
public interface ExecutionListener {
    void onPipeExecuted(int id);
}
