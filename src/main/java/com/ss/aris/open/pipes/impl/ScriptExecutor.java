package com.ss.aris.open.pipes.impl;

import com.ss.aris.open.pipes.PipeManager;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.List;

/** Turns a script such as "a -> b" into a pipe chain. */
public class ScriptExecutor {
    /**
     * Each " -> " separated part becomes a copy of the first pipe that matches it, linked to the
     * part before through getPrevious(). Returns the last pipe, or null if a part matches nothing.
     */
    public static Pipe convert(PipeManager pipeManager, String script) {
        Pipe previous = null;
        for (String part : script.split("->")) {
            List<Pipe> found = pipeManager.search(part.trim());
            if (found.isEmpty()) {
                return null;
            }
            Pipe pipe = new Pipe(found.get(0));
            pipe.getPrevious().set(previous);
            previous = pipe;
        }
        return previous;
    }
}
