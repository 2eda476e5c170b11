// Stand-in for an ad network's rewarded video (no ad network can be reached here): load() fills it
// on the main thread; show() opens a plain placeholder; closing it completes the video and grants
// the reward, then reports the close.
package com.ss.common.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

open class RewardedVideoAd {
    private var context: Context? = null
    private var listener: RewardedVideoListener? = null
    private var loaded = false

    fun load(context: Context, adUnitId: String, listener: RewardedVideoListener) {
        this.context = context
        this.listener = listener
        Handler(Looper.getMainLooper()).post {
            if (this.context == null) return@post
            if (adUnitId.isEmpty()) listener.onRewardedVideoAdFailedToLoad(ERROR_NO_FILL)
            else {
                loaded = true
                listener.onRewardedVideoAdLoaded()
            }
        }
    }

    fun show() {
        val ctx = context ?: return
        val l = listener ?: return
        if (!loaded) return
        loaded = false
        StandInAdView.show(ctx, "Rewarded video", object : StandInAdView.Events {
            override fun onClicked() {
                l.onRewardedVideoAdLeftApplication()
            }

            override fun onClosed() {
                l.onRewardedVideoCompleted()
                l.onRewarded(REWARD_AMOUNT)
                l.onRewardedVideoAdClosed()
            }
        })
        l.onRewardedVideoAdOpened()
        l.onRewardedVideoStarted()
    }

    fun destroy(context: Context) {
        this.context = null
        listener = null
        loaded = false
    }

    companion object {
        const val ERROR_NO_FILL = 3
        const val REWARD_AMOUNT = 1
    }
}
