/*
 * Writes ad lifecycle steps to Analytics under the event name "ad_" plus the placement number, for
 * example "ad_2", with the step as its value.
 */
package com.ss.berris.adstats;

import android.content.Context;

import com.ss.berris.analytics.Analytics;

/** Logs each step of an ad's life for one placement: request, load, fill, error, impression, click. */
public class InterstitialHelper {
    private final Context context;

    public InterstitialHelper(Context context) {
        this.context = context;
    }

    public void trackRequest(int position) {
        log(position, "request");
    }

    public void trackLoaded(int position) {
        log(position, "loaded");
    }

    public void trackFilled(int position) {
        log(position, "filled");
    }

    /**
     * Errors use the key and value form, so the log line reads "ad_2 error" followed by the
     * message.
     */
    public void trackError(int position, String error) {
        Analytics.logEvent(context, "ad_" + position, "error", error);
    }

    public void trackImpression(int position) {
        log(position, "impression");
    }

    public void trackClick(int position) {
        log(position, "click");
    }

    private void log(int position, String step) {
        Analytics.logEvent(context, "ad_" + position, step);
    }
}
