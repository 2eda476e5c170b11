// Stand-in for com.guide.overlay (a Spotlight-like tutorial overlay), written from its callers in
// BaseAppDrawerLauncher and AbsPlugin.
package com.guide.overlay;

/** Told when the overlay has been shown and when it has closed. */
public interface GuideStateListener {
    void onStarted();

    void onEnded();
}
