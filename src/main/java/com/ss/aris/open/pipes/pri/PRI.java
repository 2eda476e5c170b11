package com.ss.aris.open.pipes.pri;

/** A typed message of the form "head://value", e.g. "file:///sdcard/a.txt". */
public class PRI {
    public final String head;
    public final String value;

    public PRI(String head, String value) {
        this.head = head;
        this.value = value;
    }

    /** Returns null when the text has no "://". */
    public static PRI parse(String text) {
        int i = text.indexOf("://");
        return i < 0 ? null : new PRI(text.substring(0, i), text.substring(i + 3));
    }

    @Override
    public String toString() {
        return head + "://" + value;
    }
}
