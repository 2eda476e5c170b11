package com.ss.aris.open.pipes;

import android.content.Context;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

/** Holds the loaded pipes by id and searches them in id order. */
public class PipeManager {
    private final ConcurrentSkipListMap<Integer, BasePipe> pipes = new ConcurrentSkipListMap<>();
    private final Context context;
    private final Console console;

    public PipeManager(Context context, Console console) {
        this.context = context;
        this.console = console;
    }

    /** Sets the pipe up, loads its items and registers it. */
    public void addPipe(BasePipe pipe) {
        pipe.setUp(context, console);
        pipe.setIpManager(this);
        pipe.refresh();
        pipes.put(pipe.getId(), pipe);
    }

    /**
     * Loads the pipe on a background thread, registers it, then tells the listener on that
     * thread. The source package is the one that provides the pipe.
     */
    public void addNewPipe(final BasePipe pipe, String source, final BasePipe.OnItemsLoadedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                addPipe(pipe);
                listener.onItemsLoaded(pipe, pipe.getId());
            }
        }).start();
    }

    public BasePipe getBasePipeById(int id) {
        return pipes.get(id);
    }

    public Collection<BasePipe> getAllPipes() {
        return pipes.values();
    }

    public void removePipe(int id) {
        pipes.remove(id);
    }

    public List<Pipe> search(String input) {
        List<Pipe> result = new ArrayList<>();
        for (BasePipe pipe : pipes.values()) {
            result.addAll(pipe.search(input));
        }
        return result;
    }
}
