/*
 * Product fetcher fixed to the in-app product type, passing the given billing service and listener
 * straight to its base.
 */
package com.quabenix.android.purchase.productinfo;

import com.android.vending.billing.IInAppBillingService;

public class InAppProductFetcher extends ProductFetcher {

    private static final String PRODUCT_TYPE_INAPP = "inapp";

    public InAppProductFetcher(IInAppBillingService service, IProductInfoReceived listener) {
        super(PRODUCT_TYPE_INAPP, service, listener);
    }
}
