package com.quabenix.android.service.purchase;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.login.LoginActivity;

import java.util.HashMap;

/**
 * Subscription purchase. It requires an account that is logged in and not yet subscribed.
 */
public class FullPurchaseSubscriptionService extends FullPurchaseService {

    /**
     * Manages the Subscription purchase
     * <p/>
     *
     * @param activity           - the base platform activity.
     * @param activityStarter    - starting next activities
     * @param appInfoProvider    - overall application information provider.
     * @param userInfoProvider   - user information provider.
     * @param listener           - notified of success or failure.
     * @param productId - id of product being purchased.
     */
    public FullPurchaseSubscriptionService(Activity activity, ActivityStarter activityStarter, AppInfoProvider appInfoProvider,
            UserInfoProvider userInfoProvider, FullPurchaseListener listener, String productId) {
        super(activity, activityStarter, appInfoProvider, userInfoProvider, listener);
        product = productId;
        _inteliusPurchaser = new InteliusPurchaseSubscriptionService(activity, this, _activityStarter, _appInfoProvider,
                _userInfoProvider);
    }

    /**
     * Keeps the given billing processor and starts the subscription once billing is ready.
     *
     * @param controller
     */
    public void subscribe(BillingProcessor controller) {
        // This call and nativeBillingReady may come in either order. Whichever arrives second
        // starts the subscription.
        Logger.logEvent(LOGGER_CATEGORY, "Purchase Button Clicked");
        _nativePurchaser = controller;
        if (_billingReady) subscribe();
    }

    /**
     * Checks run in order: login, then an existing subscription, then an unconfirmed receipt, and
     * only then the store.
     */
    private void subscribe() {
        //Redirect to login screen if user isn't logged in
        if (!_userInfoProvider.userLoggedIn()) {
            // The product is saved as purchase intent before the failure is reported and login
            // opens.
            _userInfoProvider.setPurchaseIntent(product);
            nativePurchaseFailure(new Error("An account is required to subscribe, please log in."));
            _activityStarter.nextActivity(new HashMap(), LoginActivity.class);
        } else if (_userInfoProvider.isAccountSubscribed()) {
            // When already subscribed, the intent is cleared and the listener gets no callback.
            Logger.logEvent(LOGGER_CATEGORY, "Account already subscribed. Canceling native purchase.");
            _userInfoProvider.clearPurchaseIntent();
        } else if (!_inteliusPurchaser.productAlreadyPurchased(product)) {
            Logger.logEvent(LOGGER_CATEGORY, "Native Purchase Calling");
            _nativePurchaser.subscribe(_activity,product);
        } else {
            Logger.logEvent(LOGGER_CATEGORY, "API Purchase Calling For Already Purchased");
            _inteliusPurchaser.purchase(product, _inteliusPurchaser.getReceiptIfAlreadyPurchased(product));
        }
    }

    @Override
    public void afterNativePurchase() {
        //Subscriptions aren't consumed, only reported.
        try {
            // A failed price lookup is only logged and does not stop the server call.
            SkuDetails info = _nativePurchaser.getSubscriptionListingDetails(product);
            Logger.logPurchase(product, info.priceValue);
        } catch (Exception e) {
            Logger.logException(LOGGER_CATEGORY, e);
        }
    }

    @Override
    public void nativeBillingReady() {
        super.nativeBillingReady();
        Logger.logEvent(LOGGER_CATEGORY, "Billing Ready");
        _billingReady = true;
        if (_nativePurchaser != null) {
            subscribe();
        }
    }

    @Override
    public void afterInteliusPurchase() {
        Logger.logEvent(LOGGER_CATEGORY, "Clearing Cache");
        // The whole cache is flushed, unlike the one-time products, which clear only their own
        // entry.
        _appInfoProvider.getUrlCache().flushAll();
    }
}
