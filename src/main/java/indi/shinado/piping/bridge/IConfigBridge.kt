package indi.shinado.piping.bridge

/** The host that opens the unlock dialogs for plugins and reports how each one ended. */
interface IConfigBridge {
    fun earnPoints(source: String, preview: String, callback: (Status) -> Unit)

    fun showFreeMethodDialog(source: String, callback: (Status) -> Unit)

    enum class Status { NONE, APPLIED, AD_NOT_DISPLAYED, PURCHASED, LOADING, REWARDED, WATCHED, LOADED, GO_EARN_POINTS }
}
