/*
 * Turns a loaded Profile into list items for the relatives screen. updateData first passes the
 * profile and the isFullAccess flag to the host and sets the toolbar title to the full name. It
 * then converts each Relative into a small stand-alone Profile wrapped in a NameTicklerItem, and
 * hands the array to UpdatableRelativeHost.updateHost. A null profile leaves the host untouched.
 */
package com.quabenix.android.profile.relatives;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.service.client.Address;
import com.quabenix.android.service.client.Addresses;
import com.quabenix.android.service.client.Image;
import com.quabenix.android.service.client.Images;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Relative;
import com.quabenix.android.service.favorites.FavoritesTracker;
import com.quabenix.android.tickler.NameTicklerItem;

import java.util.ArrayList;
import java.util.List;

public class ProfileRelativePresenter extends BaseProfileDetailPresenter {

    /**
     * Receives both the general profile update and the relatives list.
     */
    public UpdatableRelativeHost host;

    public String _fullName;

    public ProfileRelativePresenter(
            ActivityStarter activityStarter,
            AppInfoProvider appInfoProvider,
            UserInfoProvider userInfoProvider,
            FavoritesTracker favoritesTracker,
            ContentLoader contentLoader,
            IMessenger messenger,
            UpdatableRelativeHost host,
            String profileId,
            String searchTerm ) {

        super(activityStarter, appInfoProvider, userInfoProvider, favoritesTracker, contentLoader, messenger, profileId, searchTerm);

        this.host = host;
    }


    /**
     * The host gets the profile update and the title before the list, and all three happen only
     * for a non-null profile.
     */
    public void updateData(Profile profile){

        if(profile != null){
            host.updateHost(profile, null, isFullAccess);
            host.setToolbarTitle(profile.getName().getFullName());


        List<NameTicklerItem> items = new ArrayList<>();

            // With no relatives the list stays empty, but updateHost is still called with a
            // zero-length array, so the screen shows a count of 0.
            if(profile.getRelatives() != null && profile.getRelatives().getRelative().length > 0) {
                for (int i = 0; i < profile.getRelatives().getRelative().length; i++) {
                    // Each relative gets a minimal Profile holding only its id, name, date of
                    // birth and, when present, one address and one image, so that NameTicklerItem
                    // can render it like a full profile.
                    Profile relativeProfile = new Profile();
                    Relative relative = profile.getRelatives().getRelative()[i];
                    relativeProfile.setProfileId(relative.profileId);
                    relativeProfile.setName(relative.name);
                    relativeProfile.setDateOfBirth(relative.dateOfBirth);

                    if (relative.address != null) {
                        Addresses addresses = new Addresses();
                        // The single address is wrapped as a one-element Addresses with a count of
                        // 1.
                        Address[] addressArray = {relative.address};
                        addresses.setAddress(addressArray);
                        addresses.setCount(addressArray.length);
                        relativeProfile.setAddresses(addresses);
                    }

                    // An image is attached only when its URI is non-null and non-empty; otherwise
                    // the profile has no Images at all.
                    if(relative.image != null && !relative.image.equals("")) {
                        Images images = new Images();
                        Image image = new Image();
                        image.setUri(relative.image);
                        Image[] imageArray = {image};
                        images.setCount(1);
                        images.setImage(imageArray);
                        relativeProfile.setImages(images);
                    }

                    NameTicklerItem item = new NameTicklerItem(relativeProfile);
                    items.add(item);
                }

            }

            // The array is sized exactly, so three relatives give three items and a count of "3"
            // with the plural header.
            NameTicklerItem[] itemList = items.toArray(new NameTicklerItem[items.size()]);
            host.updateHost(itemList);
        }

        }


}
