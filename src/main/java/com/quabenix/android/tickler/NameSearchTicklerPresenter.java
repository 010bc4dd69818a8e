/*
 * Runs a name search and turns its reply into tickler items for a results screen. search builds a
 * BaseSearchService from the inherited searchTerm and location, with this presenter as its
 * callback. success records the search in NameHistory, hands the items to the OnProfilesReady
 * responder and logs an analytics event. error forwards to the responder's showError. The first
 * constructor takes a ready service and leaves the term and location unset; the second stores the
 * term and location that search later reads.
 */
package com.quabenix.android.tickler;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.history.NameHistory;
import com.quabenix.android.service.BaseSearchService;
import com.quabenix.android.service.NameSearchPack;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;

public class NameSearchTicklerPresenter extends TicklerPresenter {
    private final OnProfilesReady readyProfilesResponder;
    private final NameHistory nameHistory;

    private static final String CATEGORY_SEARCH_RESULT = "Search Results";
    private static final String ACTION_NAME_SEARCH = "Name Search";

    /**
     * Once this is non-null, search does nothing, so a presenter built with a non-null injected
     * service never starts its own request, and a second search call never starts another one.
     */
    private BaseSearchService _service = null;

    public NameSearchTicklerPresenter(ActivityStarter activityStarter, OnProfilesReady readyProfilesResponder, NameHistory nameHistory, BaseSearchService initSearchService, AppInfoProvider applicationInfo, UserInfoProvider userInfoProvider) {
        super(activityStarter, userInfoProvider,applicationInfo);


        this.readyProfilesResponder = readyProfilesResponder;
        this.nameHistory = nameHistory;
        _service = initSearchService;
    }
    
    public NameSearchTicklerPresenter(ActivityStarter activityStarter, OnProfilesReady readyProfilesResponder, String formattedName, String location, NameHistory nameHistory, AppInfoProvider applicationInfo, UserInfoProvider userInfoProvider) {

        super(activityStarter, userInfoProvider,applicationInfo);

        this.readyProfilesResponder = readyProfilesResponder;
        this.nameHistory = nameHistory;
        this.searchTerm = formattedName;
        this.location = location;
    }

    public void search() {
        if (_service == null) {
            try {
                _service = new BaseSearchService(new NameSearchPack(searchTerm, location), this, _appInfoProvider, _userInfoProvider);
                _service.search();
            } catch (NameSearchPack.MissingNameException e) {
                e.printStackTrace();
                error(new Error("Name field can not be empty"));
            }
        }
    }

    @Override
    public void success(Response response) {
        // These defaults stand for an empty result. A null response, a null profiles wrapper or a
        // null profile array still gives the responder an empty array, records zero in history and
        // logs a count of zero.
        int profileCount = 0;
        Profile[] responderProfiles = new Profile[0];
        String subscriptionStatus = "";

        if (response != null) {
            if (response.getProfiles() != null) {
                if (response.getProfiles().getProfile() != null) {
                    responderProfiles = response.getProfiles().getProfile();
                    profileCount = responderProfiles.length;
                    Subscription subscription = response.getSubscription();
                    // A reply without a subscription logs an empty status string, which goes
                    // through getFriendlyStatus like any other status.
                    subscriptionStatus = subscription == null ? "" : subscription.status;
                }
            }
        }

        // Here responderProfiles.length equals profileCount, so three profiles record 3 in history
        // and log 3 as the event value.
        nameHistory.addHistory(searchTerm, location, responderProfiles.length);
        readyProfilesResponder.onProfilesReady(TicklerItem.makeTicklerItems(responderProfiles));
        Logger.dimensionEvent(Logger.DIMENSION_INDEX_SUBSCRIPTION_STATUS, Subscription.getFriendlyStatus(subscriptionStatus), CATEGORY_SEARCH_RESULT, ACTION_NAME_SEARCH, profileCount);
    }

    @Override
    public void error(final Error error) {
        // A request failure and an empty name both end here, and only the responder decides how to
        // show them.
        readyProfilesResponder.showError(error);
    }
}
