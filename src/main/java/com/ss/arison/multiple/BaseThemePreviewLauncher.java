package com.ss.arison.multiple;

import android.os.Bundle;

import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.util.Logger;
import com.ss.berris.IPremium;
import com.ss.berris.adstats.InterstitialHelper;
import com.ss.berris.impl.AppFlags;

/**
 * The launcher as a whole, once its terminal is set up: the start hooks for its subclasses, and
 * the ads bookkeeping they share.
 */
public abstract class BaseThemePreviewLauncher extends MultipleLauncher {

    private InterstitialHelper adTracker;
    private AdsCounter adsCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitCreate();
        onSystemReady();
    }

    /**
     * Runs once the activity is created, before {@link #onSystemReady()}.
     */
    protected void onInitCreate() {
        adTracker = new InterstitialHelper(this);
        adsCounter = new AdsCounter();
    }

    /**
     * Runs once the content view and the pipes are in place.
     */
    protected void onSystemReady() {
    }

    public void logStatus(String msg) {
        Logger.d(getClass().getSimpleName(), msg);
    }

    public InterstitialHelper adTracker() {
        return adTracker;
    }

    public AdsCounter adsCounter() {
        return adsCounter;
    }

    /**
     * The no-ads flag: set for builds that skip ads and for premium users.
     */
    public boolean hasAdFlag() {
        return AppFlags.shouldSkipAds() || (this instanceof IPremium && ((IPremium) this).isPremium());
    }

    /**
     * Puts the app on the home screen: the terminal shows it as its result, ready to run.
     */
    public void addAppToHome(Pipe pipe) {
        displayResults(pipe);
    }
}
