/*
 * Callback receiving the product details a product fetch has parsed.
 */
package com.quabenix.android.purchase.productinfo;

import com.anjlab.android.iab.v3.SkuDetails;

public interface IProductInfoReceived {
    void onProductInfoReceived(SkuDetails[] skuDetails);
}
