// Stand-in for the host app's billing service (Google Play Billing cannot be reached here).
package indi.shinado.piping.bill;

public interface IBillManager {
    void startPurchase(String sku, PurchaseItemCallback callback);

    boolean isPurchased(String sku);
}
