package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.arison.plugins.AbsPlugin;
import com.ss.views.GridLineView;
import com.ss.views.RadarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Defines the RadarPlugin class which extends the AbsPlugin abstract class.
 * Handles the management and display of a radar visualization.
 */
public final class RadarPlugin
        extends AbsPlugin {


    /**
     * RadarView instance for radar displays.
     */
    public RadarView radarView;

    /**
     * ImageView instance for map displays.
     */
    public ImageView mapView;

    /**
     * GridLineView instance for grid displays.
     */
    public GridLineView gridView;

    /**
     * Instance for text view 1.
     */
    public TextView primaryText;

    /**
     * Instance for text view 2.
     */
    public TextView secondaryText;

    /**
     * Instance for text view 3.
     */
    public TextView tertiaryText;

    /**
     * Constructor for the RadarPlugin class.
     */
    public RadarPlugin(Context context, Console console, ViewGroup parent) {
        super(context, console, parent);
    }

    /**
     * Creates and returns the content view of the plugin.
     *
     * @param parent The parent ViewGroup the plugin content view is attached to.
     * @return The created content view.
     */
    @Override
    public View createContentView(ViewGroup parent) {
        // Inflated without attaching to parent; the caller adds the returned view, while parent
        // still supplies its layout params.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_plugin_radar, parent, false);
        // Each cast throws ClassCastException if the view under that id has another type; a
        // missing id leaves the field null, which fails later in applyThemeColor or the scanning calls.
        this.radarView = view.findViewById(R.id.radarView);
        this.mapView = view.findViewById(R.id.map);
        this.gridView = view.findViewById(R.id.grid);
        this.primaryText = view.findViewById(R.id.text1);
        this.secondaryText = view.findViewById(R.id.text2);
        this.tertiaryText = view.findViewById(R.id.text3);
        return view;
    }

    /**
     * Unlocks the RadarPlugin and starts the radar view.
     *
     * @param reportValue The value to be reported upon unlocking.
     */
    @Override
    public void unlock(String reportValue) {
        super.unlock(reportValue);

        // Scanning starts on both unlock and showContent; createContentView must have run first or
        // radarView is null.
        radarView.startScanning();
    }

    /**
     * Shows the content of the plugin and starts the radar view.
     *
     * @param then The action to be performed after showing the content.
     */
    @Override
    public void showContent(Function0<Unit> then) {
        super.showContent(then);

        radarView.startScanning();
    }

    /**
     * Sets the color of text views and graphical views in the RadarPlugin.
     *
     * @param color The new color for the plugin's views.
     */
    @Override
    public void applyThemeColor(int color) {
        super.applyThemeColor(
                color
        );

        radarView.setColor(
                color
        );

        mapView.setColorFilter(
                color
        );

        // The grid boundary uses the color with a low alpha
        // Alpha 72 of 255 is about 28% opacity with the RGB kept, e.g. 0xFF00FF00 becomes
        // 0x4800FF00.
        gridView.setBoundaryColor(
                ColorUtils.setAlphaComponent(color, 72)
        );

        primaryText.setTextColor(
                color
        );

        secondaryText.setTextColor(
                color
        );

        tertiaryText.setTextColor(
                color
        );
    }

    /**
     * Shows the lock on the RadarPlugin and stops the radar view.
     */
    @Override
    public void showLock() {
        super.showLock();

        // Scanning stops whenever the lock shows and again on destroy, matching the two places
        // that start it.
        radarView.stopScanning();
    }

    /**
     * Stops the radar view when the plugin is destroyed.
     */
    @Override
    public void unregister() {
        super.unregister();

        radarView.stopScanning();
    }

    /**
     * Retrieves the title of the RadarPlugin.
     *
     * @return The plugin title.
     */
    @Override
    public String getTitle() {
        return "INTERCEPTION READY";
    }

}
