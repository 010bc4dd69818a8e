/*
 * Turns a loaded Profile into address data for an UpdateableAddressHost, and turns address taps
 * into navigation to PropertyDetailActionBarActivity. updateData first pushes the profile to the
 * host, then records the profile id, full name and address list in fields. It finishes by handing
 * the addresses to the host. addressTapped reads those same fields to build the detail screen's
 * parameters, so taps are ignored until updateData has stored a non-null list.
 */
package com.quabenix.android.profile.address;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.property.PropertyDetailActionBarActivity;
import com.quabenix.android.service.client.Address;
import com.quabenix.android.service.client.Addresses;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.HashMap;
import java.util.Map;

public class ProfileAddressPresenter extends BaseProfileDetailPresenter {

    /**
     * These fields are public and filled by updateData. addressTapped reads them later.
     */
    public Addresses _addresses;
    public Profile profile;
    public String _fullName;
    public UpdateableAddressHost host;

    public ProfileAddressPresenter(ActivityStarter activityStarter,
                                   AppInfoProvider appInfoProvider,
                                   UserInfoProvider userInfoProvider,
                                   FavoritesTracker favoritesTracker,
                                   ContentLoader contentLoader,
                                   IMessenger messenger,
                                   UpdateableAddressHost addressHost,
                                   String profileId,
                                   String searchTerm) {
        super(activityStarter, appInfoProvider, userInfoProvider, favoritesTracker, contentLoader, messenger,
                profileId, searchTerm);

        // The address host is kept apart from the base-class collaborators so the presenter can
        // deliver the Addresses callback.
        host = addressHost;
    }

    @Override
    public void updateData(Profile profile) {
        // A null profile leaves the host and all stored fields unchanged.
        if (profile == null) {
            return;
        }

        // No tickler item is passed. The access flag comes from the base presenter's isFullAccess.
        host.updateHost(profile, null, isFullAccess);
        host.setToolbarTitle(profile.getName().getFullName());

        // Store the profile ID.
        profileid = profile.getProfileId();

        // Store the full name of the person.
        _fullName = profile.getName().getFullName();

        // Init the addresses to a non-null structure
        _addresses = new Addresses();

        // Handle null address subobject in JSON.
        if (profile.getAddresses() != null && profile.getAddresses().getAddress() != null) {
            // The profile's list is used only when both the wrapper and its array are present.
            // Otherwise the fresh empty Addresses stays in place.
            _addresses = profile.getAddresses();
        } else {
            // The count is set to 0 explicitly because the activity uses the count, not the array,
            // to decide whether to read getAddress().
            _addresses.setCount(0);
        }

        // Always called with a non-null Addresses, so the host never has to handle null here.
        host.updateHost(_addresses);
    }

    public void addressTapped(int index) {

        // Bailout if the index is not valid, or the array doesn't exist.
        if (index < 0 || (_addresses == null) ||
                _addresses.getAddress() == null || index >= _addresses.getAddress().length) {
            return;
        }

        // index is the list position, which matches the array index because the adapter has one
        // row per address and no extra row.
        Address address = _addresses.getAddress()[index];

        // Don't allow POBOX addresses
        if (address.getQuality().equals("Precision_POBOX")) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        // Store the current profile id and name along with the address details.
        params.put("com.quabenix.profile.id", profileid);

        params.put("com.quabenix.address_detail.vid", address.getVid());
        params.put("com.quabenix.address_detail.house", address.getHouseNumber());
        params.put("com.quabenix.address_detail.street", address.getStreetName());
        params.put("com.quabenix.address_detail.city", address.getCity());
        params.put("com.quabenix.address_detail.state", address.getState());
        params.put("com.quabenix.address_detail.profile_name", _fullName);

        // Set the page number data.
        String pageNumberData = "address " + (index + 1) + " of " + _addresses.getCount();
        params.put("com.quabenix.address_detail.display_counter", pageNumberData);
        params.put("com.quabenix.address_detail.display_address", address.getFullAddress());

        // Only the first address in the list is flagged as lastKnown, so the flag depends on the
        // order the profile supplies.
        if (index == 0) {
            params.put("com.quabenix.address_detail.lastKnown", "TRUE");
        }

        // Every value goes into a String-to-String map, and the detail activity is started through
        // the ActivityStarter given at construction.
        _activityStarter.nextActivity(params, PropertyDetailActionBarActivity.class);
    }
}
