package com.ss.berris.ads

import android.content.Context
import remoteconfig.RemoteConfigManager

/** The app's ad placements and their ad unit ids. */
class AdConfig {
    companion object {
        private const val REWARDED_VIDEO = 1
        private const val INTERSTITIAL = 2
        private const val DRAWER = 3

        fun getRewardedVideoAdId(): Int = REWARDED_VIDEO

        fun getInterstitialAdId(): Int = INTERSTITIAL

        fun getDrawerPosition(): Int = DRAWER

        /** The drawer placement follows the remote flag; the others are always on. */
        fun isEnabled(position: Int): Boolean = position != DRAWER ||
                RemoteConfigManager.Companion.getOrCreateInstance().getConfigBoolean(RemoteConfigManager.Companion.getAdEnabledAppDrawer())

        fun getAdUnitId(context: Context, position: Int): String = "${context.packageName}/ad/$position"
    }
}
