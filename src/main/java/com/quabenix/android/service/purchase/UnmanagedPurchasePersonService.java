/*
 * Runs a person purchase request with no screen of its own. runService hands the pack to a
 * PurchaseService with this object as listener, and success removes the matching entry from
 * PurchasePersonFailedTracker. Errors go to the empty handler inherited from UnmanagedService, so
 * after a failed call the tracker entry stays.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Response;

import java.util.Map;

public class UnmanagedPurchasePersonService extends UnmanagedService {

    public PurchaseSearchPack searchPack;

    public UnmanagedPurchasePersonService(PurchaseSearchPack searchPack, ActivityStarter viewController, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, Context context) {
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
        // The pack must be a PurchasePersonSearchPack or this cast throws. The product GET
        // parameter is decoded, and its _valueKey entry names the tracker entry to remove.
        PurchasePersonSearchPack purchasePersonSearchPack = (PurchasePersonSearchPack) searchPack;
        Map<String, String> productParams = purchasePersonSearchPack.decodeProduct(searchPack.getGetParamsMap().get(purchasePersonSearchPack.PRODUCT));
        PurchasePersonFailedTracker tracker = new PurchasePersonFailedTracker(context);
        tracker.removePurchaseFor(productParams.get(purchasePersonSearchPack._valueKey));
    }
}
