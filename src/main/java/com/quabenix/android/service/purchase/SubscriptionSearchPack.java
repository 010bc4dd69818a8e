/*
 * Builds the query parameters for a subscribe call, sending the method and product name as GET
 * parameters and the receipt as a POST parameter, and converts between store product ids and
 * product names in both directions.
 */
package com.quabenix.android.service.purchase;

import com.quabenix.android.service.QueryParams;

public class SubscriptionSearchPack extends QueryParams {

    private final String mobileAndWeb = "premiermobileandweb";
    private final String mobileOnly = "premiermobileonly";

    private final String mobileOnlyProductId = "inteliuspremier.sub.1month.9.99";
    private final String mobileAndWebProductId = "inteliuspremier.sub.1month";

    private static final String SP_KEY_RECEIPT = "receipt";
    private static final String SP_KEY_PRODUCT = "product";
    private String METHOD= "method";


    public SubscriptionSearchPack(String productId, String receipt) {
        super();
        putGetParam(METHOD, "subscribe");
        putPostParam(SP_KEY_RECEIPT, receipt);
        putGetParam(SP_KEY_PRODUCT, getProductFromProductId(productId));

    }

    /**
     * Reverse mapping: only the mobile-and-web name gives the mobile-and-web id; any other
     * non-null value gives the mobile-only id, and null throws.
     */
    public String getProductIdFromProduct(String product) {
        return product.equals(mobileAndWeb)?mobileAndWebProductId:mobileOnlyProductId;
    }

    /**
     * The two mappings round-trip only for the two known ids: an unknown id maps to the
     * mobile-and-web name and then back to the mobile-and-web id, not to itself.
     */
    public String getProductFromProductId(String productId) {
        return productId.equals(mobileOnlyProductId)?mobileOnly:mobileAndWeb;
    }
}
