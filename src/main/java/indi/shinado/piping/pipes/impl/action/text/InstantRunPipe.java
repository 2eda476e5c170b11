/*
 * Offers the watched shared-storage folders as pipes and, when one runs, types the names of its
 * entries into the console. load fills the inherited items list, and getInstantRunnables hands out
 * that same list.
 */
package indi.shinado.piping.pipes.impl.action.text;

import android.text.TextUtils;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.action.InstantRunnable;
import com.ss.aris.open.pipes.entity.Pipe;

import java.io.File;
import java.util.List;

/** Pipe 5: the watched folders that exist; executing one lists its files. */
public class InstantRunPipe extends BasePipe implements InstantRunnable {
    @Override
    public int getId() {
        return 5;
    }

    @Override
    protected void load() {
        for (InstantEntity entity : InstantRunFactory.getWatchList()) {
            // A missing folder, or a path that is not a directory, is skipped, so only existing
            // folders become items.
            if (new File(entity.executable).isDirectory()) {
                items.add(new Pipe(getId(), entity.name, entity.executable, this));
            }
        }
    }

    @Override
    public List<Pipe> getInstantRunnables() {
        return items;
    }

    @Override
    public void execute(Pipe pipe) {
        console.input(TextUtils.join("\n", new File(pipe.getExecutable()).list()));
    }
}
