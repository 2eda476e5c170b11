package billing

/** How an item is unlocked for free: one rewarded ad. */
object UnlockConfig {
    val adsToUnlock = 1
}
