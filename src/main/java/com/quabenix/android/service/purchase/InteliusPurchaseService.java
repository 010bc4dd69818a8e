/*
 * Base for the purchase flavours, holding the listener, providers, activity starter and context
 * handed to the request services. Subclasses decide how purchase sends its request and how the
 * queue hooks behave. The shared retryAllQueuedFailuresInBackground drains three queues:
 * subscriptions, person purchases and phone purchases. It resends each queued row through an
 * unmanaged service, throttled by a time value kept in UserInfoProvider.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.ISearchListener;

import java.util.List;

public abstract class InteliusPurchaseService {
    public ISearchListener _searchListener;
    public AppInfoProvider _appInfoProvider;
    public UserInfoProvider _userInfoProvider;
    public ActivityStarter _activityStarter;
    public Context _context;
    /**
     * Instance field that subclasses use as the Logger category; any subclass can reassign it.
     */
    public String LOGGER_CATEGORY = "API Purchase";

    public InteliusPurchaseService(Context context, ISearchListener searchListener, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        _searchListener = searchListener;
        _appInfoProvider = appInfoProvider;
        _userInfoProvider = userInfoProvider;
        _activityStarter = activityStarter;
        _context = context;
    }

    public abstract void purchase(String productId, String receipt);

    public abstract void purchaseSuccess(String productId);

    public abstract boolean productAlreadyPurchased(String productId);

    public abstract String getReceiptIfAlreadyPurchased(String productId);

    public void retryAllQueuedFailuresInBackground() {
        // Runs only when the provider's elapsed value is at least 30. The new time is stored
        // before any row is resent, so a call straight after this one returns without doing
        // anything.
        if (_userInfoProvider.getTimeSinceLastPurchaseRetry() >= 30L) {
            _userInfoProvider.setTimeOfLastPurchaseRetry();


            // No voucher tracker is read: voucher trackers store no rows, because their type
            // becomes "other".
            SubscriptionFailedTracker subscriptionTracker = new SubscriptionFailedTracker(_context);
            PurchaseFailedTracker personTracker = new PurchasePersonFailedTracker(_context);
            PurchaseFailedTracker phoneTracker = new PurchasePhoneFailedTracker(_context);

            // Rows are not removed here; an entry leaves its queue only when the matching
            // purchaseSuccess runs.
            List<String[]> subs = subscriptionTracker.getSubscriptions();
            List<String[]> persons = personTracker.getTypedPurchases();
            List<String[]> phones = phoneTracker.getTypedPurchases();

            for (String[] s : subs) {
                SubscriptionSearchPack sp = new SubscriptionSearchPack(s[0], s[1]);
                // The unmanaged services take the activity starter and context instead of the
                // search listener. Element 0 is passed as the product and element 1 as the
                // receipt.
                new UnmanagedSubscriptionService(sp, _activityStarter, _appInfoProvider, _userInfoProvider, _context).runService();
            }
            for (String[] s : persons) {
                // For person and phone rows, getTypedPurchases returns value, receipt and type in
                // that order.
                PurchasePersonSearchPack sp = new PurchasePersonSearchPack(s[0], s[1]);
                new UnmanagedPurchasePersonService(sp, _activityStarter, _appInfoProvider, _userInfoProvider, _context).runService();
            }
            for (String[] s : phones) {
                PurchasePhoneSearchPack sp = new PurchasePhoneSearchPack(s[0], s[1]);
                new UnmanagedPurchasePhoneService(sp, _activityStarter, _appInfoProvider, _userInfoProvider, _context).runService();
            }
        }
    }
}
