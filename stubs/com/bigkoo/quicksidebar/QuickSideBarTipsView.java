// Stand-in for com.bigkoo.quicksidebar (QuickSideBar), written from its callers in BaseAppDrawerLauncher.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The bubble beside the side bar that shows the touched letter at the letter's height. */
public class QuickSideBarTipsView extends TextView {

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setText(String letter, int position, float y) {
        setText(letter);
        setTranslationY(y - getHeight() / 2f);
    }
}
