/*
 * Loads the user's favorites. findFavorites sends the AddressbookPack it was built with to the
 * "getaddressbook" endpoint, using the uncached client from BasePremierService.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

public class AddressbookService extends BasePremierService
{
	private final AddressbookPack addressbookPack;

    public AddressbookService(AddressbookPack addressbookPack, ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider)
    {
        super(searchListener, appInfoProvider, userInfoProvider);
        this.addressbookPack = addressbookPack;
    }

    public void findFavorites()
    {
        // The same pack is sent on each call, so repeated calls send identical parameters.
        super.callService("getaddressbook", addressbookPack);
    }
}
