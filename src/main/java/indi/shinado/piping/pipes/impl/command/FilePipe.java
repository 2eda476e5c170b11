package indi.shinado.piping.pipes.impl.command;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

/** Pipe 22: a file shown as a "file://" item; executing it prints the file's path. */
public class FilePipe extends BasePipe {
    @Override
    public int getId() {
        return 22;
    }

    @Override
    protected void load() {
    }

    @Override
    public void execute(Pipe pipe) {
        console.input(pipe.getExecutable());
    }
}
