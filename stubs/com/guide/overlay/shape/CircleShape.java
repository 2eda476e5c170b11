// Stand-in for com.guide.overlay (a Spotlight-like tutorial overlay), written from its callers in
// BaseAppDrawerLauncher and AbsPlugin.
package com.guide.overlay.shape;

/** The round hole cut around a target's anchor. */
public class CircleShape {

    private final float radius;

    public CircleShape(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }
}
