/*
 * Restores earlier purchases by sending a RestoreSearchPack through RestoreService.restore instead
 * of PurchaseService. Nothing is queued, so a failed restore is not retried in the background. The
 * already-purchased hooks are fixed to report no product as bought and no receipt.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.ISearchListener;

public class InteliusPurchaseRestoreService extends InteliusPurchaseService {

    public InteliusPurchaseRestoreService(Context context, ISearchListener searchListener, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(context, searchListener, activityStarter, appInfoProvider, userInfoProvider);
    }

    @Override
    public void purchase(String productId, String receipt) {
        Logger.logEvent(LOGGER_CATEGORY, "Restore Purchase Called");
        // The product id and receipt are passed to the restore request unchanged.
        RestoreSearchPack sp = new RestoreSearchPack(productId, receipt);
        RestoreService service = new RestoreService(sp, _searchListener, _appInfoProvider, _userInfoProvider);
        service.restore();
    }

    @Override
    public void purchaseSuccess(String productId) {
        // Only logs, since purchase recorded nothing that needs clearing.
        Logger.logEvent(LOGGER_CATEGORY, "Restore Purchase Success");
    }

    @Override
    public boolean productAlreadyPurchased(String productId) {
        // Fixed at false because restores keep no queue to look in.
        return false;
    }

    @Override
    public String getReceiptIfAlreadyPurchased(String productId) {
        // An empty receipt, matching the fixed false above.
        return "";
    }
}
