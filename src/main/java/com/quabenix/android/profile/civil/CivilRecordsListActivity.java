/*
 * Screen listing a profile's civil records. onCreate sets the shared detail-list layout and finds
 * the count badge, header text and list view. It then builds a CivilRecordsListPresenter that gets
 * this activity in several roles, and calls init. The presenter later calls back into setTitle and
 * setCivilRecords, which fill the header and give the list a new adapter.
 */
package com.quabenix.android.profile.civil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecord;

import java.util.List;

public class CivilRecordsListActivity extends BaseProfileDetailActionBarActivity {
    private ListView civilRecordsList;
    private TextView categoryCountLabel;
    private TextView categoryTitleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls, which return null without a content view.
        setContentView(R.layout.activity_profile_detail_list);

        categoryCountLabel = (TextView) findViewById(R.id.profile_section_header_count_badge);
        categoryTitleLabel = (TextView) findViewById(R.id.header_message);
        civilRecordsList = (ListView) findViewById(R.id.item_list);

        // Placeholder header until setCivilRecords replaces it with a count-based title.
        categoryTitleLabel.setText("Civil Records Check");

        // This activity serves as activity starter, content loader, messenger and the screen
        // itself; favoritesTracker, profileId and searchTerm are not declared in this class.
        _presenter = new CivilRecordsListPresenter(
            this, new AppInfo(this), new UserInfo(this),
            favoritesTracker, this, this,
            this, profileId, searchTerm);

        init();
    }

    /**
     * Takes a String, so a String argument resolves to this overload rather than the framework's
     * CharSequence one; with no toolbar it does nothing.
     */
    public void setTitle(String title) {
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(title);
    }

    public void setCivilRecords(List<INTCivilRecord> civilRecords, CivilRecordsListTapListener tapListener) {
        int count = civilRecords.size();
        if (categoryCountLabel != null) {
            // The count is padded with spaces, so 3 shows as " 3 ".
            categoryCountLabel.setText(String.format(" %d ", count));
        }

        if (categoryTitleLabel != null) {
            // Singular only for exactly one record; zero uses the plural.
            String title = count == 1 ? "Civil Record Found" : "Civil Records Found";
            categoryTitleLabel.setText(title);
        }

        if (civilRecordsList != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new adapter is built on every call and replaces the previous one along with its
            // rows.
            CivilRecordListAdapter adapter = new CivilRecordListAdapter(inflater, civilRecords, tapListener);

            civilRecordsList.setAdapter(adapter);
        }
    }
}
