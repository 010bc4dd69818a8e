/*
 * Sends a subscribe request by passing the pack given at construction, with the "user" argument,
 * to the base class's callService; the listener given as context is handed to the base
 * constructor.
 */
package com.quabenix.android.service.purchase;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.BasePremierService;
import com.quabenix.android.service.ISearchListener;

public class SubscriptionService extends BasePremierService {

    protected SubscriptionSearchPack searchPack;

    public SubscriptionService(SubscriptionSearchPack searchPack, ISearchListener context, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(context, appInfoProvider, userInfoProvider);
        this.searchPack = searchPack;
    }

    public void subscribe() {
        super.callService("user" , searchPack);
    }
}
