package com.ss.berris.billing

/** Posted when premium or the unlock of everything changes. */
class PremiumChangedEvent @JvmOverloads constructor(val isUnlocked: Boolean, val isPremium: Boolean = false)
