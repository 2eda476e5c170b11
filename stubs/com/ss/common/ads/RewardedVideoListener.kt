// Stand-in for an ad network's rewarded-video listener (no ad network can be reached here).
package com.ss.common.ads

interface RewardedVideoListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdOpened()
    fun onRewardedVideoStarted()
    fun onRewardedVideoCompleted()
    fun onRewarded(amount: Int)
    fun onRewardedVideoAdClosed()
    fun onRewardedVideoAdLeftApplication()
    fun onRewardedVideoAdFailedToLoad(error: Int)
}
