package indi.shinado.piping.bridge;

import java.util.ArrayList;

import indi.shinado.piping.pipes.impl.action.text.InstantEntity;

/** Gives the entities that can be run at once, and refreshes the pipe that lists them. */
public interface IInstantRun {
    ArrayList<InstantEntity> getInstantRunnable();

    void updateInstantRuns();
}
