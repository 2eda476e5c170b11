// Stand-in for the billing service's purchase callback (Google Play Billing cannot be reached here).
package indi.shinado.piping.bill;

public interface PurchaseItemCallback {
    void onPurchasesUpdated(PurchaseItem item);

    void onPurchaseCancelled(PurchaseItem item, int code);
}
