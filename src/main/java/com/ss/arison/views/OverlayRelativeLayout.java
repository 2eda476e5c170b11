package com.ss.arison.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ss.aris.open.console.impl.Overlay;

/** The frame of an inline feed line or a floating window; dismiss removes it from its parent. */
public class OverlayRelativeLayout extends RelativeLayout implements Overlay {
    public OverlayRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
    }
}
