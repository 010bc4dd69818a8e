/*
 * Runs voucher purchases. A PurchaseVoucherSearchPack is posted through PurchaseService, with the
 * same queue calls as the profile flow but on PurchaseVoucherFailedTracker. That tracker's
 * "voucher" type fails the base class check and becomes "other". As a result addTypedPurchase
 * inserts nothing, and removePurchaseFor targets "other" rows. The lookups match by value across
 * every type in the shared table.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.ISearchListener;

public class InteliusPurchaseVoucherService extends InteliusPurchaseService {

    public InteliusPurchaseVoucherService(Context context, ISearchListener searchListener, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(context,searchListener,activityStarter,appInfoProvider,userInfoProvider);
    }

    @Override
    public void purchase(String productId, String receipt) {
        // The product id is included in the log text, unlike the other purchase flavours.
        Logger.logEvent(LOGGER_CATEGORY, "Voucher Purchase Called, PID:" + productId);

        // The tracker's type is "other", so this call writes no row and voucher purchases are not
        // queued for retry.
        new PurchaseVoucherFailedTracker(_context).addTypedPurchase(productId, receipt);
        PurchaseVoucherSearchPack sp = new PurchaseVoucherSearchPack(productId, receipt);
        PurchaseService service = new PurchaseService(sp, _searchListener, _appInfoProvider, _userInfoProvider);
        service.purchase();
    }

    @Override
    public void purchaseSuccess(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Voucher Purchase Success");
        // Deletes only rows whose type is "other" and whose value matches.
        new PurchaseVoucherFailedTracker(_context).removePurchaseFor(productId);
    }

    @Override
    public boolean productAlreadyPurchased(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Voucher Already Purchased Check Called");
        // Matches this product id in rows of any type, because the existence query has no type
        // filter.
        return new PurchaseVoucherFailedTracker(_context).purchaseAlreadyExists(productId);
    }

    @Override
    public String getReceiptIfAlreadyPurchased(String productId) {
        Logger.logEvent(LOGGER_CATEGORY, "Voucher Already Purchased Getting Receipt");
        // Returns the receipt of the first matching row, or "" when none exists.
        return new PurchaseVoucherFailedTracker(_context).getReceipt(productId);
    }
}
