/*
 * Runs a subscribe call with no screen attached. runService starts a SubscriptionService with this
 * object as listener, and success deletes the product's row from SubscriptionFailedTracker; a
 * failed call hits the inherited empty error handler, so the row stays.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Response;

import java.util.Map;

public class UnmanagedSubscriptionService extends UnmanagedService {

    public SubscriptionSearchPack searchPack;

    public UnmanagedSubscriptionService(SubscriptionSearchPack searchPack, ActivityStarter viewController, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, Context context) {
        super(viewController, appInfoProvider, userInfoProvider, context);
        this.searchPack = searchPack;
    }

    @Override
    public void runService() {
        SubscriptionService subscriptionService = new SubscriptionService(searchPack, this, _appInfoProvider, _userInfoProvider);
        subscriptionService.subscribe();
    }

    @Override
    public void success(Response response) {

        Map<String, String> productParams = searchPack.getGetParamsMap();
        // The product id is rebuilt from the product name sent in the request, so for a row stored
        // under an id other than the two known ones, a different id is removed.
        String productId = searchPack.getProductIdFromProduct(productParams.get("product"));
        SubscriptionFailedTracker tracker = new SubscriptionFailedTracker(context);
        tracker.removeSubscriptionFor(productId);
    }
}
