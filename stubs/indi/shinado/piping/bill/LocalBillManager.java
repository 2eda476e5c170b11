// Stand-in for Google Play Billing (no store can be reached here): nothing can be bought, so
// every purchase is answered as cancelled and nothing is owned. Owned SKUs are read from the
// SharedPreferences file "billing" (key = SKU, value true), which the app itself never writes.
package indi.shinado.piping.bill;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class LocalBillManager implements IBillManager {
    /** The code the store gives when the purchase did not go through. */
    public static final int RESULT_CANCELLED = 1;
    private final SharedPreferences owned;

    public LocalBillManager(Context context) {
        owned = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
    }

    @Override
    public void startPurchase(String sku, PurchaseItemCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPurchaseCancelled(new PurchaseItem(sku), RESULT_CANCELLED));
    }

    @Override
    public boolean isPurchased(String sku) {
        return owned.getBoolean(sku, false);
    }
}
