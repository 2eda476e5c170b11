// Stand-in for an ad network's native (feed) ad (no ad network can be reached here): load() fills
// it on the main thread; createView() gives a plain placeholder banner.
package com.ss.common.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView

open class AdItem {
    interface AdListener {
        fun onAdLoaded(ad: AdItem?)
        fun onError(ad: AdItem?, error: String?)
    }

    private var adUnitId = ""
    private var listener: AdListener? = null

    fun setup(context: Context, adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun load() {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) listener?.onError(this, "no ad unit id")
            else listener?.onAdLoaded(this)
        }
    }

    /** The network that filled the ad. */
    fun getSource(): String = "stand-in"

    /** style picks one of the network's layouts; the stand-in has one. */
    fun createView(context: Context, style: Int): View = TextView(context).apply {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.LTGRAY)
        minHeight = (48 * context.resources.displayMetrics.density).toInt()
    }
}
