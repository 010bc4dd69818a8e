/*
 * Shows a profile's phone numbers and aliases in one list. The activity builds a
 * ProfileContactPresenter, which calls back into updateHost with the data, and updateHost hands
 * that data to a new ProfileContactAdaptor.
 */
package com.quabenix.android.profile.contact;

import android.os.Bundle;
import android.widget.ListView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;

public class ProfileContactActivity extends BaseProfileDetailActionBarActivity implements UpdateableContactHost {
    private ProfileContactItem[] _phones;
    private String[] _aliases;
    private ProfileContactAdaptor _contactItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_contact);
        // The activity itself fills the starter, loader, messenger and contact-host roles, so the
        // presenter's updateHost calls land back here.
        _presenter = new ProfileContactPresenter(this,
                new AppInfo(this),
                new UserInfo(this),
                favoritesTracker,
                this,
                this,
                this,
                profileId,
                searchTerm
        );
        init();
    }

    @Override
    public void updateHost(ProfileContactItem[] contacts, String[] aliases) {
        _phones = contacts;
        _aliases = aliases;
        // A fresh adapter with no footer is built on every call, so the list shows only the latest
        // arrays.
        _contactItemAdapter = new ProfileContactAdaptor(this
                , _phones
                , _aliases
                ,null);
        ListView listView = (ListView) findViewById(R.id.contact_phone_listview);
        listView.setAdapter(_contactItemAdapter);
    }

}
