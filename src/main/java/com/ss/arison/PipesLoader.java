/*
 * Tells the pipe loader which pipe ids exist and builds a new pipe object for each id.
 */
package com.ss.arison;

import com.ss.aris.open.pipes.BasePipe;

import indi.shinado.piping.pipes.IPipesLoader;
import indi.shinado.piping.pipes.impl.action.text.InstantRunPipe;
import indi.shinado.piping.pipes.impl.command.AliasPipe;
import indi.shinado.piping.pipes.impl.command.CommandPipe;
import indi.shinado.piping.pipes.impl.command.FilePipe;
import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe;

/** The terminal's pipes: 1 commands, 2 apps, 5 watched folders, 18 aliases, 22 files. */
public class PipesLoader implements IPipesLoader {
    @Override
    public int[] getPipeIds() {
        // Every id here has a case in createPipe, so adding a pipe means changing both.
        return new int[]{1, 2, 5, 18, 22};
    }

    @Override
    public BasePipe createPipe(int id) {
        switch (id) {
            case 1:
                return new CommandPipe();
            case 2:
                // LauncherActivity looks up id 2 to feed its app-install receiver.
                return new ApplicationPipe();
            case 5:
                return new InstantRunPipe();
            case 18:
                return new AliasPipe();
            case 22:
                return new FilePipe();
            // Any id not listed above gives null instead of a pipe.
            default:
                return null;
        }
    }
}
