package indi.shinado.piping.bridge

import android.view.ViewGroup

interface ICampaignBridge {

    /**
     * Shows the campaign named by [key] inside [group], calling [onShown] once it is shown, or
     * [onHidden] when there is none to show.
     */
    fun displayCampaign(group: ViewGroup, key: String, from: String, onShown: () -> Unit, onHidden: () -> Unit)
}
