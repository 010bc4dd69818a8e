package com.quabenix.android.purchase;

/**
 * One offer row of the purchase sheet: product id (the SKU), title and description.
 */
public class PurchaseItem {
    final String productId;
    final String productName;
    final String productDescription;

    public PurchaseItem(final String productId, final String productName, final String productDescription) {
        this.productId = productId;
        this.productName = productName;
        this.productDescription = productDescription;
    }
}
