package com.ss.berris.ads

import android.app.Activity
import com.ss.berris.impl.AppFlags

/** Whether an ad for a placement should be requested now. */
object AdPolicy {
    fun shouldLoad(activity: Activity, position: Int): Boolean =
            !AppFlags.shouldSkipAds() && !activity.isFinishing && AdConfig.isEnabled(position)
}
