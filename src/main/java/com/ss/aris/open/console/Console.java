package com.ss.aris.open.console;

import com.ss.aris.open.console.text.OnMessageDisplayedCallback;
import com.ss.aris.open.pipes.entity.Pipe;

/** The terminal that pipes and plugins write to. */
public interface Console {
    /** Types a message into the terminal. */
    void input(String text);

    /** Types a message and calls back once it is fully displayed. */
    void input(String text, OnMessageDisplayedCallback callback);

    void clear();

    void clearInput();

    /** Sets the prompt: null gives "user:~". */
    void setIndicator(String indicator);

    int getTextColor();

    void notify(Pipe pipe);
}
