/*
 * Shows an alert dialog offering premium and logs analytics events for its show and buy steps.
 * Each button ends in the supplied PurchaseItemCallback. Buy passes that callback to the bill
 * manager with PREMIUM_SKU. Earn points and not now report a cancellation with a private negative
 * code, and earn points then opens the earn-points dialog. launch builds the bill manager and
 * wraps a plain lambda in a callback that turns those codes into IPremium.PurchaseResult values.
 */
package billing

import android.app.Activity
import android.app.AlertDialog
import com.ss.a2is.h3d.pro.R
import com.ss.berris.IPremium
import com.ss.berris.analytics.Analytics
import indi.shinado.piping.bill.IBillManager
import indi.shinado.piping.bill.LocalBillManager
import indi.shinado.piping.bill.PurchaseItem
import indi.shinado.piping.bill.PurchaseItemCallback

/**
 * The premium offer: buying premium through the bill manager, or earning points instead.
 * Cancelling, or a purchase that does not go through, leaves the caller's screen as it was.
 */
class PremiumAds(private val activity: Activity, private val billManager: IBillManager,
                 private val source: String, private val callback: PurchaseItemCallback) {

    fun show() {
        Analytics.logEvent(activity, "premium", source, "show")
        AlertDialog.Builder(activity)
                .setTitle(R.string.go_premium)
                .setMessage(R.string.premium_message)
                .setPositiveButton(R.string.buy) { _, _ ->
                    Analytics.logEvent(activity, "premium", source, "buy")
                    // What happens next, and which callback method runs, is up to the bill
                    // manager.
                    billManager.startPurchase(PREMIUM_SKU, callback)
                }
                .setNeutralButton(R.string.earn_points) { _, _ ->
                    callback.onPurchaseCancelled(null, RESULT_EARN_POINTS)
                    // The callback runs first, so a launch caller gets EARN_POINTS before the
                    // earn-points dialog appears.
                    EarnPointDialog2(activity, source).showContent()
                }
                .setNegativeButton(R.string.not_now) { _, _ -> callback.onPurchaseCancelled(null, RESULT_CLOSED) }
                .show()
    }

    companion object {
        /**
         * LauncherActivity checks this same SKU with isPurchased to decide isPremium.
         */
        const val PREMIUM_SKU = "premium"
        /**
         * Negative codes keep the two dialog buttons apart from other cancellation codes passed to
         * the same callback.
         */
        private const val RESULT_EARN_POINTS = -1
        private const val RESULT_CLOSED = -2

        /**
         * Java callers also get a two-argument launch that uses the empty default callback.
         */
        @JvmOverloads
        fun launch(activity: Activity, from: String, callback: (IPremium.PurchaseResult) -> Unit = {}) {
            PremiumAds(activity, LocalBillManager(activity), from, object : PurchaseItemCallback {
                override fun onPurchasesUpdated(item: PurchaseItem?) = callback(IPremium.PurchaseResult.PURCHASED)

                // Only -1 maps to EARN_POINTS; -2 and any code from the bill manager map to
                // CANCELLED.
                override fun onPurchaseCancelled(item: PurchaseItem?, code: Int) = callback(
                        if (code == RESULT_EARN_POINTS) IPremium.PurchaseResult.EARN_POINTS else IPremium.PurchaseResult.CANCELLED)
            }).show()
        }
    }
}
