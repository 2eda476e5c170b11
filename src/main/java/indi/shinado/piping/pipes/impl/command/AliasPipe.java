package indi.shinado.piping.pipes.impl.command;

import android.content.Context;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.pipes.impl.ScriptExecutor;

import java.util.Map;

/**
 * Pipe 18: user aliases, stored as name → script in the "aliases" preferences. Executing an
 * alias runs the pipe its script converts to.
 */
public class AliasPipe extends BasePipe {
    @Override
    public int getId() {
        return 18;
    }

    @Override
    protected void load() {
        for (Map.Entry<String, ?> alias : context.getSharedPreferences("aliases", Context.MODE_PRIVATE).getAll().entrySet()) {
            items.add(new Pipe(getId(), alias.getKey(), String.valueOf(alias.getValue()), this));
        }
    }

    @Override
    public void execute(Pipe pipe) {
        Pipe target = ScriptExecutor.convert(ipManager, pipe.getExecutable());
        if (target != null) {
            target.startExecution();
        }
    }
}
