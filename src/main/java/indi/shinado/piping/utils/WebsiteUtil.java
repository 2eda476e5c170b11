/*
 * Both methods start an activity from the given context and leave the choice of app to the system.
 */
package indi.shinado.piping.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages and mail drafts in other apps.
 */
public class WebsiteUtil {

    public static void start(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        // The address goes both into the mailto URI and into EXTRA_EMAIL as a one-element array.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }
}
