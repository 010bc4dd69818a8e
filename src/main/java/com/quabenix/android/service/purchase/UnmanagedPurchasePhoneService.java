/*
 * Runs a phone purchase request with no screen of its own. runService starts a PurchaseService
 * with this object as listener, and success clears the matching entry from
 * PurchasePhoneFailedTracker. A failed call reaches only the inherited empty error handler, so its
 * tracker entry is left in place.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Response;

import java.util.Map;

public class UnmanagedPurchasePhoneService extends UnmanagedService {

    public PurchaseSearchPack searchPack;

    public UnmanagedPurchasePhoneService(PurchaseSearchPack searchPack, ActivityStarter viewController, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, Context context) {
        super(viewController, appInfoProvider, userInfoProvider, context);
        this.searchPack = searchPack;
    }

    @Override
    public void runService() {
        PurchaseService purchaseService = new PurchaseService(searchPack, this, _appInfoProvider, _userInfoProvider);
        purchaseService.purchase();
    }

    @Override
    public void success(Response response) {
        // The pack must be a PurchasePhoneSearchPack or this cast throws. The decoded product GET
        // parameter supplies, under _valueKey, the key of the tracker entry to remove.
        PurchasePhoneSearchPack purchasePhoneSearchPack = (PurchasePhoneSearchPack) searchPack;
        Map<String, String> productParams = purchasePhoneSearchPack.decodeProduct(searchPack.getGetParamsMap().get(purchasePhoneSearchPack.PRODUCT));
        PurchasePhoneFailedTracker tracker = new PurchasePhoneFailedTracker(context);
        tracker.removePurchaseFor(productParams.get(purchasePhoneSearchPack._valueKey));
    }
}
