package com.ss.aris.open.console.impl;

/** Shows what the user is typing, with a blinking cursor. */
public interface IInputView {
    void setInput(String input);

    void setTextSize(int size);

    void startTicking();

    void stopTicking();
}
