package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

/**
 * Service for removing a profile from favorites
 *
 */
public class RemoveFromFavoritesService extends BasePremierService {

	private final String profileId;

	public RemoveFromFavoritesService(
            String profileId,
            ISearchListener searchListener,
            AppInfoProvider appInfoProvider,
            UserInfoProvider userInfoProvider) {
        super(searchListener, appInfoProvider, userInfoProvider);
        this.profileId=profileId;
	} // end of ctor

	public void removeFromFavorites() {
        // A new pack is built on each call, so a null or empty id throws IllegalArgumentException
        // here, not in the constructor.
        super.callService("deletefromaddressbook", new ProfileSearchPack(profileId));
	} // end of removeFromFavorites

} // end of class RemoveFromFavoritesService
