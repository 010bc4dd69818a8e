/*
 * Runs a general search by sending its SearchPack to the "search" endpoint through the cached
 * client. It can also send the search after first removing that pack's cached entry.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

public class BaseSearchService extends CachedPremierService
{
	protected SearchPack searchPack;
    /**
     * Keeps a second reference to the same listener that was passed to the superclass.
     */
    protected ISearchListener _searchListener;

    public BaseSearchService(SearchPack searchPack, ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider)
	{
		super(searchListener, appInfoProvider, userInfoProvider);
		this.searchPack = searchPack;
        this._searchListener = searchListener;
	}
	
    public void search()
    {
        super.callService("search", searchPack);
    }

    /**
     * Removes the cached entry for this pack before sending, so the reply is fetched again rather
     * than taken from the cache.
     */
    public void searchIgnoreCache()
    {
        super.callServiceIgnoreCache("search", searchPack);
    }
}
