// Stand-in for com.bigkoo.quicksidebar (QuickSideBar), written from its callers in BaseAppDrawerLauncher.
package com.bigkoo.quicksidebar.listener;

/** Hears the letter under the finger on a QuickSideBarView and when touching starts or stops. */
public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
