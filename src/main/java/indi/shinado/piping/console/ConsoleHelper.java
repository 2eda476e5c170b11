package indi.shinado.piping.console;

/** Receives what the input helper collects: the whole typed text on each change, and Enter. */
public interface ConsoleHelper {
    void onInput(String text);

    void onEnter();
}
