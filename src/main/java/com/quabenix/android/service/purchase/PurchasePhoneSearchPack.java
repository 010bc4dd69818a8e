/*
 * Request parameters for a phone purchase. The method is "purchase", and a Base64 product blob
 * carries type "phone" with the key under "phone". The receipt is posted in the body.
 */
package com.quabenix.android.service.purchase;

public class PurchasePhoneSearchPack extends PurchaseSearchPack {
    public  String _type = "phone";
    public  String _valueKey = "phone";


    public PurchasePhoneSearchPack(String key, String receipt) {
        putGetParam(METHOD, "purchase");
        String base64Product = encodeProduct(_type, key, _valueKey);
        putGetParam(PRODUCT,base64Product);
        putPostParam(RECEIPT, receipt);
    }
}
