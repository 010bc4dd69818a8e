/*
 * Sends any PurchaseSearchPack through BasePremierService.callService under the name "user". Which
 * kind of purchase it is depends only on the parameters the pack carries.
 */
package com.quabenix.android.service.purchase;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.BasePremierService;
import com.quabenix.android.service.ISearchListener;

public class PurchaseService extends BasePremierService {
    /**
     * Fixed at construction. purchase always sends this same pack.
     */
    protected PurchaseSearchPack searchPack;

    public PurchaseService(PurchaseSearchPack searchPack, ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(searchListener, appInfoProvider, userInfoProvider);
        this.searchPack = searchPack;
    }

    public void purchase() {
        super.callService("user", searchPack);
    }
}
