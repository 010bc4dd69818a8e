/*
 * Feeds the civil records screen from the loaded profile and handles taps on its rows. updateData
 * refreshes the host header, sets the toolbar title from the profile's name, pulls the records out
 * of the background report and hands them to the activity with itself as the tap listener. A tap
 * then packs the profile id and the profile as JSON into a bundle and starts the detail screen for
 * the tapped record.
 */
package com.quabenix.android.profile.civil;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.profile.civil.detail.CivilRecordDetailActivity;
import com.quabenix.android.service.client.Name;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.backgroundCheck.INTBackgroundReport;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecord;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecordsModule;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CivilRecordsListPresenter extends BaseProfileDetailPresenter implements CivilRecordsListTapListener {

    /**
     * The screen this presenter drives, set once in the constructor.
     */
    private CivilRecordsListActivity activity;

    public CivilRecordsListPresenter(ActivityStarter activityStarter, AppInfoProvider appInfoProvider,
            UserInfoProvider userInfoProvider, FavoritesTracker favoritesTracker, ContentLoader contentLoader,
            IMessenger messenger, CivilRecordsListActivity activity, String profileId, String searchTerm) {
        super(activityStarter, appInfoProvider, userInfoProvider, favoritesTracker, contentLoader, messenger,
            profileId, searchTerm);
        this.activity = activity;
    }

    @Override
    public void updateData(Profile profile) {
        // Works from the profile field held by the base presenter, not from the argument, and does
        // nothing until that field is set; the argument only goes to updateHost.
        if (this.profile != null) {
            activity.updateHost(profile, null, isFullAccess);

            // Update title
            Name name = this.profile.getName();
            if (name != null) {
                String title = name.getFullName();
                // An empty full name leaves the existing title in place.
                if (!title.equals("")) {
                    activity.setTitle(title);
                }
            }

            // Starts as an empty list, so a missing report or module still gives the screen zero
            // records and the "Civil Records Found" header.
            List<INTCivilRecord> civilRecords = new ArrayList<>(0);

            INTBackgroundReport backgroundReport = this.profile.getBackgroundReport();
            if (backgroundReport != null) {
                INTCivilRecordsModule civilRecordsModule = backgroundReport.getCivilRecordsModule();
                if (civilRecordsModule != null) {
                    civilRecords = civilRecordsModule.getCivilRecords();
                }
            }

            // Passing this presenter lets every row's More Details button call
            // moreDetailsButtonTapped.
            activity.setCivilRecords(civilRecords, this);
        }
    }

    @Override
    public void moreDetailsButtonTapped(final INTCivilRecord civilRecord) {
        Log.i("TapEvent", "PossibleRelationshipsListPresenter::itemTapped(): " +
            civilRecord.getClass() + ": " + civilRecord.toString());
        // A tap before any profile is loaded is logged and dropped, since the bundle needs the
        // profile.
        if (profile == null) {
            Log.e(getClass().getSimpleName(), "Null profile; aborting tap event!");
            return;
        }
        Map<String, String> tapActivityBundle = new HashMap<>();
        tapActivityBundle.put("profileid", profile.getProfileId());
        // The whole profile is serialized with a default Gson, so the detail screen receives it as
        // a string.
        tapActivityBundle.put("fullprofile", new GsonBuilder().create().toJson(profile));
        // The tapped record goes along with the bundle; how it is delivered is up to the activity
        // starter.
        _activityStarter.nextActivity(tapActivityBundle, civilRecord, CivilRecordDetailActivity.class);
    }
}
