/*
 * Loads address-book profiles through a service that each subclass supplies, and hands them to an
 * OnProfilesReady view as list items. findAddressbookItems calls findFavorites on that service;
 * success drops duplicate profiles before building the items, and error passes the failure
 * straight to the view.
 */
package com.quabenix.android.favorites;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.AddressbookService;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.tickler.NameTicklerItem;
import com.quabenix.android.tickler.OnProfilesReady;
import com.quabenix.android.tickler.ProfileViewStarter;

import java.util.ArrayList;
import java.util.List;

public abstract class AddressBookPresenter extends ProfileViewStarter {

  private final OnProfilesReady view;

  public AddressBookPresenter(ActivityStarter activityStarter,
                              AppInfoProvider appInfoProvider,
                              UserInfoProvider userInfoProvider,
                              OnProfilesReady view) {
    super(activityStarter, userInfoProvider, appInfoProvider);
    this.view = view;
  }

  public void findAddressbookItems() {
    getService().findFavorites();
  }

  /**
   * Called on every find, and the shown subclasses build a new service each time.
   */
  protected abstract AddressbookService getService();

  @Override
  public void success(Response response) {
    // Starts empty so that a null response, or one without profiles, reaches the view as zero
    // items rather than as null.
    Profile[] profileArr = new Profile[0];

     if (response != null && response.getProfiles() != null && response.getProfiles().getProfile() != null) {
      Profile[] responseProfiles = response.getProfiles().getProfile();//remove profiles that have the same profileId
      List<Profile> profileList = new ArrayList<>();
      List<String> profileIdList = new ArrayList<>();

      // Each profile is keyed by its profileId, or by its phone number when the id is null or
      // empty. Only the first profile for each key is kept, while profiles with no key are all
      // kept. Example: ids A, A, empty with phone p1, and empty with no phone leave three
      // profiles.
      for (Profile p : responseProfiles) {
        String id = p.getProfileId();
        if ((id == null || id.length() < 1)
            && p.detail != null && p.detail.phoneNumber != null && p.detail.phoneNumber.length() > 0) {
          id = p.detail.phoneNumber;
        }
        if (id != null && id.length() >= 1) {
          if (!profileIdList.contains(id)) {
            profileList.add(p);
            profileIdList.add(id);
          }
        } else {
          profileList.add(p);
        }
      }
      profileArr = new Profile[profileList.size()];

      profileArr = profileList.toArray(profileArr);
    }

    view.onProfilesReady(NameTicklerItem.makeTicklerItems(profileArr));
  }

  @Override
  public void error(Error e) {
    view.showError(e);
  }

}
