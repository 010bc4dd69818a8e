/*
 * Runs an address detail lookup against the "property" endpoint. It extends CachedPremierService,
 * so requests go through the cached HTTP client.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

public class AddressDetailSearchService extends CachedPremierService
{
	/**
	 * Declared as SearchPack, but the constructor only ever stores an AddressSearchPack.
	 */
	protected SearchPack searchPack;

	public AddressDetailSearchService(AddressSearchPack searchPack, ISearchListener searchListener, 		AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider)
	{
		super(searchListener, appInfoProvider, userInfoProvider);
		this.searchPack = searchPack;
	}

    public void search()
    {
        super.callService("property", searchPack);
    }
}
