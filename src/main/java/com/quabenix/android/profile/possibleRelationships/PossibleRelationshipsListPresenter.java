/*
 * A presenter that fills the relationships list screen from a loaded `Profile` and handles taps on
 * its rows. `updateData` overrides the base presenter's hook. It stores the profile, updates the
 * host header and title, and then gathers the data that `setRelationships` needs. That data is the
 * analyses from the background report, the profile id as host, the full name and the first image
 * URI. `moreDetailsButtonTapped` depends on that stored profile; a tap before a non-null profile
 * arrives is logged and ignored.
 */
package com.quabenix.android.profile.possibleRelationships;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.profile.possibleRelationships.detail.PossibleRelationshipDetailActivity;
import com.quabenix.android.service.client.Image;
import com.quabenix.android.service.client.Images;
import com.quabenix.android.service.client.Name;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.backgroundCheck.INTBackgroundReport;
import com.quabenix.android.service.client.backgroundCheck.INTMarriagePredictionModule;
import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PossibleRelationshipsListPresenter extends BaseProfileDetailPresenter implements
                                                                                  PossibleRelationshipsItemTapListener{
    /**
     * This is overwritten on every `updateData` call, including with null, and is read by the tap
     * handler.
     */
    Profile profile;
    PossibleRelationshipsListActivity activity;

    public PossibleRelationshipsListPresenter(ActivityStarter activityStarter,
                                              AppInfoProvider appInfo,
                                              UserInfoProvider userInfo,
                                              FavoritesTracker favoritesTracker,
                                              ContentLoader contentLoader,
                                              IMessenger messenger,
                                              PossibleRelationshipsListActivity activity,
                                              String profileId,
                                              String searchTerm){
        super(activityStarter,
              appInfo,
              userInfo,
              favoritesTracker,
              contentLoader,
              messenger,
              profileId,
              searchTerm);

        this.activity = activity;
    }

    @Override
    public void moreDetailsButtonTapped(INTRelationshipAnalysis item){
        Log.i("TapEvent",
              "PossibleRelationshipsListPresenter::itemTapped(): " + item.getClass() + ": " + item.toString());
        if(profile == null){
            Log.e(this.getClass().getSimpleName(), "Null profile; aborting tap event!");
            return;
        }
        // The next screen receives the profile id, the whole profile serialized to JSON with a
        // default Gson instance, and the tapped analysis.
        Map<String, String> contextData = new HashMap<>();
        contextData.put("profileid", profile.getProfileId());
        contextData.put("fullprofile", (new GsonBuilder().create()).toJson(profile));
        _activityStarter.nextActivity(contextData, item, PossibleRelationshipDetailActivity.class);
    }

    @Override
    public void updateData(Profile profile) {
        this.profile = profile;
        if(this.profile != null){
            // `isFullAccess` is inherited from the base presenter, and the second argument is
            // always null here.
            activity.updateHost(profile, null, isFullAccess);
            Name name = this.profile.getName();
            String userName = null;
            if(name != null){
                userName = name.getFullName();
                // The title changes only for a non-empty full name, but `userName` is passed on
                // below either way and serves as the host name in the adapter.
                if( !userName.equals("")){
                    activity.setTitle(userName);
                }
            }
            // This default stays in place when the report or its module is absent, so the screen
            // then shows a count of 0 with the plural header.
            List<INTRelationshipAnalysis> relationships = new ArrayList<>(0);

            INTBackgroundReport report = this.profile.getBackgroundReport();
            if(report != null){
                INTMarriagePredictionModule module = report.getMarriagePredictionModule();
                if(module != null){
                    relationships = module.getRelationshipAnalyses();
                }
            }

            // This stays null unless the first image exists, and the adapter then falls back to
            // the person's own images for the top avatar.
            String imageUrl = null;
            Images profileImages = this.profile.getImages();
            if(profileImages!=null){
                Image[] images = profileImages.getImage();
                if(images != null && images.length>0 && images[0] != null){
                    imageUrl = images[0].getUri();
                }
            }
            // Passing the profile id as host keeps this profile on top of every row, and passing
            // `this` routes row taps back to `moreDetailsButtonTapped`.
            activity.setRelationships(relationships, this.profile.getProfileId(), userName, imageUrl, this);
        }
    }
}
