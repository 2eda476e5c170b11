package indi.shinado.piping.pipes.impl.search.applications;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Pipe 2: the installed apps that can be launched. An app's executable is
 * "packageName,activityClassName"; executing it starts that activity.
 */
public class ApplicationPipe extends BasePipe {
    @Override
    public int getId() {
        return 2;
    }

    @Override
    protected void load() {
        items.addAll(query(null));
    }

    private List<Pipe> query(String packageName) {
        Intent intent = launcherIntent().setPackage(packageName);
        PackageManager pm = context.getPackageManager();
        List<Pipe> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            apps.add(new Pipe(getId(), info.loadLabel(pm).toString(),
                    info.activityInfo.packageName + "," + info.activityInfo.name, this));
        }
        return apps;
    }

    /** A new list of the app pipes. */
    public List<Pipe> getAll() {
        return new ArrayList<>(items);
    }

    /** Adds the newly installed package's app and returns it; null if it has none to launch. */
    public Pipe add(String packageName) {
        List<Pipe> apps = query(packageName);
        if (apps.isEmpty()) {
            return null;
        }
        items.add(apps.get(0));
        return apps.get(0);
    }

    /** Removes the package's app and returns it; null if it was not listed. */
    public Pipe remove(String packageName) {
        for (Pipe app : items) {
            if (app.getExecutable().startsWith(packageName + ",")) {
                items.remove(app);
                return app;
            }
        }
        return null;
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private ComponentName component(Pipe pipe) {
        String[] split = pipe.getExecutable().split(",");
        return new ComponentName(split[0], split[1]);
    }

    @Override
    public void execute(Pipe pipe) {
        context.startActivity(launcherIntent().setComponent(component(pipe)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public Drawable loadIcon(Pipe pipe) {
        try {
            return context.getPackageManager().getActivityIcon(component(pipe));
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageManager().getDefaultActivityIcon();
        }
    }
}
