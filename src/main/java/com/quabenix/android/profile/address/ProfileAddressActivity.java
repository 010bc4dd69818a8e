/*
 * Shows the addresses found for one profile and lets the user open a single address or a map of
 * all of them. onCreate builds a ProfileAddressPresenter and hands it this activity three times:
 * as content loader, as messenger and as address host. The presenter then calls
 * updateHost(Addresses). That call stores the data, builds a list adapter and fills the count
 * label, the list and the map button. Row taps go back to the presenter by position, and the
 * presenter decides what detail screen to open.
 */
package com.quabenix.android.profile.address;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.map.ProfileMapActionBarActivity;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.service.client.Address;
import com.quabenix.android.service.client.Addresses;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.tickler.TicklerItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a list of Addresses for the person.
 */
public class ProfileAddressActivity extends BaseProfileDetailActionBarActivity
        implements UpdateableAddressHost, AdapterView.OnItemClickListener {

    private Addresses _addresses;
    private ProfileAddressListAdapter _addressItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_addresses);

        // The activity is passed as the ContentLoader, the IMessenger and the
        // UpdateableAddressHost, so the presenter's callbacks land on this object's updateHost
        // methods.
        _presenter = new ProfileAddressPresenter(this,
                new AppInfo(this),
                new UserInfo(this),
                favoritesTracker,
                this,   // ContentLoader
                this,   // IMessenger
                this,   // Address Host
                profileId, searchTerm);

        init();
    }

    @Override
    public void updateHost(Profile profile, TicklerItem item, boolean hasFullAccess) {
        super.updateHost(profile, item, hasFullAccess);

        // The presenter's updateData also calls setToolbarTitle with the same full name, so the
        // toolbar title is set twice from the same Profile.
        toolbar.setTitle(profile.getName().getFullName());
    }

    @Override
    public void updateHost(Addresses addresses) {
        _addresses = addresses;

        // When the count is zero, an empty array is used instead of getAddress(). The presenter
        // sets the count to 0 when the address array is null, and the adapter reads the array's
        // length, so this keeps a null array out of the adapter.
        Address[] addressArray = _addresses.getCount() > 0 ? _addresses.getAddress() : new Address[0];

        // A null secondary item means the adapter has exactly one row per address and no extra
        // trailing row.
        _addressItemAdapter = new ProfileAddressListAdapter(this, addressArray, null);

        updateList();
    }

    /**
     * Does nothing until updateHost has stored the addresses. A count of exactly 1 picks the
     * singular label; 0 and anything above 1 pick the plural.
     */
    private void updateList() {
        if (_addresses != null) {
            int count = _addresses.getCount();

            TextView textView = (TextView) findViewById(R.id.address_unlocked_count);
            // The count is turned into a String first because TextView.setText(int) would treat
            // the number as a resource id.
            textView.setText("" + count);

            TextView labelTextView = (TextView) findViewById(R.id.address_unlocked_count_message);
            labelTextView.setText(count == 1 ? R.string.address_found_singular : R.string.address_found_plural);

            ListView listView = (ListView) findViewById(R.id.profile_address_list);
            listView.setOnItemClickListener(this);
            listView.setAdapter(_addressItemAdapter);

            Button button = (Button) findViewById(R.id.profile_address_map_button);

            if (count > 0) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The JSON is built at click time from the _addresses field, so a later
                        // updateHost changes what the map screen receives under the "addresses"
                        // key.
                        Gson gson = new GsonBuilder().create();
                        String addresses = gson.toJson(_addresses);

                        Map<String, String> params = new HashMap<>();
                        params.put("addresses", addresses);

                        nextActivity(params, ProfileMapActionBarActivity.class);
                    }
                });
            } else {
                // INVISIBLE hides the button but keeps its layout space, unlike GONE.
                button.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The cast relies on onCreate having built a ProfileAddressPresenter. addressTapped ignores
     * positions outside the array and PO box addresses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ProfileAddressPresenter) _presenter).addressTapped(position);
    }

}
