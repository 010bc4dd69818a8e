package com.quabenix.android.tickler;

import com.google.gson.GsonBuilder;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;
import com.quabenix.android.profile.ProfileActionBarActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the base view controller to pass information to a Profile View.
 */
public abstract class ProfileViewStarter extends BaseISearchPresenter {

    /**
     * The search term that the user entered to display search results.
     */
    public String searchTerm = "";

    /**
     * The location search term.
     */
    public String location = "";

    /**
     * This map is shared across calls. Keys put by viewProfile or viewPhoneNumber stay, so every
     * later activity receives all keys set so far, except the tickler, which viewProfile drops
     * when the next profile has none.
     */
    protected Map<String, String> nextActivityMap = new HashMap<String, String>();


    /**
     * Initializes the Profile View Starter with the given Activity Starter.
     *
     * @param initActivityStarter An Activity Starter.
     */
    public ProfileViewStarter(ActivityStarter initActivityStarter, UserInfoProvider userInfoProvider, AppInfoProvider applicationInfo) {
        super(initActivityStarter, userInfoProvider, applicationInfo);
    }

    /**
     * Starts An Activity that shows information about the user profile that
     * was passed.
     *
     * @param profileId The ID of the profile to show.
     */
    public void viewProfile(String profileId, TicklerItem tickler) {

        // Only pass a tickler that has lines
        if (tickler != null && !tickler._ticklerLines.isEmpty()) {
            // The tickler goes to JSON via Gson under "nameticklerinfo". A tickler without lines
            // removes the key that an earlier call put.
            String jsonTicklerItem = new GsonBuilder().create().toJson(tickler);
            nextActivityMap.put("nameticklerinfo", jsonTicklerItem);
        } else {
            nextActivityMap.remove("nameticklerinfo");
        }

        nextActivityMap.put("profileid", profileId);
        // For example, "Smith" and "Boston" give "Smith/Boston". A null or empty location leaves
        // the term as is.
        String fullSearchTerm = searchTerm;
        if (location != null && location.length() > 0) {
            fullSearchTerm += ("/" + location);
        }
        nextActivityMap.put("searchterm", fullSearchTerm);
        _activityStarter.nextActivity(nextActivityMap, ProfileActionBarActivity.class);
    }

    /**
     * Shows a view with information about the phone number
     *
     * @param phoneNumber The phone number to look up.
     */
    public void viewPhoneNumber(String phoneNumber) {
        nextActivityMap.put("phoneQuery", phoneNumber);
        _activityStarter.nextActivity(nextActivityMap, PhoneTicklerActionBarActivity.class);
    }
}
