/*
 * Screen listing the marriage and divorce records of one profile. onCreate binds the header badge,
 * header message and list view, then builds a MarriageDivorceListPresenter with this activity as
 * its starter, loader, messenger and view, and calls init. The presenter later calls setTitle and
 * setMarriageDivorceRecords. These fill the header with the record count and give the list an
 * adapter whose last row is a disclaimer link, and taps on that link go back through the tap
 * listener.
 */
package com.quabenix.android.profile.marriageDivorce;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.Reprecation;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.service.client.backgroundCheck.INTMarriageDivorceRecord;

import java.util.List;

public class MarriageDivorceListActivity extends BaseProfileDetailActionBarActivity {

    private TextView headerBadge;
    private TextView headerText;
    private ListView marriageDivorceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_detail_list);

        headerBadge = (TextView) findViewById(R.id.profile_section_header_count_badge);
        headerText = (TextView) findViewById(R.id.header_message);
        marriageDivorceList = (ListView) findViewById(R.id.item_list);

        // The views are bound before the presenter is built, because the presenter's callbacks
        // into this activity read these fields.
        _presenter = new MarriageDivorceListPresenter(
                this,
                new AppInfo(this),
                new UserInfo(this),
                favoritesTracker,
                this,
                this,
                this,
                profileId,
                searchTerm);


        init();
    }

    public void setTitle(String title) {
        // Does nothing when the toolbar is not yet available.
        if (toolbar == null)
            return;
        toolbar.setTitle(title);
    }

    public void setMarriageDivorceRecords(List<INTMarriageDivorceRecord> marriageDivorceRecords,
                                          final MarriageDivorceTapListener tapListener) {
        int recordCount = marriageDivorceRecords.size();
        // For example, 3 records show " 3 " in the badge with the plural message, exactly 1 uses
        // the singular message, and 0 uses the plural one.
        if (headerBadge != null)
            headerBadge.setText(String.format(" %d ", recordCount));
        if (headerText != null) {
            String messageStr =
                    getString((recordCount == 1) ? R.string.marriage_divorce_header_text_singular
                            : R.string.marriage_divorce_header_text_plural);
            headerText.setText(messageStr);
        }

        // Without a list view the header is still updated, but no adapter is set.
        if (marriageDivorceList == null)
            return;


        // Set the adapter on the marriageDivorceList that will map data to the list.
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, since the adapter hands it to the list as its own last row.
        TextView disclaimerText = (TextView) inflater.inflate(R.layout.tappable_link_cell, null);
        disclaimerText.setText(Reprecation.fromHtml("Marriage &amp; Divorce Check <a href=\"#\">Disclaimer<a>"));
        // Taps are forwarded to the listener given by the caller, which on this screen is the
        // presenter.
        disclaimerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapListener.marriageDivorceDisclaimerLinkTapped();
            }
        });

        marriageDivorceList.setAdapter(new MarriageDivorceRecordListAdapter(inflater, marriageDivorceRecords, disclaimerText));
    }
}
