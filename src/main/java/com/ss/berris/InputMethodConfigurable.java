package com.ss.berris;

/** Marks a launcher whose input method (built-in keyboard or system) follows the stored setting. */
public interface InputMethodConfigurable {
}
