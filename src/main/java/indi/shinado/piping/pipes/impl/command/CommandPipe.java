package indi.shinado.piping.pipes.impl.command;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

/** Pipe 1, the default pipe: the console's own command "clear" ($#clear). */
public class CommandPipe extends BasePipe {
    @Override
    public int getId() {
        return 1;
    }

    @Override
    protected void load() {
        items.add(new Pipe(getId(), "clear", "$#clear", this));
    }

    @Override
    public void execute(Pipe pipe) {
        console.clear();
    }
}
