/*
 * Static helpers that build a vertical LinearLayout column in code, append views to it at full
 * width, and recolour a set of views with one theme colour. Each builder returns the view it made,
 * so a caller can keep it in a field and later pass it to tint.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.globe.view.GlobeView;
import com.ss.views.GridLineView;
import com.ss.views.ProgressLineView;
import com.ss.views.RadarView;
import com.ss.views.RingProgressView;

/** Builds the small code-made contents of the plugins that have no layout file, and themes them. */
final class PluginViews {
    private PluginViews() {
    }

    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    static TextView text(LinearLayout parent, float sizeSp) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(sizeSp);
        // A height of 0 tells add to let the text wrap its own height.
        return add(parent, view, 0);
    }

    /** Adds the view at full width; heightDp 0 means wrap content. */
    static <T extends View> T add(LinearLayout parent, T view, int heightDp) {
        // Converts dp to pixels with the screen density, so 48 dp at density 2.0 gives 96 px; the
        // int cast drops any fraction.
        int height = heightDp == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (heightDp * parent.getResources().getDisplayMetrics().density);
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    static void tint(int color, View... views) {
        for (View view : views) {
            // Each view takes only the first branch that matches its type, and views of any other
            // type are left unchanged. A ProgressLineView is recoloured by setting its current
            // progress again together with the new colour.
            if (view instanceof TextView) ((TextView) view).setTextColor(color);
            else if (view instanceof ProgressLineView) ((ProgressLineView) view).setProgress(((ProgressLineView) view).getProgress(), color);
            else if (view instanceof RingProgressView) ((RingProgressView) view).setThemeColor(color);
            else if (view instanceof RadarView) ((RadarView) view).setColor(color);
            else if (view instanceof GridLineView) ((GridLineView) view).setBoundaryColor(color);
            else if (view instanceof GlobeView) ((GlobeView) view).setThemeColor(color);
        }
    }
}
