/*
 * Creates a user account by adding method=createuser to the caller's LoginQueryParams and sending
 * it to the "user" endpoint.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

public class CreateAccountService extends BasePremierService {
    private final LoginQueryParams searchPack;
    /**
     * This constant is the parameter key "method", not its value. The value "createuser" is
     * supplied when the request is made.
     */
    private static final String METHOD = "method";

    public CreateAccountService(LoginQueryParams searchPack, ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(searchListener, appInfoProvider, userInfoProvider);
        this.searchPack = searchPack;
    }

    public void createAccount() {
        // This writes into the pack the caller passed in, so that object still carries the method
        // parameter after the call.
        searchPack.putGetParam(METHOD, "createuser");
        super.callService("user", searchPack);
    }
}
