package com.ss.berris;

/** Marks a launcher that reports its events through Analytics. */
public interface EventTracker {
}
