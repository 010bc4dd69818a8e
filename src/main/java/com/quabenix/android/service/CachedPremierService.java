/*
 * Routes service calls through an HTTPCachedClient that uses the URL cache from AppInfoProvider.
 * callServiceIgnoreCache removes one pack's cache entry, keyed by PackParamsUrl, and then calls
 * the normal callService.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.Service.URLCache;
import com.quabenix.android.service.okhttp.HTTPCachedClient;
import com.quabenix.android.service.okhttp.HTTPClient;

public class CachedPremierService extends BasePremierService
{
    private final URLCache cache;

    public CachedPremierService(ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider)
    {
        super(searchListener, appInfoProvider, userInfoProvider);
        // The cache is obtained once at construction and shared by every client this service
        // creates.
        cache = appInfoProvider.getUrlCache();
    }

    @Override
    protected HTTPClient getServiceClient(ServiceResponder serviceResponder)
    {
        // Overrides the base hook, so every callService from this class or its subclasses uses the
        // cached client.
        return new HTTPCachedClient(cache, serviceResponder);
    }

    protected void callServiceIgnoreCache(String endpoint, SearchPack searchPack)
    {
        // The entry must be cleared before the call. Clearing afterwards would let the cached
        // client answer from the old entry. The key is the string form of PackParamsUrl for the
        // same pack.
        cache.clear(new PackParamsUrl(searchPack).toString());
        super.callService(endpoint, searchPack);
    }
}
