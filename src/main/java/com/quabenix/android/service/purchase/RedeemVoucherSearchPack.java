/*
 * Builds a purchase request whose method parameter is redeemvoucher and whose profileid GET
 * parameter carries the given voucher code.
 */
package com.quabenix.android.service.purchase;

public class RedeemVoucherSearchPack extends PurchaseSearchPack {
    private String METHOD = "method";
    private String GETPARAM = "profileid";

    public RedeemVoucherSearchPack(String code) {
        super();
        putGetParam(METHOD, "redeemvoucher");
        putGetParam(GETPARAM, code);
    }
}
