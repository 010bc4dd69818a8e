package com.quabenix.android.service.purchase;

import android.app.Activity;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;

/**
 * Redeems a voucher through the server only. The store is never used, so both native callbacks do
 * nothing.
 */
public class FullPurchaseRedeemService extends FullPurchaseService {

    /**
     * Manages the Voucher redeeming
     * <p/>
     *
     * @param purchaseID - passing the voucher id is fine.
     * @param activity   - the base platform activity.
     * @param activityStarter - starting next activities
     * @param appInfoProvider - overall application information provider.
     */
    public FullPurchaseRedeemService(String purchaseID, Activity activity, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, FullPurchaseListener listener) {
        super(activity, activityStarter, appInfoProvider, userInfoProvider, listener);
        product = purchaseID;
        _inteliusPurchaser = new InteliusPurchaseRedeemService(activity, this, _activityStarter, _appInfoProvider, _userInfoProvider);
    }
    /**
     * 
     * Allows us to "just" redeem the voucher.
     * 
     */
	public void purchase() {
    	// The voucher id is passed as the product, together with any receipt the tracker still
    	// holds for it.
    	_inteliusPurchaser.purchase(product,_inteliusPurchaser.getReceiptIfAlreadyPurchased(product));
	}

	@Override
	public void afterInteliusPurchase() {
		// Only the voucher id's cached entry is cleared.
		Logger.logEvent(LOGGER_CATEGORY, "Clearing Cache");
        _appInfoProvider.getUrlCache().clear(product);
	}

    @Override
    public void afterNativePurchase() {
    	// NADA...
    }

    @Override
    public void nativeBillingReady() {
    	// NADA...
    }


}
