package com.ss.aris.open.pipes.entity;

import android.graphics.drawable.Drawable;

import com.ss.aris.open.pipes.BasePipe;

import indi.shinado.piping.pipes.impl.action.text.InstantEntity;

/** One item a BasePipe offers: what is shown, what runs, and the pipe before it in a chain. */
public class Pipe {
    /** Holds the pipe before this one in a chain such as "a -> b". */
    public static class Previous {
        private Pipe pipe;

        public Pipe get() {
            return pipe;
        }

        public void set(Pipe pipe) {
            this.pipe = pipe;
        }
    }

    private final int id;
    private String displayName;
    private String executable;
    private final BasePipe basePipe;
    private final Previous previous = new Previous();

    public Pipe(int id, String displayName, String executable, BasePipe basePipe) {
        this.id = id;
        this.displayName = displayName;
        this.executable = executable;
        this.basePipe = basePipe;
    }

    public Pipe(Pipe pipe) {
        this(pipe.id, pipe.displayName, pipe.executable, pipe.basePipe);
        previous.set(pipe.previous.get());
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExecutable() {
        return executable;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    /** The lower-case name that typed input is matched against. */
    public String getSearchableName() {
        return displayName.toLowerCase();
    }

    public BasePipe getBasePipe() {
        return basePipe;
    }

    public Previous getPrevious() {
        return previous;
    }

    public boolean hasResult() {
        return basePipe.hasResult();
    }

    public Drawable getIconDrawable() {
        return basePipe.loadIcon(this);
    }

    public InstantEntity toInstantRun() {
        return new InstantEntity(displayName, executable);
    }

    public void startExecution() {
        basePipe.execute(this);
    }
}
