/*
 * Product fetcher fixed to the subscription product type, passing the given billing service and
 * listener straight to its base.
 */
package com.quabenix.android.purchase.productinfo;

import com.android.vending.billing.IInAppBillingService;

public class SubscriptionProductFetcher extends ProductFetcher {

    private static final String PURCHASE_TYPE_SUBSCRIPTION = "subs";

    public SubscriptionProductFetcher(IInAppBillingService service, IProductInfoReceived listener) {
        super(PURCHASE_TYPE_SUBSCRIPTION, service, listener);
    }
}
