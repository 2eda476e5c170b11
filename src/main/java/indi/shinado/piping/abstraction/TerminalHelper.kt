package indi.shinado.piping.abstraction

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens a page of the host terminal app (e.g. 1 settings, 2 themes) that this launcher belongs to.
 */
object TerminalHelper {

    const val ACTION = "indi.shinado.piping.action.TERMINAL"

    fun go(context: Context, page: Int, from: Int) {
        go(context, null, page, null, from)
    }

    /**
     * [target] names an item on the page and [config] carries its settings; [from] tells the host
     * which part of this launcher asked.
     */
    fun go(context: Context, target: String?, page: Int, config: Bundle?, from: Int) {
        val intent = Intent(ACTION)
            .putExtra("page", page)
            .putExtra("target", target)
            .putExtra("config", config)
            .putExtra("from", from)
            .putExtra("package", context.packageName)
        context.startActivity(intent)
    }
}
