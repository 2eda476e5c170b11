// Stand-in for the ad network's factory (no ad network can be reached here): hands out the
// stand-in interstitial, rewarded video and feed ads.
package com.ss.common.ads

class AdFactory {
    companion object {
        fun createInterstitialAd(): InterstitialAd? = InterstitialAd()

        fun createRewardedVideoAd(): RewardedVideoAd? = RewardedVideoAd()

        fun createFeedAd(): AdItem? = AdItem()
    }
}
