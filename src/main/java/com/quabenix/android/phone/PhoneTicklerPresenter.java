package com.quabenix.android.phone;

import android.annotation.SuppressLint;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.ProfileActionBarActivity;
import com.quabenix.android.service.BaseSearchService;
import com.quabenix.android.service.History;
import com.quabenix.android.service.PhoneSearchPack;
import com.quabenix.android.service.client.Phone;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.tickler.NameTicklerItem;
import com.quabenix.android.tickler.OnHeaderReady;
import com.quabenix.android.tickler.OnProfilesReady;
import com.quabenix.android.tickler.TicklerItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Performs a phone search and reports the header item and profiles to its listeners.
 * On selection launches ProfileActionBarActivity passing the selected profile and search term.
 */
public class PhoneTicklerPresenter extends BaseISearchPresenter {

    // Search results
    private Profile _phoneProfiles[];
    /**
     * After a successful search, this and _phoneProfiles point to the same array.
     */
    private Profile allPersonProfiles[];
    private OnProfilesReady _profileListener;

    // Filled in by search result
    private final String _formattedSearchTerm;
    protected String _searchTerm;

    private OnHeaderReady _phoneListener;
    private History _history;

    private static final String LOG_TAG = "PhoneTicklerPresenter";

    protected BaseSearchService _phoneSearchService;

    public PhoneTicklerPresenter(ActivityStarter activityStarter,
                                 OnHeaderReady phoneListener,
                                 OnProfilesReady profileListener,
                                 String searchTerm,
                                 AppInfoProvider appInfo,
                                 UserInfoProvider userInfo,
                                 History history) {
        // With no injected service, searchService() builds a new one on every call.
        this( activityStarter, phoneListener, profileListener, searchTerm, appInfo, userInfo, history, null);
    }

    @SuppressLint("NewApi")
    public PhoneTicklerPresenter(ActivityStarter activityStarter,
                                 OnHeaderReady phoneListener,
                                 OnProfilesReady profileListener,
                                 String searchTerm,
                                 AppInfoProvider appInfo,
                                 UserInfoProvider userInfo,
                                 History history,
                                 BaseSearchService phoneSearchService) {
        super(activityStarter, userInfo, appInfo);
        _phoneListener = phoneListener;
        _profileListener = profileListener;
        // The formatted number is stored in history, while the digits-only form below is the one
        // sent to the search and to the profile screen.
        _formattedSearchTerm = PhoneNumberUtils.formatNumber(searchTerm, "US");
        _searchTerm = searchTerm.replaceAll("\\D", "");
        _history = history;
        _phoneSearchService = phoneSearchService;

        // Starting with an empty array means taps made before any results arrive are ignored.
        _phoneProfiles = new Profile[0];
    }

    /**
     * Launches ProfileActionBarActivity for the selected profile.
     *
     * @param idx index of selected profile
     */
    public void selectProfile(int idx) {
        Log.d(LOG_TAG, "selectProfile: "+String.valueOf(idx));
        Map<String, String> extras = new HashMap<>();

        // Taps outside the loaded results are ignored.
        if (idx < _phoneProfiles.length) {
            Log.d(LOG_TAG, "Trying to show profile" );

            Profile profile = _phoneProfiles[idx];

            // Check to see if it has contents that the profile view can use
            TicklerItem item = new NameTicklerItem(profile);
            item.setupTickler();
            // If valid, create the payload
            if (!item._ticklerLines.isEmpty()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                String itemJson = gson.toJson(item);
                extras.put("nameticklerinfo", itemJson);
            }

            // Check to see if the full profile has contents
            if (allPersonProfiles != null && allPersonProfiles.length > idx) {
                Profile fullProfile = allPersonProfiles[idx];
                // These flags are set on the stored profile itself, so they remain on it after the
                // profile screen is launched.
                fullProfile.setIsPurchased(true);
                fullProfile.setIsFromPhone(true);
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                String profileJson = gson.toJson(fullProfile);
                extras.put("fullprofile", profileJson);
            }

            // The profile id and search term are always sent, even when neither JSON payload was
            // added.
            extras.put("profileid", profile.getProfileId());
            extras.put("searchterm", _searchTerm);

            // start the profile activity
            _activityStarter.nextActivity(extras, ProfileActionBarActivity.class);
        }
    }

    protected BaseSearchService searchService() throws PhoneSearchPack.MissingPhoneNumberException {

        Log.d(LOG_TAG, "Performing search for: "+_searchTerm );
        return (_phoneSearchService == null) ?
                new BaseSearchService(new PhoneSearchPack(_searchTerm), this, _appInfoProvider, _userInfoProvider) : _phoneSearchService;
    }

    /**
     * performs search or fetch item from cache
     *
     */
    public void search() {
        try {
            BaseSearchService searchService = searchService();
            searchService.search();
        } catch (PhoneSearchPack.MissingPhoneNumberException e) {
            // A missing number is only printed here, and no listener callback follows.
            e.printStackTrace();
        }
    }

    /**
     * performs a search and does not use cached results, if present
     */
    public void searchIgnoreCache() {
        try {
            BaseSearchService searchService = searchService();
            searchService.searchIgnoreCache();
        } catch (PhoneSearchPack.MissingPhoneNumberException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success callback for search responses
     * <p/>
     * Sends the phone header item and the profiles to the listeners,
     * records the search in the history and updates the host's unlock state.
     *
     * @param response data
     */
    @Override
    public void success(Response response) {

        Log.d(LOG_TAG, "should be seeing a response ... ");
        // A null response produces no callbacks at all.
        if (response != null) {

            Log.d(LOG_TAG, "Response received: " + response.toString());

            // A placeholder built from the search term means a header is always delivered, so the
            // check below is always true.
            if (null == response.phone || null == response.phone.detail) {
                response.phone = new Phone();
                response.phone.detail = new Phone.Detail();
                response.phone.detail.phoneNumber = _searchTerm;
            }

            // if a phone item is present, display this data
            if( response.phone != null) {

                // create and send the phone header item to the header listener
                PhoneHeaderItem item = new PhoneHeaderItem(response.phone);
                item.setupTickler();
                _phoneListener.onHeaderReady(item);
            }

            // parse the profiles returned
            Profile allProfiles[] = new Profile[0];
            // When no profiles are returned, the list gets an empty array, but the stored arrays
            // keep the results of any earlier search.
            if (null != response.getProfiles()
                    && null != response.getProfiles().getProfile()) {
                allProfiles = response.getProfiles().getProfile();
                allPersonProfiles = allProfiles;
                _phoneProfiles = allProfiles;
            }

            // create and send the list view for display
            _profileListener.onProfilesReady(NameTicklerItem.makeTicklerItems(allProfiles));

            if (null != _history) {
                // The profile count is recorded, and it is 0 when nothing was found.
                _history.addHistory(_formattedSearchTerm, allProfiles.length);
            }

            // update underlying activity of the profile status
            _phoneListener.updateHost(phoneProfileIsUnlocked(response));
        }
    }

    /**
     * The record counts as unlocked when the subscription grants full access or when the phone
     * record has purchased equal to 1.
     */
    private boolean phoneProfileIsUnlocked(Response response) {
        boolean hasFullAccess =
                (response.getSubscription() != null
                        && response.getSubscription().hasFullAccess());
        boolean isPurchased = (response.phone != null
                && response.phone.purchased == 1);
        return hasFullAccess || isPurchased;
    }

    /**
     * Dump errors
     *
     * @param exception error info
     */
    @Override
    public void error(Error exception) {
        Log.e(LOG_TAG, String.valueOf(exception.getMessage()));
        // Errors go only to the profile listener; the header listener is not notified.
        _profileListener.showError(exception);
    }
}
