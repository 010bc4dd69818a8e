/*
 * Presenter for the marriage and divorce list. When updateData gets a profile, it refreshes the
 * host activity and sets the title to the person's full name if one exists. It then takes the
 * record list from the profile's background report and hands it to the activity, with itself as
 * the tap listener. A tap on the disclaimer row comes back here and opens a modal screen whose
 * body is a raw resource.
 */
package com.quabenix.android.profile.marriageDivorce;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.quabenix.android.ModalMessageActivity;
import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.service.client.Name;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.backgroundCheck.INTBackgroundReport;
import com.quabenix.android.service.client.backgroundCheck.INTMarriageDivorceRecord;
import com.quabenix.android.service.client.backgroundCheck.INTMarriageDivorcesModule;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.ArrayList;
import java.util.List;

class MarriageDivorceListPresenter
        extends BaseProfileDetailPresenter
        implements MarriageDivorceTapListener {

    private Profile profile;
    /**
     * Held as the concrete activity type because the presenter calls setTitle and
     * setMarriageDivorceRecords on it.
     */
    private MarriageDivorceListActivity activity;

    public MarriageDivorceListPresenter(@NonNull ActivityStarter activityStarter,
                                        @NonNull AppInfoProvider appInfoProvider,
                                        @NonNull UserInfoProvider userInfoProvider,
                                        @NonNull FavoritesTracker favoritesTracker,
                                        @NonNull ContentLoader contentLoader,
                                        @NonNull IMessenger messenger,
                                        @NonNull MarriageDivorceListActivity activity,
                                        String profileId, String profileSearchTerm) {

        super(activityStarter, appInfoProvider, userInfoProvider, favoritesTracker, contentLoader, messenger, profileId, profileSearchTerm);

        this.activity = activity;
    }

    @Override
    public void marriageDivorceDisclaimerLinkTapped() {

        // launch modal activity for disclaimer
        Intent intent = new Intent(activity, ModalMessageActivity.class);

        // Extras go under the keys "title", "subtitle" and "bodyResource", and the body is passed
        // as a raw resource id, not as text.
        String htmlTitle = "Marriage &amp; Divorce Check";
        intent.putExtra("title", htmlTitle);
        intent.putExtra("subtitle", "Disclaimer");

        intent.putExtra("bodyResource", R.raw.marriage_divorce_disclaimer);

        activity.startActivity(intent);

    }

    @Override
    public void updateData(Profile profile) {
        // Stored before the null check, so a null profile replaces the stored one and then leaves
        // the screen unchanged.
        this.profile = profile;

        if (this.profile == null) {
            return;
        }

        activity.updateHost(profile, null, isFullAccess);

        // parse marriage divorce data from profile
        Name name = this.profile.getName();
        if (name != null) {
            String fullName = name.getFullName();
            // An empty full name leaves the current title in place.
            if (!fullName.isEmpty()) {
                activity.setTitle(fullName);
            }
        }

        // Starts empty, so a profile with no background report or no marriage module still gives
        // an empty list, which the activity shows as a count of 0.
        List<INTMarriageDivorceRecord> marriageDivorceRecords = new ArrayList<>(0);

        INTBackgroundReport backgroundReport = this.profile.getBackgroundReport();
        if (backgroundReport != null) {
            INTMarriageDivorcesModule marriageDivorcesModule =
                    backgroundReport.getMarriageDivorcesModule();
            if (marriageDivorcesModule != null) {
                marriageDivorceRecords = marriageDivorcesModule.getMarriageDivorces();
            }
        }

        // Passing this presenter makes disclaimer taps return to
        // marriageDivorceDisclaimerLinkTapped.
        activity.setMarriageDivorceRecords(marriageDivorceRecords, this);
    }

}
