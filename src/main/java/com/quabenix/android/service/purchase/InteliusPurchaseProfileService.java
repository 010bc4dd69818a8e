/*
 * Runs profile purchases. The product id and receipt go into the person failed-purchase queue
 * before the request is sent. A PurchasePersonSearchPack is then posted through PurchaseService,
 * and the queue entry is dropped once purchaseSuccess is called. The already-purchased checks and
 * receipt lookups read that same queue. Each method opens a fresh tracker on the one shared table,
 * so no state is held between calls.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.ISearchListener;

public class InteliusPurchaseProfileService extends InteliusPurchaseService {

    public InteliusPurchaseProfileService(Context context, ISearchListener searchListener, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(context, searchListener, activityStarter, appInfoProvider, userInfoProvider);
    }

    @Override
    public void purchase(String productId, String receipt) {
        Logger.logEvent(LOGGER_CATEGORY, "Profile Purchase Called");

        // The entry is written before the request, so it stays queued for
        // retryAllQueuedFailuresInBackground until purchaseSuccess removes it; addTypedPurchase
        // skips a value that already has a row.
        new PurchasePersonFailedTracker(_context).addTypedPurchase(productId, receipt);
        PurchasePersonSearchPack sp = new PurchasePersonSearchPack(productId, receipt);
        PurchaseService service = new PurchaseService(sp, _searchListener, _appInfoProvider, _userInfoProvider);
        service.purchase();
    }

    @Override
    public void purchaseSuccess(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Profile Purchase Success");
        // Only rows of type "person" with this value are deleted, so later background retries stop
        // resending it.
        new PurchasePersonFailedTracker(_context).removePurchaseFor(productId);
    }

    @Override
    public boolean productAlreadyPurchased(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Profile Already Purchased Check Called");
        // The count query matches the value in rows of any type, not just "person" rows.
        return new PurchasePersonFailedTracker(_context).purchaseAlreadyExists(productId);
    }

    @Override
    public String getReceiptIfAlreadyPurchased(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Profile Already Purchased Getting Receipt");
        return new PurchasePersonFailedTracker(_context).getReceipt(productId);
    }
}
