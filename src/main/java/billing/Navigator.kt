package billing

import android.app.Activity
import android.content.Context

/** Opens the screens of the billing area. */
class Navigator {
    companion object {
        /** Opens the earn-points dialog for the given source; context is the host activity. */
        fun start(context: Context, source: String) {
            SimpleEarnPointDialog(context as Activity, source).showContent()
        }
    }
}
