/*
 * Sends a profile id to the "addtoaddressbook" endpoint so it is saved to the user's favorites.
 * The id is fixed at construction, and the request goes through BasePremierService.callService.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

public class AddToFavoritesService extends BasePremierService
{
	private final String profileId;
	
    public AddToFavoritesService(String profileId, ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider)
    {
        super(searchListener, appInfoProvider, userInfoProvider);
        this.profileId = profileId;
    }

    public void addToFavorites()
    {
        // A ProfileSearchPack is reused here as the carrier for the profile id.
        super.callService("addtoaddressbook", new ProfileSearchPack(profileId));
    }
}
