/*
 * Sells vouchers: the constructor maps the requested quantity and the account flags to one voucher
 * SKU. That SKU is bought through Google Play and its receipt is reported to the server-side
 * purchaser. The processor and the billing-ready signal can arrive in either order, and the later
 * one starts the purchase. A product with a stored receipt skips the store, and that receipt is
 * resent. On server success the base handling runs first, and then the stored voucher count is
 * raised by the number of vouchers in the product bought.
 */
package com.quabenix.android.service.purchase;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Response;

public class FullPurchaseVoucherService extends FullPurchaseService {

    /**
     * Manages the Voucher purchase
     * <p/>
     *
     * @param activity - the base platform activity.
     * @param activityStarter - starting next activities
     * @param appInfoProvider - overall application information provider.
     * @param userInfoProvider - specific application information provider.
     * @param productQuantity - product quantity.
     */
    public FullPurchaseVoucherService(Activity activity, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, FullPurchaseListener listener, int productQuantity, boolean hasThreeVouchers, boolean hasProfile) {
        super(activity, activityStarter, appInfoProvider, userInfoProvider, listener);
        // Only 3 and 2 have their own SKUs; any other quantity, including 0 or 5, takes the
        // single-voucher branch.
        if (productQuantity == 3) {
            product = NativePurchaseHandler.THREEVOUCHER;
        } else if (productQuantity == 2) {
            product = NativePurchaseHandler.TWOVOUCHER;
        } else { // then it has to be 1 voucher, decide which type of product id should be used accordingly
        	// hasProfile is checked before hasThreeVouchers, so quantity 1 with both flags true
        	// picks ONEVOUCHERPROFILE.
        	if (hasProfile) {
        		product = NativePurchaseHandler.ONEVOUCHERPROFILE;
        	} else if (hasThreeVouchers) {
            	product = NativePurchaseHandler.ONEVOUCHERUPSELL;
            } else {
            	product = NativePurchaseHandler.ONEVOUCHER;
            }
        }
        _inteliusPurchaser = new InteliusPurchaseVoucherService(activity, this, _activityStarter, _appInfoProvider, _userInfoProvider);

    }

    /**
     *
     * Keeps the given billing processor and starts the purchase once billing is ready.
     *
     * @param controller
     */
    public void purchase(BillingProcessor controller) {
        Logger.logEvent(LOGGER_CATEGORY, "Purchase Button Clicked");
        _nativePurchaser = controller;
        // Before readiness, nativeBillingReady starts the purchase with the processor stored here.
        if (_billingReady) {
            purchase();
        }
    }

    private void purchase() {
        // A receipt that is still stored is resent to the server instead of opening the store
        // again.
        if (!_inteliusPurchaser.productAlreadyPurchased(product)) {
            Logger.logEvent(LOGGER_CATEGORY, "Native Purchase Calling");
            // Unlike the phone and profile flows, the SKU sent to the store is the product chosen
            // in the constructor.
            _nativePurchaser.purchase(_activity,product);
        } else {
        	Logger.logEvent(LOGGER_CATEGORY, "API Purchase Calling For Already Purchased");
            _inteliusPurchaser.purchase(product,_inteliusPurchaser.getReceiptIfAlreadyPurchased(product));
        }
    }

    @Override
    public void afterNativePurchase() {
        Logger.logEvent(LOGGER_CATEGORY, "Native Purchase Consuming");
        // Consuming lets the same voucher pack be bought again; the price lookup afterwards only
        // affects logging.
        _nativePurchaser.consumePurchase(product);
        try {
            SkuDetails info = _nativePurchaser.getPurchaseListingDetails(product);
            Logger.logPurchase(product, info.priceValue);
        } catch (Exception e) {
            Logger.logException(LOGGER_CATEGORY, e);
        }
    }

    @Override
    public void nativeBillingReady() {
        // The base availability check runs first; the flag is set and the purchase tried whatever
        // that check finds.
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
	
	@Override
	public void success(Response response) {
		// Base success runs first: cache clear, listener notice, then server purchaser notice, and
		// only after that the count update.
		super.success(response);
		// Only the three plain voucher products change the count, so a stored count of 2 becomes 5
		// after THREEVOUCHER; ONEVOUCHERPROFILE and ONEVOUCHERUPSELL leave it unchanged.
		if (product == NativePurchaseHandler.THREEVOUCHER) {
			_userInfoProvider.setVoucherCount(_userInfoProvider.getVoucherCount() + 3);
		} else if (product == NativePurchaseHandler.TWOVOUCHER) {
			_userInfoProvider.setVoucherCount(_userInfoProvider.getVoucherCount() + 2);
		} else if (product == NativePurchaseHandler.ONEVOUCHER) {
            _userInfoProvider.setVoucherCount(_userInfoProvider.getVoucherCount() + 1);
		} 
	}
}
