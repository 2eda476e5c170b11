package com.ss.aris.open.pipes.entity;

/** The typed text that a set of results answers. */
public class Instruction {
    public final String input;

    public Instruction(String input) {
        this.input = input;
    }
}
