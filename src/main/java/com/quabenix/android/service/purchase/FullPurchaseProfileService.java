/*
 * Runs the profile purchase in two stages: a Google Play one-time purchase, then a report of its
 * receipt to the server-side purchaser made in the constructor. The caller's processor and the
 * billing-ready signal can arrive in either order, and the later one starts the purchase. If the
 * server purchaser reports the product as already bought, its stored receipt is sent again instead
 * of charging the user. After the store purchase the item is consumed so it can be bought again;
 * after server success the product's entry in the URL cache is cleared.
 */
package com.quabenix.android.service.purchase;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;

public class FullPurchaseProfileService extends FullPurchaseService {

    /**
     * Manages the Profile purchase
     * <p/>
     *
     * @param product
     * @param activity - the base platform activity.
     * @param activityStarter - starting next activities
     * @param appInfoProvider - overall application information provider.
     * @param userInfoProvider - user information provider.
     * @param listener - notified of success or failure.
     */
    public FullPurchaseProfileService(String product,Activity activity,ActivityStarter activityStarter,AppInfoProvider appInfoProvider,UserInfoProvider userInfoProvider,FullPurchaseListener listener) {
        super(activity,activityStarter,appInfoProvider,userInfoProvider,listener);
        this.product = product;
        // The server purchaser gets this service as its listener, so its results come back through
        // the inherited success and error handlers.
        _inteliusPurchaser = new InteliusPurchaseProfileService(activity,this,_activityStarter,_appInfoProvider,_userInfoProvider);
    }

    /**
     * Keeps the given billing processor and starts the purchase once billing is ready.
     * 
     * @param controller
     */
    public void purchase(BillingProcessor controller) {
        Logger.logEvent(LOGGER_CATEGORY, "Purchase Button Clicked");
        _nativePurchaser = controller;
        // If readiness came first, this call purchases now; otherwise nativeBillingReady does it
        // once it sets the flag.
        if (_billingReady) {
            purchase();
        }

    }

    private void purchase() {
        // Only a product with no stored receipt goes to the store; otherwise the stored receipt is
        // resent to the server.
        if (!_inteliusPurchaser.productAlreadyPurchased(product)) {
            Logger.logEvent(LOGGER_CATEGORY, "Native Purchase Calling");
            // The store SKU is the fixed PROFILE constant, whatever product holds.
            _nativePurchaser.purchase(_activity,NativePurchaseHandler.PROFILE);
        } else {
        	Logger.logEvent(LOGGER_CATEGORY, "API Purchase Calling For Already Purchased");
            _inteliusPurchaser.purchase(product,_inteliusPurchaser.getReceiptIfAlreadyPurchased(product));

        }
    }

    @Override
    public void afterNativePurchase() {
        Logger.logEvent(LOGGER_CATEGORY, "Native Purchase Consuming");
        // Consuming happens before the price lookup, so a failed lookup cannot stop the item being
        // bought again.
        _nativePurchaser.consumePurchase(NativePurchaseHandler.PROFILE);
        try {
            SkuDetails info = _nativePurchaser.getPurchaseListingDetails(NativePurchaseHandler.PROFILE);
            Logger.logPurchase(NativePurchaseHandler.PROFILE, info.priceValue);
        } catch (Exception e) {
            Logger.logException(LOGGER_CATEGORY, e);
        }
    }

    @Override
    public void nativeBillingReady() {
        // The base check runs first and may show the no-store message; the flag is still set and
        // the purchase still tried once a processor is present.
        super.nativeBillingReady();
        Logger.logEvent(LOGGER_CATEGORY, "Billing Ready");
        _billingReady = true;
        if (_nativePurchaser != null) {
            purchase();
        }
    }
    @Override
    public void afterInteliusPurchase() {
        Logger.logEvent(LOGGER_CATEGORY, "Clearing Cache");
        _appInfoProvider.getUrlCache().clear(product);
    }
}
