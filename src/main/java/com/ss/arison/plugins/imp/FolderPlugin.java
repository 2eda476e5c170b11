/*
 * Shows the data directory path, fixed when the content view is built, over a storage percentage
 * and a progress line. Every view is made in createContentView, so that must run before onStart or
 * applyThemeColor use them. onStart runs BasePlugin's start first, then reads the storage figure
 * once for both views, and applyThemeColor tints all three.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.aris.open.console.Console;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.ProgressLineView;

/** The storage folder: its path and how full it is, read again on each start. */
public final class FolderPlugin extends BasePlugin {
    private TextView pathTv;
    private TextView storageTv;
    private ProgressLineView storageLine;

    public FolderPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LinearLayout layout = PluginViews.column(getContext());
        pathTv = PluginViews.text(layout, 12);
        storageTv = PluginViews.text(layout, 20);
        storageLine = PluginViews.add(layout, new ProgressLineView(getContext(), null), 6);
        pathTv.setText(Environment.getDataDirectory().getPath());
        return layout;
    }

    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(color);
        PluginViews.tint(color, pathTv, storageTv, storageLine);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read once so the text and the line agree. A full volume gives 100, and a volume
        // reporting zero total bytes gives 0 through BasePlugin's guard.
        int percent = getStoragePercent();
        storageTv.setText("STORAGE " + percent + "%");
        storageLine.setProgress(percent, null);
    }

    @Override
    public String getTitle() {
        return "FOLDER";
    }
}
