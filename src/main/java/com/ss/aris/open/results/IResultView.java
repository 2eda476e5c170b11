package com.ss.aris.open.results;

import android.graphics.Typeface;
import android.view.ViewGroup;

import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.berris.impl.ButtonConfig;

import java.util.ArrayList;
import java.util.Map;

/** Shows the pipes that match the typed input; a tap selects one. */
public interface IResultView {
    interface OnResultSelectedListener {
        void onResultSelected(Pipe pipe);
    }

    /** buttons maps "id=<pipe id>" to the icon shown on that pipe's results. */
    void attach(ViewGroup parent, int textColor, Map<String, ButtonConfig> buttons, OnResultSelectedListener listener);

    void displayResult(ArrayList<Pipe> results);

    /** Removes the results; animate asks for a transition where the view has one. */
    void clear(boolean animate);

    void setTypeface(Typeface typeface);
}
