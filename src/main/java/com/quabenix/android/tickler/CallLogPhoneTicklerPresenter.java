/*
 * Phone tickler presenter for a number taken from the call log; it keeps the PhoneTicklerPresenter
 * flow and changes only the service, building it from a CallLogSearchPack.
 */
package com.quabenix.android.tickler;

import android.util.Log;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.phone.PhoneTicklerPresenter;
import com.quabenix.android.search.CallLogSearchPresenter;
import com.quabenix.android.service.BaseSearchService;
import com.quabenix.android.service.CallLogSearchPack;
import com.quabenix.android.service.History;
import com.quabenix.android.service.PhoneSearchPack;
import com.quabenix.android.service.QueryParams;
import com.quabenix.android.service.SearchPack;

public class CallLogPhoneTicklerPresenter extends PhoneTicklerPresenter{
    private static final String LOG_TAG = CallLogSearchPresenter.class.getSimpleName();

    public CallLogPhoneTicklerPresenter(ActivityStarter viewController,
                                        OnHeaderReady onHeaderReady, OnProfilesReady onProfilesReady, String searchTerm,
                                        AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, History history) {
        super(viewController, onHeaderReady, onProfilesReady, searchTerm, appInfoProvider, userInfoProvider, history);

    }

    @Override
    protected BaseSearchService searchService() throws PhoneSearchPack.MissingPhoneNumberException {
        Log.d(LOG_TAG, "Performing search for: " + _searchTerm);
        // Returns the held _phoneSearchService when one is set. Otherwise it builds a new
        // BaseSearchService over a CallLogSearchPack of the search term, with this presenter as
        // listener; that service is returned without being stored in the field, so each call made
        // while the field is still null builds another.
        if (_phoneSearchService == null) {
            SearchPack searchPack =  new CallLogSearchPack(_searchTerm);
            return new BaseSearchService(searchPack, this, _appInfoProvider, _userInfoProvider);
        }

        return _phoneSearchService;
    }
}
