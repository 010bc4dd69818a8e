/*
 * Sends phone purchase receipts to the server and keeps a pending record for each one until the
 * server confirms it. Each method creates a new PurchasePhoneFailedTracker on the same context, so
 * the record lives outside any single tracker instance. purchase adds the record before sending,
 * purchaseSuccess removes it, and the two query methods let the caller spot an unfinished report
 * and resend its receipt.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.ISearchListener;

public class InteliusPurchasePhoneService extends InteliusPurchaseService {

    public InteliusPurchasePhoneService(Context context,ISearchListener parent,ActivityStarter activityStarter,AppInfoProvider appInfoProvider,UserInfoProvider userInfoProvider) {
        super(context,parent,activityStarter,appInfoProvider,userInfoProvider);
    }

    @Override
    public void purchase(String product, String receipt) {
		Logger.logEvent(LOGGER_CATEGORY, "Phone Purchase Called");
        // Recording before sending means a request that never succeeds leaves the entry behind, so
        // productAlreadyPurchased later returns true and the receipt can be resent.
        PurchasePhoneFailedTracker ftracker = new PurchasePhoneFailedTracker(_context);
        ftracker.addTypedPurchase(product,receipt);
        PurchasePhoneSearchPack pack = new PurchasePhoneSearchPack(product,receipt);
        // The search listener passed in as parent receives the request's result.
        PurchaseService service = new PurchaseService(pack,_searchListener, _appInfoProvider,_userInfoProvider);
        service.purchase();
    }
    
	@Override
	public void purchaseSuccess(String product) {
		Logger.logEvent(LOGGER_CATEGORY, "Phone Purchase Success");
        PurchasePhoneFailedTracker ftracker = new PurchasePhoneFailedTracker(_context);
        // Removing the entry on success ends the resend path for this product.
        ftracker.removePurchaseFor(product);
	}
	
	@Override
	public boolean productAlreadyPurchased(String product) {
		Logger.logEvent(LOGGER_CATEGORY, "Phone Already Purchased Check Called");
	    PurchasePhoneFailedTracker ftracker = new PurchasePhoneFailedTracker(_context);
	    return ftracker.purchaseAlreadyExists(product);
	}

	@Override
	public String getReceiptIfAlreadyPurchased(String product) {
		Logger.logEvent(LOGGER_CATEGORY, "Phone Already Purchased Getting Receipt");
        PurchasePhoneFailedTracker ftracker = new PurchasePhoneFailedTracker(_context);
	    // Returns the receipt that purchase recorded for this product, which the callers send
	    // again.
	    return ftracker.getReceipt(product);
	}
}
