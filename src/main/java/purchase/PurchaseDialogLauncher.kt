package purchase

import android.app.Activity
import billing.PremiumAds
import com.ss.berris.themes.Theme
import indi.shinado.piping.bill.IBillManager
import indi.shinado.piping.bill.PurchaseItemCallback

/** Chooses the purchase screen: the built-in dialog, or the premium offer. */
object PurchaseDialogLauncher {
    fun useDefaultDialog(): Boolean = true

    fun show(activity: Activity, theme: Theme, billManager: IBillManager, callback: PurchaseItemCallback) {
        PremiumAds(activity, billManager, theme.packageName, callback).show()
    }
}
