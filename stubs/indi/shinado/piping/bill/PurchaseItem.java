// Stand-in for the billing service's purchased item (Google Play Billing cannot be reached here).
// Nothing can be bought here, so no item is ever made; the type is what the callbacks carry.
package indi.shinado.piping.bill;

public class PurchaseItem {
}
