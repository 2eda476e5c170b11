package indi.shinado.piping.pipes.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * System screens for one installed app, named by its executable ("packageName,activity") or by
 * its package name.
 */
public class AppManager {

    public static void uninstall(Context context, String executable) {
        context.startActivity(new Intent(Intent.ACTION_DELETE, packageUri(executable)));
    }

    public static void info(Context context, String executable) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(executable)));
    }

    private static Uri packageUri(String executable) {
        return Uri.parse("package:" + executable.split(",")[0]);
    }
}
