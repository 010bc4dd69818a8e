/*
 * Screen that lists a profile's education entries. onCreate builds a presenter with this activity
 * in several roles, including the education host and the browser starter. The presenter sends
 * items back through updateHost, which wraps them with an optional link row in a new adaptor and
 * binds it to the list, along with a count and a singular or plural header. Clicking the link row
 * lets the presenter open a URL through openBrowserWithUrl.
 */
package com.quabenix.android.profile.education;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.common.BrowserStarter;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.Reprecation;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;

public class ProfileEducationActivity extends BaseProfileDetailActionBarActivity implements UpdatableEducationHost, BrowserStarter {

    /**
     * Replaced on every updateHost call and null until the first one.
     */
    private ProfileEducationAdaptor _adaptor;
    private ProfileEducationItem[] _listItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_professional);

        _presenter = new ProfileEducationPresenter(this, new AppInfo(this), new UserInfo(this), favoritesTracker, this, this, this, profileId, searchTerm, this);
        init();
    }

    @Override
    public void updateHost(ProfileEducationItem[] profileEducationList) {
        // Passing no link text means no link row is built.
        updateHost(profileEducationList, null, null);
    }

    @Override
    public void updateHost(ProfileEducationItem[] profileEducationList, String linkText, View.OnClickListener listener) {
        _listItems = profileEducationList;

        ClassmatesEducationLinkCell linkCell = null;
        // The link cell is created only when text is given; a listener passed without text is
        // dropped.
        if (linkText != null) {
            linkCell = ClassmatesEducationLinkCell.inflate((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
            linkCell.setText(Reprecation.fromHtml(linkText));
            if (listener != null)
                linkCell.setOnClickListener(listener);
        }

        // The adaptor adds the link cell as a last row only when the list is not empty.
        _adaptor = new ProfileEducationAdaptor(this, _listItems, linkCell);

        updateList();
    }

    private void updateList() {

        // Guards calls made before any data has arrived.
        if (_adaptor != null) {
            ListView listView = (ListView) findViewById(R.id.profile_education_list);
            TextView countLabelTextView = (TextView) findViewById(R.id.profile_professional_count);
            TextView messageLabel = (TextView) findViewById(R.id.career_work_header_message);
        
            listView.setAdapter(_adaptor);
            // The count covers items only, not the link row, so 2 degrees plus a link show "2".
            countLabelTextView.setText("" + _listItems.length);
            // The singular header is used only for exactly one item; zero items use the plural
            // text.
            messageLabel.setText(_listItems.length == 1 ? R.string.education_header_text : R.string.education_header_text_plural);
        }
    }

    @Override
    public void openBrowserWithUrl(String url) {
        // ACTION_VIEW with the URL as data lets the system choose an app that can show it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }
}
