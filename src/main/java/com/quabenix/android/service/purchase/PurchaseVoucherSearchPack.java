/*
 * Request parameters for a voucher purchase. The method is "purchase", and a Base64 product blob
 * carries type "voucher" with the product id under "productid". The receipt is posted in the body.
 */
package com.quabenix.android.service.purchase;

public class PurchaseVoucherSearchPack extends PurchaseSearchPack {
    public  String _type = "voucher";
    public  String _valueKey = "productid";


    public PurchaseVoucherSearchPack(String productId, String receipt) {
        putGetParam(METHOD, "purchase");
        String base64Product = encodeProduct(_type, productId, _valueKey);
        putGetParam(PRODUCT,base64Product);
        putPostParam(RECEIPT, receipt);
    }
}
