// Stand-in for the billing service's purchased item (Google Play Billing cannot be reached here).
package indi.shinado.piping.bill;

public class PurchaseItem {
    public final String sku;

    public PurchaseItem(String sku) {
        this.sku = sku;
    }
}
