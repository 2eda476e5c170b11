// Stand-in for an ad network's full-screen ad (no ad network can be reached here): shows a plain
// placeholder dialog; a tap on it counts as a click, and closing it ends the ad.
package com.ss.common.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

final class StandInAdView {
    interface Events {
        void onClicked();

        void onClosed();
    }

    static void show(Context context, String label, Events events) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> events.onClicked());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> events.onClosed());
        dialog.show();
    }
}
