/*
 * Fetches account information. accountInfo sends a new AccountInfoPack to the "user" endpoint
 * through BasePremierService.callService, whose responder was built from the listener given here.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

public class AccountInfoService extends BasePremierService {
    public AccountInfoService(ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(searchListener, appInfoProvider, userInfoProvider);
    }

    public void accountInfo() {
        super.callService("user", new AccountInfoPack());
    }
}
