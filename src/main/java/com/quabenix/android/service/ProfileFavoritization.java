/*
 * Adds or removes one profile from the user's favorites and reports the outcome. The constructor
 * wires an AddToFavoritesService and a RemoveFromFavoritesService to listeners, and addToFavorites
 * and removeFromFavorites just start the matching call. When the server reports success, the
 * listener notifies the Favoritizable responder, updates the FavoritesTracker and clears the URL
 * cache entry for the profile; otherwise the outcome is only logged.
 */
package com.quabenix.android.service;

import android.util.Log;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;
import com.quabenix.android.service.favorites.FavoritesTracker;

/**
 * Used to add or remove favorites from an object
 *
 */
public class ProfileFavoritization {
    private static final String LOG_TAG = ProfileFavoritization.class.getSimpleName();

    /**
     * UI callback: one method fires per successful request, and neither fires on failure.
     */
    public static interface Favoritizable {
        public void favorited();
        public void unfavorited();
    }

    private final AppInfoProvider appInfoProvider;
	private String _profileId;
    private final AddToFavoritesService _favoriteAdder;
    private final RemoveFromFavoritesService _favoriteRemover;
    private Favoritizable _responder;

    /**
     * Local record of favorited profiles, updated only after the server confirms a change.
     */
    private final FavoritesTracker tracker;

	public ProfileFavoritization(final FavoritesTracker tracker, final AppInfoProvider appInfoProvider, final UserInfoProvider userInfoProvider, Favoritizable responder, final String profileId) {
        this.appInfoProvider=appInfoProvider;
        Log.v(LOG_TAG, "Constructor()");
        this.tracker = tracker;
		this._responder = responder;
		this._profileId = profileId;
        // The listeners read _responder and _profileId when a response arrives, while tracker,
        // profileId and appInfoProvider are the constructor arguments they capture.
        this._favoriteAdder = new AddToFavoritesService(profileId,
                new ISearchListener() {
                    @Override
                    public void success(Response response) {
                        // A delivered response can still report failure; only an IsSuccess result
                        // touches the responder, tracker and cache.
                        if(response.IsSuccess()) {
                            _responder.favorited();
                            tracker.markAsFavorited(profileId);
                            //clear URL cache after modifying the profile
                            appInfoProvider.getUrlCache().clear(profileId);
                        } else {
                            Log.e(LOG_TAG, "HTTP code "+response.getResponseCode()+" while adding profile " +
                                    _profileId + " to favorites: " +response.getResponseDetail());
                        }
                    }

                    @Override
                    public void error(Error e) {
                        // Transport or service errors are only logged; the responder is not told.
                        Log.e(LOG_TAG, "failed to add profile " + _profileId + " to favorites: " + e.getMessage());
                    }

                    // Web view and subscription callbacks are ignored for favorites calls.
                    @Override
                    public void showWebView(String url) {

                    }

                    @Override
                    public void updateSubscriptionStatus(Subscription subscription) {

                    }
                },
                this.appInfoProvider,
                userInfoProvider);
        // Same flow as the adder, but on success the profile is marked unfavorited.
        this._favoriteRemover = new RemoveFromFavoritesService(_profileId,
                new ISearchListener() {
                    @Override
                    public void success(Response response) {
                        if (response.IsSuccess()) {
                            _responder.unfavorited();
                            tracker.markAsUnFavorited(profileId);
                            //clear URL cache after modifying the profile
                            appInfoProvider.getUrlCache().clear(profileId);
                        } else {
                            Log.e(LOG_TAG, "code " + response.getResponseCode() + " while removing profile " +
                                    _profileId + " from favorites: " + response.getResponseDetail());
                        }
                    }

                    @Override
                    public void error(Error e) {
                        Log.e(LOG_TAG, "failed to remove profile " + _profileId + " from favorites: " + e.getMessage());
                    }

                    @Override
                    public void showWebView(String url) {
                    }

                    @Override
                    public void updateSubscriptionStatus(Subscription status) {
                    }
                },
                this.appInfoProvider,
                userInfoProvider);

	} // end of ctor

	public void addToFavorites() {
		Log.v(LOG_TAG, "addToFavorites()" );
        this._favoriteAdder.addToFavorites();
	} // end of addToFavorites

	/**
	 * Each call builds a ProfileSearchPack, which throws IllegalArgumentException if the profile
	 * id is null or empty.
	 */
	public void removeFromFavorites() {
		Log.v(LOG_TAG, "removeFromFavorites()" );
        this._favoriteRemover.removeFromFavorites();
	} // end of removeFromFavorites

} // end of class ProfileFavoritization
