/*
 * Reads details of the running app from the package manager.
 */
package indi.shinado.piping.pipes;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemInfo {
    private final Context context;

    public SystemInfo(Context context) {
        this.context = context;
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
