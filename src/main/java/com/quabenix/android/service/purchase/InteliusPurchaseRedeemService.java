/*
 * Redeems a voucher code by posting a RedeemVoucherSearchPack through PurchaseService. Unlike the
 * profile and voucher purchase services, it writes nothing to a failed-purchase queue, so a failed
 * redemption is never picked up by the background retry. Its already-purchased check and receipt
 * lookup still read the shared queue table through a person tracker.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.ISearchListener;

public class InteliusPurchaseRedeemService extends InteliusPurchaseService {

    public InteliusPurchaseRedeemService(Context context, ISearchListener searchListener, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(context, searchListener, activityStarter, appInfoProvider, userInfoProvider);
    }

    // In the case of the Voucher Redemption the "purchase" is really the code to be redeemed
    // the receipt value is not used here
    @Override
    public void purchase(String voucherCode, String receipt) {
        Logger.logEvent(LOGGER_CATEGORY, "Redeem Voucher Called");
        // Only the code goes into the pack; the receipt argument is dropped here.
        RedeemVoucherSearchPack sp = new RedeemVoucherSearchPack(voucherCode);
        PurchaseService service = new PurchaseService(sp, _searchListener, _appInfoProvider, _userInfoProvider);
        service.purchase();
    }

    @Override
    public void purchaseSuccess(String productId) {
        // Nothing is removed because purchase queued nothing.
        Logger.logEvent(LOGGER_CATEGORY, "Redeem Voucher Success");
    }

    @Override
    public boolean productAlreadyPurchased(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Redeem Voucher Already Purchased Check Called");
        // The person tracker's existence query ignores type, so a matching value of any type
        // counts.
        return new PurchasePersonFailedTracker(_context).purchaseAlreadyExists(productId);
    }

    @Override
    public String getReceiptIfAlreadyPurchased(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Redeem Voucher Already Purchased Getting Receipt");
        // Returns "" when no row matches the code.
        return new PurchasePersonFailedTracker(_context).getReceipt(productId);
    }
}
