/*
 * Request parameters for a profile purchase. The method is "purchase", and a Base64 product blob
 * carries type "profile" with the profile id under "profileid". The receipt is posted in the body.
 */
package com.quabenix.android.service.purchase;

public class PurchasePersonSearchPack extends PurchaseSearchPack {
    public  String _type = "profile";
    public  String _valueKey = "profileid";


    public PurchasePersonSearchPack(String profileId, String receipt) {
        putGetParam(METHOD, "purchase");
        String base64Product = encodeProduct(_type, profileId, _valueKey);
        putGetParam(PRODUCT,base64Product);
        putPostParam(RECEIPT, receipt);
    }
}
