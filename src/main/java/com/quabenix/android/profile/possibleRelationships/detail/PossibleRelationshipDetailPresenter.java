/*
 * Chooses which person in a relationship analysis to show and turns the analysis into the detail
 * screen's name, avatar, reason rows and "why" sentence, pushing each piece into
 * PossibleRelationshipDetailActivity. Two inputs arrive separately. setAnalysisInfo takes the
 * analysis, and updateData takes the loaded profile being viewed, which supplies the title, the
 * viewed person's name and the id used to tell the two people apart. Both call updateWhyText, so
 * the sentence reflects whichever inputs have arrived. Taps forwarded by the activity either open
 * the related person's profile or start a modal with the disclaimer.
 */
package com.quabenix.android.profile.possibleRelationships.detail;

import android.content.Intent;
import android.text.TextUtils;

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
import com.quabenix.android.service.client.backgroundCheck.INTAddress;
import com.quabenix.android.service.client.backgroundCheck.INTImage;
import com.quabenix.android.service.client.backgroundCheck.INTName;
import com.quabenix.android.service.client.backgroundCheck.INTPossiblePerson;
import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PossibleRelationshipDetailPresenter extends BaseProfileDetailPresenter implements PossibleRelationshipDetailTapListener {
    private PossibleRelationshipDetailActivity _view;

    /**
     * The person shown on this screen, chosen by setAnalysisInfo. It is null before that call, or
     * when the analysis has no person.
     */
    private INTPossiblePerson relation;
    /**
     * Id of the profile being viewed. updateData sets it, and setAnalysisInfo uses it to avoid
     * showing that same person as the relation.
     */
    private String perspectiveProfileId;
    private String relationProfileId;
    private Name profileName;

    /**
     * Largest age difference, in years, that still adds a Close in Age reason.
     */
    private static final int AGE_SIMILARITY_RANGE = 5;

    PossibleRelationshipDetailPresenter(final ActivityStarter starter, final AppInfoProvider appInfoProvider,
                                        final UserInfoProvider userInfo, FavoritesTracker favoritesTracker,
                                        final ContentLoader loader, final IMessenger messenger, PossibleRelationshipDetailActivity view,
                                        String profileId, String searchTerm) {
        super(starter, appInfoProvider, userInfo, favoritesTracker, loader, messenger, profileId, searchTerm);
        _view = view;
    }

    /**
     * Tells the view which relation to show and the reasons for the possible relationship.
     *
     *
     * @param possibleRelationship
     *            - The relationship analysis to be displayed.
     */
    public void setAnalysisInfo(INTRelationshipAnalysis possibleRelationship) {

        // The second person is the default choice, and the first is used when the second is
        // missing or is the viewed profile itself. For example, with first id A and second id B,
        // viewing B shows A. Viewing A, or any call made before updateData has set
        // perspectiveProfileId, shows B.
        relation = possibleRelationship.getSecondPerson();

        if (relation != null && perspectiveProfileId != null && perspectiveProfileId.equals(relation.getProfileId())) {

            relation = possibleRelationship.getFirstPerson();

        } else if (relation == null) {

            relation = possibleRelationship.getFirstPerson();

        }

        // With neither person present the method stops before touching the view, so no reasons are
        // cleared or added.
        if (relation == null) {
            return;
        }

        relationProfileId = relation.getProfileId();

        // Without a profile id there is no profile to open, so the button is hidden.
        if (relationProfileId == null || relationProfileId.isEmpty()) {
            this._view.removeViewProfileButton();
        }

        List<INTImage> relationPhotos = relation.getImages();
        if (relationPhotos != null && relationPhotos.size() > 0) {
            // Only the first image becomes the avatar.
            this._view.setAvatarImage(relationPhotos.get(0).getUri());
        }

        this.updateWhyText();

        this._view.clearReasons();

        // name reasons
        List<String> potentialLastNames = possibleRelationship.getSharedLastNames();
        if (potentialLastNames != null && potentialLastNames.size() > 0) {
            // The title is plural only for two or more names, and the names are shown one per
            // line.
            String lastNamesTitle = potentialLastNames.size() > 1 ? "Shared Last Names:" : "Shared Last Name:";
            this._view.addReason(lastNamesTitle, TextUtils.join("\n", potentialLastNames));
        }

        Integer ageDifference = possibleRelationship.getAgeDifferenceYears();
        // Example: a difference of 3 adds "±3 years", while 6 adds no row.
        if (ageDifference != null && ageDifference <= AGE_SIMILARITY_RANGE) {
            this._view.addReason("Close in Age:", String.format("±%d years", ageDifference));
        }

        // shared address
        List<INTAddress> sharedAddresses = possibleRelationship.getSharedAddresses();
        for (INTAddress sharedAddress : sharedAddresses) {
            String address = String.format("%s\n%s, %s %s",
                    sharedAddress.getStreetAddress(), sharedAddress.getCity(), sharedAddress.getState(), sharedAddress.getZip());
            this._view.addReason("Shared Same Address:", address);
        }

        // shared city state
        List<INTAddress> sharedCityStates = possibleRelationship.getSharedCityStates();
        if (sharedCityStates != null && sharedCityStates.size() > 0) {
            // The set collapses entries that format to the same "City, State" text, so each city
            // appears once. HashSet iteration decides the order of the lines.
            Set<String> cityStatesSet = new HashSet<>(sharedCityStates.size());

            for (INTAddress address : sharedCityStates) {
                String cityState = String.format("%s, %s", address.getCity(), address.getState());
                cityStatesSet.add(cityState);
            }

            // The title's plural form follows the number of entries in the list, counted before
            // duplicates are collapsed.
            String cityStatesTitle = sharedCityStates.size() > 1 ? "Lived in Same Cities:" : "Lived in Same City:";
            this._view.addReason(cityStatesTitle, TextUtils.join("\n", cityStatesSet));
        }
    }

    public void viewProfileButtonTapped() {
        // Only null is checked here, because an empty id has already hidden the button in
        // setAnalysisInfo.
        if (relationProfileId == null) {
            return;
        }

        viewProfile(relationProfileId, null);
    }

    public void disclaimerTextTapped() {
        // The modal is configured only through extras: a title, a subtitle and the raw resource id
        // of the disclaimer body.
        Intent modalIntent = new Intent(_view, ModalMessageActivity.class);
        modalIntent.putExtra("title", "Possible Relationships Analysis");
        modalIntent.putExtra("subtitle", "Disclaimer");
        modalIntent.putExtra("bodyResource", R.raw.possible_relationships_disclaimer);

        _view.startActivity(modalIntent);
    }

    public void updateData(Profile data) {
        String fullName = null;

        if (data != null) {
            // The inherited view header is refreshed with the loaded profile before its id and
            // name are kept for the relation choice and the why text.
            _view.updateHost(data, null, this.isFullAccess);
            perspectiveProfileId = data.getProfileId();
            profileName = data.getName();

            if (profileName != null) {
                fullName = profileName.getFullName();
            }
        }

        // A missing name, or one made only of whitespace, falls back to the generic
        // possible-relationships title.
        if (fullName == null || fullName.trim().equals("")) {
            fullName = this._view.getString(R.string.title_possible_relationships);
        }

        this._view.setTitle(fullName);
        this.updateWhyText();
    }

    /**
     * Builds the sentence from what is known: both first names, only the relation's, only the
     * viewed profile's name, or neither. With Ann as the viewed person and Bob as the relation,
     * the text is "Why Ann and Bob may have an association". The relation's full-name label is
     * also set here, but only when the relation has a name.
     */
    private void updateWhyText() {
        String text = null;

        if (this.relation != null && this.relation.getName() != null) {
            INTName relationName = this.relation.getName();
            this._view.setRelationNameLabel(relationName.getFullName());

            if (this.profileName != null) {
                text = String.format("Why %s and %s may have an association",
                        this.profileName.getFirstName(), relationName.getFirstName());
            } else {
                text = String.format("Why there might be a possible association with %s", relationName.getFirstName());
            }
        } else if (this.profileName != null) {
            text = String.format("Why %s may have a possible association", this.profileName);
        } else {
            text = "Why there might be a possible association";
        }

        this._view.setWhyText(text);
    }
}
