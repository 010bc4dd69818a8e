/*
 * Sends a restore-subscription request by passing the pack given at construction, together with
 * the "user" argument, to the base class's callService; the listener given as context goes to the
 * base constructor.
 */
package com.quabenix.android.service.purchase;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.BasePremierService;
import com.quabenix.android.service.ISearchListener;

public class RestoreService extends BasePremierService {

    protected RestoreSearchPack searchPack;

    public RestoreService(RestoreSearchPack searchPack, ISearchListener context, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(context, appInfoProvider, userInfoProvider);
        this.searchPack = searchPack;
    }

    public void restore() {
        super.callService("user" , searchPack);
    }
}
