// Stand-in for Google Play Billing (no store can be reached here): nothing can be bought, so
// every purchase is answered as cancelled and nothing is owned.
package indi.shinado.piping.bill;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocalBillManager implements IBillManager {
    /** The code the store gives when the purchase did not go through. */
    public static final int RESULT_CANCELLED = 1;

    public LocalBillManager(Context context) {
    }

    @Override
    public void startPurchase(String sku, PurchaseItemCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPurchaseCancelled(null, RESULT_CANCELLED));
    }

    @Override
    public boolean isPurchased(String sku) {
        return false;
    }
}
