/*
 * Lists a profile's criminal records. onCreate builds a CriminalRecordsListPresenter that fills
 * the list through setListItems. Row taps come back through openDetail to the presenter, which
 * starts the detail screen.
 */
package com.quabenix.android.profile.criminal;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;

public class CriminalRecordsListActivity extends BaseProfileDetailActionBarActivity {
    private ListView listView;
    private TextView counter;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail_list);
        // These lookups must follow setContentView, since they search the inflated layout.
        listView = (ListView) findViewById(R.id.item_list);
        counter = (TextView) findViewById(R.id.profile_section_header_count_badge);
        text = (TextView) findViewById(R.id.header_message);
        // The activity serves as starter, loader, messenger and host, and init() runs only after
        // _presenter is set.
        _presenter = new CriminalRecordsListPresenter(this,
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

    public void setListItems(CriminalRecordsListItem[] criminalProceedings) {
        CriminalRecordsListAdaptor criminalProceedingsItemAdapter = new CriminalRecordsListAdaptor(this, criminalProceedings, null);
        // The badge shows the record count; exactly one record gets the singular label, and any
        // other count, including zero, gets the plural.
        counter.setText(String.valueOf(criminalProceedings.length));
        if (criminalProceedings.length == 1){
            text.setText("Criminal Record");
        }else{
            text.setText("Criminal Records Found");
        }
        listView.setAdapter(criminalProceedingsItemAdapter);
    }

    /**
     * Delegates to the presenter, which holds the profile id and search term needed for the next
     * screen.
     */
    public void openDetail(String recordnumber) {
        ((CriminalRecordsListPresenter)_presenter).openDetail(recordnumber);
    }
}
