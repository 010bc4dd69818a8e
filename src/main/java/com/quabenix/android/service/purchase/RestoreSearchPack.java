/*
 * Builds the query parameters for a restore-subscription call: the method and product name go out
 * as GET parameters and the receipt as a POST parameter.
 */
package com.quabenix.android.service.purchase;

import com.quabenix.android.service.QueryParams;

public class RestoreSearchPack extends QueryParams {

        private final String mobileAndWeb = "premiermobileandweb";
        private final String mobileOnly = "premiermobileonly";
        private final String mobileOnlyProductId = "inteliuspremier.sub.1month.9.99";

        private static final String SP_KEY_RECEIPT = "receipt";
        private static final String SP_KEY_PRODUCT = "product";
        private String METHOD= "method";

    public RestoreSearchPack(String productId, String receipt) {
        super();
        putGetParam(METHOD, "restoresubscription");
        putPostParam(SP_KEY_RECEIPT, receipt);
        putGetParam(SP_KEY_PRODUCT, getProductFromProductId(productId));

    }

    /**
     * Maps a store product id to the product name sent in the request. Only an exact match of the
     * mobile-only id gives the mobile-only name; any other id, unknown ones included, gives the
     * mobile-and-web name, and a null id throws.
     */
    public String getProductFromProductId(String productId) {
        return productId.equals(mobileOnlyProductId)?mobileOnly:mobileAndWeb;
    }
}
