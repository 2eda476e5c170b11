/*
 * Receives package added and removed broadcasts, updates the shared ApplicationPipe list for the
 * named package, and posts the change on the default EventBus when an entry was actually added or
 * removed. Register it with filter().
 */
package indi.shinado.piping.pipes.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ss.aris.open.pipes.entity.Pipe;

import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the app pipe in step with installs and removals and posts each change as an
 * AppInstallChangeEvent.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    private final ApplicationPipe apps;

    public AppInstallReceiver(ApplicationPipe apps) {
        this.apps = apps;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package broadcasts carry a "package:" data URI, so without this scheme they would
        // not match the filter.
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a data URI "package:com.example" the scheme-specific part is "com.example".
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        Pipe app = added ? apps.add(packageName) : apps.remove(packageName);
        // add returns null when the package has no launchable activity, and remove returns null
        // when it had no listed entry; no event is posted in either case.
        if (app != null) {
            EventBus.getDefault().post(new AppInstallChangeEvent(
                    added ? AppInstallChangeEvent.ADDED : AppInstallChangeEvent.REMOVED, app));
        }
    }
}
