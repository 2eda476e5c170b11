package com.ss.berris

/** The host that knows whether the user is premium and can open the premium screen. */
interface IPremium {
    /** Paid for premium. */
    val isPremium: Boolean

    /** Everything unlocked, by premium or by points. */
    val isUnlocked: Boolean

    fun showPremium(fromStart: Boolean, source: String, callback: (PurchaseResult) -> Unit)

    enum class PurchaseResult { PURCHASED, EARN_POINTS, CANCELLED }
}
