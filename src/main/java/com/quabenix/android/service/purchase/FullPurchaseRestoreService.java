/*
 * Restores owned Google Play subscriptions by sending each one's receipt to the server-side
 * purchaser again. As with the purchase flows, the caller's BillingProcessor and the billing-ready
 * signal can arrive in either order, and the later one starts the restore. The owned list is
 * loaded from Google first. An empty subscription list is reported as success at once, and
 * otherwise one server request is made per subscription. Server errors go straight to the listener
 * instead of being retried as in the base class.
 */
package com.quabenix.android.service.purchase;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;

import java.util.List;

public class FullPurchaseRestoreService extends FullPurchaseService {

    /**
     * Restores Purchases
     * <p/>
     *
     * @param activity - the base platform activity.
     * @param activityStarter - starting next activities
     * @param appInfoProvider - overall application information provider.
     * @param userInfoProvider - user information provider.
     * @param listener - notified of success or failure.
     */
    public FullPurchaseRestoreService(Activity activity, ActivityStarter activityStarter,AppInfoProvider appInfoProvider,UserInfoProvider userInfoProvider,FullPurchaseListener listener) {
        super(activity, activityStarter,appInfoProvider,userInfoProvider,listener);
        _inteliusPurchaser = new InteliusPurchaseRestoreService(activity,this,_activityStarter,_appInfoProvider,_userInfoProvider);
    }

    /**
     * 
     * Keeps the given billing processor and starts the restore once billing is ready.
     * 
     * @param controller
     */
    public void restore(BillingProcessor controller) {
        Logger.logEvent(LOGGER_CATEGORY, "Restore Button Clicked");
        _nativePurchaser = controller;
        // Without readiness, only the processor is stored here, and nativeBillingReady runs the
        // restore later.
        if (_billingReady) {
            restore();
        }
    }
    
    private void restore() {
    	Logger.logEvent(LOGGER_CATEGORY, "Restore Called");
    	// When loading owned purchases returns false, nothing more happens and no listener method
    	// is called.
    	if (_nativePurchaser.loadOwnedPurchasesFromGoogle() == true) {
    		Logger.logEvent(LOGGER_CATEGORY, "Restore found things to send");
    		List<String> subs  = _nativePurchaser.listOwnedSubscriptions();
        	// No owned subscriptions means nothing to resend, so success is signalled straight
        	// away.
        	if (subs.isEmpty()) {
        		_listener.purchaseSuccess();
        	} else {
                // Each subscription gets its own server request, built from its own transaction
                // details; the local product variable shadows the inherited field.
                for (String sku : subs) {
                	TransactionDetails tx = _nativePurchaser.getSubscriptionTransactionDetails(sku);
                	String receipt = getReceipt(tx);
                	String product = tx.productId;
                	_inteliusPurchaser.purchase(product,receipt);
                }
        	}
    	}
    }

    @Override
    public void nativeBillingReady() {
        super.nativeBillingReady();
        Logger.logEvent(LOGGER_CATEGORY, "Billing Ready");
        _billingReady = true;
        if (_nativePurchaser != null) {
            restore();
        }
    }

	@Override
	public void afterInteliusPurchase() {
		Logger.logEvent(LOGGER_CATEGORY, "Clearing Cache");
        _appInfoProvider.getUrlCache().clear(product);	
    }

    @Override
    public void afterNativePurchase() {
		
	}

	/**
	 * Unlike the base handler, this makes no retry, so one server error reaches the listener at
	 * once; a null error or message is logged as not specified.
	 */
	@Override
	public void error(Error error) {
		String errorMessage = (error != null && error.getLocalizedMessage() != null) ? error.getLocalizedMessage() : "not specified";  
        Logger.logEvent(LOGGER_CATEGORY, "API failure withError:" + errorMessage);
        _listener.inteliusPurchaseFailed(error);
	}	
}
