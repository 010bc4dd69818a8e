/*
 * Callbacks that NativePurchaseHandler forwards from the billing library: readiness, purchase
 * success with transaction details, failure, already-owned, and restored history.
 */
package com.quabenix.android.service.purchase;

import com.anjlab.android.iab.v3.TransactionDetails;

public interface NativePurchaseListener {
    public void nativeBillingReady();
    public void nativePurchaseSuccess(String productId, TransactionDetails details);
    public void nativePurchaseFailure(Throwable error);
    public void nativePurchaseItemAlreadyOwned();
    public void nativePurchaseRestored();
}
