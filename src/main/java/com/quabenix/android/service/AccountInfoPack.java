/*
 * Builds the query parameters for an account-information request by setting the GET parameter
 * "method" to "accountinfo".
 */
package com.quabenix.android.service;

public class AccountInfoPack extends QueryParams {
    private static final String SP_METHOD_KEY = "method";
    private static final String SP_METHOD_VALUE = "accountinfo";

    public AccountInfoPack() {
        putGetParam(SP_METHOD_KEY, SP_METHOD_VALUE);
    }
}
