/*
 * Hosts the criminal record detail screen. onCreate inflates the shared profile list layout, sets
 * the header text, and hides the count badge and the list dividers. It then builds a
 * CriminalDetailPresenter for the record number taken from the intent extras. The presenter
 * registers itself here as the disclaimer listener and later hands back the summary cell, physical
 * cell and offence items through setListItems. Taps on the disclaimer cell arrive at onClick and
 * are passed on to that listener.
 */
package com.quabenix.android.profile.criminal.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.profile.backgroundNoResults.DisclaimerTapListener;

public class CriminalDetailActionBarActivity extends BaseProfileDetailActionBarActivity implements View.OnClickListener {

  private ListView listView;
  private TextView counter;
  private TextView text;
  private DisclaimerTapListener tapListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_detail_list);

    listView = (ListView) findViewById(R.id.item_list);
    counter = (TextView) findViewById(R.id.profile_section_header_count_badge);
    text = (TextView) findViewById(R.id.header_message);

    text.setText("Criminal Records Check");
    counter.setVisibility(View.GONE);
    listView.setDivider(null);

    Bundle extras = this.getIntent().getExtras();
    // The activity fills the starter, content loader, messenger and host slots itself, and the
    // record number comes from the "recordnumber" extra.
    _presenter = new CriminalDetailPresenter(this, new AppInfo(this), new UserInfo(this), favoritesTracker, this, this, this, profileId, searchTerm, extras.getString("recordnumber"));

    init();
  }

  /**
   * The activity is given to the adaptor as the disclaimer cell's click listener, which routes
   * those taps to onClick.
   */
  public void setListItems(CriminalDetailItem[] items, View summaryCell, View physicalCell) {
    listView.setAdapter(new CriminalDetailAdaptor(
            (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
            items,
            summaryCell,
            physicalCell,
            this));
  }

  public void setDisclaimerTapListener(DisclaimerTapListener tapListener){
    this.tapListener = tapListener;
  }

  @Override
  public void onClick(View v) {
    if (tapListener != null){
      tapListener.disclaimerTapped();
    }
  }
}
