/*
 * Shows a profile's work history as a list, with a count and a header whose wording follows that
 * count. onCreate creates the presenter with this activity in several roles. The presenter later
 * calls updateHost with the rows, which builds a fresh adaptor and refreshes the list.
 */
package com.quabenix.android.profile.professional;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.profile.education.ProfileEducationItem;

public class ProfileProfessionalActivity extends BaseProfileDetailActionBarActivity implements UpdatableProfessionalHost {
    private ProfileProfessionalAdaptor _adaptor;
    private ProfileEducationItem[] _listItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_professional);
        _presenter = new ProfileProfessionalPresenter(this, new AppInfo(this), new UserInfo(this), favoritesTracker, this, this, this, profileId, searchTerm);
        init();
    }

    @Override
    public void updateHost(ProfileEducationItem[] items) {

        _listItems = items;

        // A new adaptor is built on every update with no header, so the list has exactly one row
        // per item.
        _adaptor = new ProfileProfessionalAdaptor(this, _listItems, null);

        updateList();
    }

    private void updateList() {
        // Guards calls made before the first updateHost supplies items.
        if (_adaptor == null) {
            return;
        }

        ListView list = (ListView) findViewById(R.id.profile_education_list);
        TextView count = (TextView) findViewById(R.id.profile_professional_count);
        TextView header = (TextView)findViewById(R.id.career_work_header_message);

        list.setAdapter(_adaptor);
        count.setText("" + _listItems.length);
        // Exactly one item uses the singular header, while zero or several use the plural.
        header.setText(_listItems.length == 1 ? R.string.work_header_text : R.string.work_header_text_plural);
    }
}
