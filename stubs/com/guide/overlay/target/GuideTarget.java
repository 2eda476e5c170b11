// Stand-in for com.guide.overlay (a Spotlight-like tutorial overlay), written from its callers in
// BaseAppDrawerLauncher and AbsPlugin.
package com.guide.overlay.target;

import android.app.Activity;
import android.view.View;

import com.guide.overlay.shape.CircleShape;

/** One highlighted view with its shape, title and description. */
public class GuideTarget {

    public final View anchor;
    public final CircleShape shape;
    public final CharSequence title;
    public final CharSequence description;

    private GuideTarget(View anchor, CircleShape shape, CharSequence title, CharSequence description) {
        this.anchor = anchor;
        this.shape = shape;
        this.title = title;
        this.description = description;
    }

    public static class Builder {
        private View anchor;
        private CircleShape shape = new CircleShape(100f);
        private CharSequence title = "";
        private CharSequence description = "";

        public Builder(Activity activity) {
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(CircleShape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public GuideTarget build() {
            return new GuideTarget(anchor, shape, title, description);
        }
    }
}
