package indi.shinado.piping.pipes.impl.action.text;

/** Something that can be run at once: a name and what it runs, e.g. a watched folder's path. */
public class InstantEntity {
    public final String name;
    public final String executable;

    public InstantEntity(String name, String executable) {
        this.name = name;
        this.executable = executable;
    }
}
