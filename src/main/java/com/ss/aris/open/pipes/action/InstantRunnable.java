package com.ss.aris.open.pipes.action;

import com.ss.aris.open.pipes.entity.Pipe;

import java.util.List;

/** A pipe whose items can be run at once, without typing. */
public interface InstantRunnable {
    List<Pipe> getInstantRunnables();
}
