package indi.shinado.piping.pipes.system

import com.ss.aris.open.pipes.entity.Pipe

/**
 * Posted when a package is installed ([flag] [ADDED]) or removed ([REMOVED]); [app] is its entry
 * in the app list.
 */
class AppInstallChangeEvent(val flag: Int, val app: Pipe) {
    companion object {
        const val ADDED = 2
        const val REMOVED = 3
    }
}
