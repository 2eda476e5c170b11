package indi.shinado.piping.pipes;

import com.ss.aris.open.pipes.BasePipe;

/** Creates the launcher's pipes by id. */
public interface IPipesLoader {
    /** The ids of the pipes loaded at start. */
    int[] getPipeIds();

    /** A new pipe for the id, or null when this loader has none. */
    BasePipe createPipe(int id);
}
