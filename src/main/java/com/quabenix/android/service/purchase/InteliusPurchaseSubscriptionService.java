/*
 * Runs subscription purchases. The product id and receipt go into SubscriptionFailedTracker before
 * the request is sent. A SubscriptionSearchPack then goes through SubscriptionService.subscribe,
 * and the entry is removed in purchaseSuccess. Until then the background retry can resend it. The
 * already-purchased check and receipt lookup read that tracker, and each method opens a new one.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.ISearchListener;

public class InteliusPurchaseSubscriptionService extends InteliusPurchaseService {

    public InteliusPurchaseSubscriptionService(Context context, ISearchListener searchListener, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(context, searchListener, activityStarter, appInfoProvider, userInfoProvider);
    }

    @Override
    public void purchase(String productId, String receipt) {
        Logger.logEvent(LOGGER_CATEGORY, "Subscribe Purchase Called");

        // Queued before sending, so the entry survives a failed or interrupted request and stays
        // retryable until purchaseSuccess.
        new SubscriptionFailedTracker(_context).addSubscription(productId, receipt);
        SubscriptionSearchPack sp = new SubscriptionSearchPack(productId, receipt);
        SubscriptionService service = new SubscriptionService(sp, _searchListener, _appInfoProvider, _userInfoProvider);
        // Subscriptions go through SubscriptionService, not PurchaseService.
        service.subscribe();
    }

    @Override
    public void purchaseSuccess(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Subscribe Purchase Success");
        // Clearing the entry stops retryAllQueuedFailuresInBackground from resending this
        // subscription.
        new SubscriptionFailedTracker(_context).removeSubscriptionFor(productId);
    }

    @Override
    public boolean productAlreadyPurchased(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Subscription Already Purchased Check Called");
        // A true result lets getReceiptIfAlreadyPurchased return the stored receipt for the same
        // product id.
        return new SubscriptionFailedTracker(_context).purchaseAlreadyExists(productId);
    }

    @Override
    public String getReceiptIfAlreadyPurchased(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Subscription Already Purchased Getting Receipt");
        return new SubscriptionFailedTracker(_context).getReceipt(productId);
    }
}
