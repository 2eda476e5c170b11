/*
 * A main-looper Handler reposts the sample Runnable every second between onCreate and onDestroy.
 * Each sample appends a reading from BasePlugin.memoryPercent, trims the list and replaces the
 * chart data. startSystemClean runs clean, takes a sample at once and then calls back, all
 * synchronously on the calling thread.
 */
package indi.shinado.piping.pipes.impl.action.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ss.arison.plugins.BasePlugin;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Charts memory use over time: from onCreate it samples the used-RAM percentage every
 * SAMPLE_MS and shows the last MAX_POINTS samples as a line in `color`, until onDestroy.
 * startSystemClean asks the system to end background processes, then samples again.
 */
public class LineChartPresenter {
    public interface MemoryCleanCallback {
        void onMemoryCleared();
    }

    static final int SAMPLE_MS = 1000;
    static final int MAX_POINTS = 20;

    /**
     * The colour is read at each sample, so a change shows from the next sample on.
     */
    public int color = Color.WHITE;
    private final Context context;
    private final LineChartView chartView;
    private final List<Integer> samples = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            addSample();
            handler.postDelayed(this, SAMPLE_MS);
        }
    };

    public LineChartPresenter(Context context, LineChartView chartView) {
        this.context = context;
        this.chartView = chartView;
    }

    public void onCreate(Bundle state) {
        // Removing the Runnable first keeps a repeated onCreate from starting a second sampling
        // loop; the saved state is not used.
        handler.removeCallbacks(sample);
        handler.post(sample);
    }

    public void onDestroy() {
        handler.removeCallbacks(sample);
    }

    private void addSample() {
        samples.add(BasePlugin.memoryPercent(context));
        // With 21 samples the oldest is removed, so the x indices stay 0 to 19 and the line shifts
        // left as time passes.
        if (samples.size() > MAX_POINTS) samples.remove(0);
        List<PointValue> values = new ArrayList<>();
        for (int i = 0; i < samples.size(); i++) values.add(new PointValue(i, samples.get(i)));
        List<Line> lines = new ArrayList<>();
        lines.add(new Line(values).setColor(color).setHasPoints(false).setCubic(true));
        chartView.setLineChartData(new LineChartData(lines));
    }

    public void startSystemClean(MemoryCleanCallback callback) {
        clean(context);
        addSample();
        callback.onMemoryCleared();
    }

    /** Asks the system to end the background processes of every app not visible to the user. */
    public static void clean(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, in which case nothing is ended.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Lower importance values mean more important processes, so foreground and visible
                // ones are skipped, and every package of the rest is asked to stop.
                if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) continue;
                for (String pkg : process.pkgList) am.killBackgroundProcesses(pkg);
            }
        }
    }
}
