// Stand-in for an ad network's interstitial ad (no ad network can be reached here): load() fills
// it on the main thread, show() opens a plain placeholder and reports show, click and close.
package com.ss.common.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

open class InterstitialAd {
    interface LoadListener {
        fun onAdLoaded(ad: InterstitialAd)
        fun onAdLoadFailed(msg: String)
    }

    interface ShowListener {
        fun onAdShow(ad: InterstitialAd)
        fun onAdClicked(ad: InterstitialAd)
        fun onAdClosed()
    }

    private var context: Context? = null
    private var loadListener: LoadListener? = null
    private var showListener: ShowListener? = null
    private var loaded = false

    fun setLoadListener(listener: LoadListener) {
        loadListener = listener
    }

    fun setShowListener(listener: ShowListener) {
        showListener = listener
    }

    /** The listener may be set after this call: the result arrives on a later main-loop turn. */
    fun load(context: Context, adUnitId: String) {
        this.context = context
        Handler(Looper.getMainLooper()).post {
            if (this.context == null) return@post
            if (adUnitId.isEmpty()) {
                loadListener?.onAdLoadFailed("no ad unit id")
            } else {
                loaded = true
                loadListener?.onAdLoaded(this)
            }
        }
    }

    /** Returns resultShown when the ad is displayed, resultNotReady when it has not loaded. */
    fun show(): Int {
        val ctx = context
        if (!loaded || ctx == null) return resultNotReady
        loaded = false
        StandInAdView.show(ctx, "Ad", object : StandInAdView.Events {
            override fun onClicked() {
                showListener?.onAdClicked(this@InterstitialAd)
            }

            override fun onClosed() {
                showListener?.onAdClosed()
            }
        })
        showListener?.onAdShow(this)
        return resultShown
    }

    fun show(listener: ShowListener): Int {
        setShowListener(listener)
        return show()
    }

    fun destroy() {
        context = null
        loaded = false
    }

    companion object {
        val resultShown = 1
        val resultNotReady = 0
    }
}
