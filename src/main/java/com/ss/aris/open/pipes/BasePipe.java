package com.ss.aris.open.pipes;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.ArrayList;
import java.util.List;

/** A source of pipes with one id: it loads its items, matches typed input and runs an item. */
public abstract class BasePipe {
    public interface OnItemsLoadedListener {
        void onItemsLoaded(BasePipe basePipe, int id);
    }

    protected Context context;
    protected Console console;
    protected PipeManager ipManager;
    protected final List<Pipe> items = new ArrayList<>();

    public abstract int getId();

    /** Fills items; called by refresh. */
    protected abstract void load();

    public abstract void execute(Pipe pipe);

    public void setUp(Context context, Console console) {
        this.context = context;
        this.console = console;
    }

    public void setIpManager(PipeManager ipManager) {
        this.ipManager = ipManager;
    }

    /** The template pipe of this source, named after it, with an empty executable. */
    public Pipe getDefaultPipe() {
        return new Pipe(getId(), getClass().getSimpleName(), "", this);
    }

    public void refresh() {
        items.clear();
        load();
    }

    /** Items whose searchable name contains the input, ignoring case. */
    public List<Pipe> search(String input) {
        List<Pipe> result = new ArrayList<>();
        for (Pipe item : items) {
            if (item.getSearchableName().contains(input.toLowerCase())) {
                result.add(item);
            }
        }
        return result;
    }

    public boolean hasResult() {
        return false;
    }

    public Drawable loadIcon(Pipe pipe) {
        return null;
    }
}
