/*
 * Shows the detail screen for one address. onCreate reads the launching intent's extras to fill
 * the header, toolbar and last-known line. It then passes the four required address parts, plus
 * the optional profile and address IDs, to a PropertyDetailPresenter and starts its search. The
 * presenter reports back through PropertyDetailInterface, and each add method appends inflated
 * rows to _detailContainer, so sections appear in the order the presenter reports them. Success
 * and Error hide the progress bar, and Error and NoDetail append a single text line; neighbor rows
 * carry their profile ID as a view tag and route taps back to the presenter.
 */
package com.quabenix.android.property;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.BaseActionBarActivity;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.service.client.DetailedProperties;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class PropertyDetailActionBarActivity extends BaseActionBarActivity implements PropertyDetailInterface {
  /**
   * Keys for the intent extras that onCreate reads; every value is read with getString, so callers
   * must store strings, including the counter and the last-known flag.
   */
  public static final String PARMS_DISPLAY_COUNTER = "com.quabenix.address_detail.display_counter";
  public static final String PARMS_ADDRESS_ID = "com.quabenix.address_detail.vid";
  public static final String PARMS_PROFILE_ID = "com.quabenix.profile.id";
  public static final String PARMS_DISPLAY_ADDRESS = "com.quabenix.address_detail.display_address";
  public static final String PARMS_LAST_KNOWN_ADDRESS = "com.quabenix.address_detail.lastKnown";
  public static final String PARMS_ADDRESS_HOUSE_NUMBER = "com.quabenix.address_detail.house";
  public static final String PARMS_ADDRESS_STREET = "com.quabenix.address_detail.street";
  public static final String PARMS_ADDRESS_CITY = "com.quabenix.address_detail.city";
  public static final String PARMS_ADDRESS_STATE = "com.quabenix.address_detail.state";
  public static final String PARMS_FROM_PROFILE_NAME = "com.quabenix.address_detail.profile_name";

  /**
   * Parent that every add helper appends to, so rows stack in the order the callbacks arrive.
   */
  private ViewGroup _detailContainer;
  /**
   * Created only at the end of onCreate, once all four address parts are present; it is also the
   * click listener for neighbor rows.
   */
  private PropertyDetailPresenter _detailPresenter;
  private LayoutInflater _inflater;

  /**
   * Search inputs copied from the extras; addressId and profileId may stay null, but the four
   * address parts must all be present before a search starts.
   */
  String addressId;
  String profileId;
  String addressHouseNumber;
  String addressStreet;
  String addressCity;
  String addressState;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_property_detail);
    _detailContainer = (ViewGroup)findViewById(R.id.address_detail_container);
    TextView counter = (TextView) findViewById(R.id.header_counter);
    TextView address = (TextView) findViewById(R.id.header_address);
    Bundle extras = getIntent().getExtras();
    // Without extras nothing else is set up: no presenter is created and no search runs.
    if (extras == null) {
      Log.e(LOG_TAG, "no parameters specified");
      return;
    }

    // populate the header widgets
    if ( counter != null && extras.containsKey(PARMS_DISPLAY_COUNTER) ) {
      counter.setText(extras.getString(PARMS_DISPLAY_COUNTER));
    }

    if ( address != null && extras.containsKey(PARMS_DISPLAY_ADDRESS) ) {
      address.setText(extras.getString(PARMS_DISPLAY_ADDRESS));
    }

    // Cached for the row helpers, which fetch an inflater themselves if this line was never
    // reached.
    _inflater = (LayoutInflater)(this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

    // setup title bar
    if ( extras.containsKey(PARMS_FROM_PROFILE_NAME) ) {
      Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
      if ( toolbar != null ) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String profileName = extras.getString(PARMS_FROM_PROFILE_NAME);
        if (profileName != null) {
          getSupportActionBar().setTitle(profileName);
        }
      }
    }

    // hide the last known address line, if appropriate
    if (!extras.containsKey(PARMS_LAST_KNOWN_ADDRESS) ||
        (extras.containsKey(PARMS_LAST_KNOWN_ADDRESS) &&
         !extras.getString(PARMS_LAST_KNOWN_ADDRESS).equalsIgnoreCase("true"))) {
      // The last-known row stays visible only when the flag is present and equals "true" ignoring
      // case; a missing flag, or other text such as "false" or "yes", hides it.
      LinearLayout lastKnown = (LinearLayout) findViewById(R.id.address_detail_lastknown);
      lastKnown.setVisibility(View.GONE);
    }

    addressId = null;
    if (extras.containsKey(PARMS_ADDRESS_ID)) {
      addressId = extras.getString(PARMS_ADDRESS_ID);
      Log.i(LOG_TAG, "loading address ID " + addressId);
    }

    profileId = null;
    // PARMS_PROFILE_ID is optional -- profileId stays null without it.
    if (extras.containsKey(PARMS_PROFILE_ID)) {
      profileId = extras.getString(PARMS_PROFILE_ID);
      Log.i(LOG_TAG, "loading profile ID " + profileId);
    }

    // Each required part is checked in turn, and the first missing one logs and returns, leaving
    // _detailPresenter null so no search or callbacks happen.
    if (!extras.containsKey(PARMS_ADDRESS_HOUSE_NUMBER)) {
      Log.e(LOG_TAG, "missing house number parameter");
      return;
    }

    addressHouseNumber = extras.getString(PARMS_ADDRESS_HOUSE_NUMBER);

    if (!extras.containsKey(PARMS_ADDRESS_STREET)) {
      Log.e(LOG_TAG, "missing street parameter");
      return;
    }

    addressStreet = extras.getString(PARMS_ADDRESS_STREET);

    if (!extras.containsKey(PARMS_ADDRESS_CITY)) {
      Log.e(LOG_TAG, "missing city parameter");
      return;
    }

    addressCity = extras.getString(PARMS_ADDRESS_CITY);

    if (!extras.containsKey(PARMS_ADDRESS_STATE)) {
      Log.e(LOG_TAG, "missing state parameter");
      return;
    }

    addressState = extras.getString(PARMS_ADDRESS_STATE);

    // The activity is passed twice, as the view interface for results and as the activity starter
    // the presenter uses to open the next screen.
    _detailPresenter = new PropertyDetailPresenter(this, this, new AppInfo(this), new UserInfo(this));
    _detailPresenter.search(addressHouseNumber, addressStreet, addressCity, addressState, profileId, addressId);
  }

  private void addSectionTitle(CharSequence title) {
    // Fetched lazily when onCreate did not set it, here from the activity itself rather than from
    // the base context.
    if (_inflater == null) {
      _inflater = (LayoutInflater)(this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    TextView titleLine = (TextView)_inflater.inflate(R.layout.section_header, null);
    titleLine.setText(title);
    _detailContainer.addView(titleLine);
  }

  private void addTextLine(CharSequence text) {
    if (_inflater == null) {
      _inflater = (LayoutInflater)(this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    TextView line = (TextView)_inflater.inflate(R.layout.section_text_line, null);
    line.setText(text);
    _detailContainer.addView(line);
  }

  /**
   * Inflates a two-column row; the layout's root must be a LinearLayout whose first child shows
   * the label and second the value, or the casts below fail.
   */
  private void addLineItem(CharSequence text1, CharSequence text2) {
    if (_inflater == null) {
      _inflater = (LayoutInflater)(this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    LinearLayout line = (LinearLayout)_inflater.inflate(R.layout.section_line_item, null);
    TextView line1 = (TextView)line.getChildAt(0);
    line1.setText(text1);
    TextView line2 = (TextView)line.getChildAt(1);
    line2.setText(text2);
    _detailContainer.addView(line);
  }

  @Override
  public void addOwners(ArrayList<String> owners) {
    Log.i(LOG_TAG, "adding owner info");
    // One name gives the singular title and two or more the plural; the presenter only calls this
    // with at least one owner.
    CharSequence title = (owners.size() == 1 ? getText(R.string.property_section_title_owner_singular) : getText(R.string.property_section_title_owner_plural));
    addSectionTitle(title);
    for ( String owner : owners ) {
      addTextLine(owner);
    }
  }

  @Override
  public void addMarketValue(Integer year, Double taxes, Double landValue, Double totalValue) {
    Log.i(LOG_TAG, "adding market info");
    // Amounts are formatted as US dollars whatever the device locale, e.g. 1234.5 becomes
    // $1,234.50.
    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    // Any argument may be null: rows appear only for non-null values, in the order total, land,
    // taxes, year, and the title includes the year only when one is given.
    if (year == null) {
      addSectionTitle(getString(R.string.property_section_title_market_value));
    } else {
      addSectionTitle(String.format(getString(R.string.property_section_title_market_value_format), year));
    }

    if (totalValue != null) {
      addLineItem(getString(R.string.property_market_value_total), currencyFormat.format(totalValue));
    }

    if (landValue != null) {
      addLineItem(getString(R.string.property_market_value_land), currencyFormat.format(landValue));
    }

    if (taxes != null) {
      addLineItem(getString(R.string.property_market_value_taxes), currencyFormat.format(taxes));
    }

    if (year != null) {
      addLineItem(getString(R.string.property_market_value_year), year.toString());
    }
  }

  @Override
  public void addPropertyInfo(Map<String, String> propertyData) {
    Log.i(LOG_TAG, "adding property info");
    addSectionTitle(getString(R.string.property_section_title_info));
    // Rows follow the map's own key order, using each key as the label and its value as the text.
    for (String key : propertyData.keySet()) {
      addLineItem(key, propertyData.get(key));
    }
  }

  private void addNeighborLine(DetailedProperties.Neighbor neighbor) {
    if (_inflater == null) {
      _inflater = (LayoutInflater)(this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    // The presenter's onClick reads this profile ID tag to open that neighbor's profile; setting
    // _detailPresenter as the listener works because neighbor rows are only added through that
    // presenter's callbacks.
    LinearLayout view = (LinearLayout)_inflater.inflate(R.layout.tickler_item_micro, null);
    view.setTag(R.id.tag_profile_id, neighbor.profileId);
    view.setOnClickListener(_detailPresenter);
    TextView line1 = (TextView)view.findViewById(R.id.tickler_line1);
    line1.setText(neighbor.name);
    _detailContainer.addView(view);
  }

  @Override
  public void addNeighborhoodInfo(DetailedProperties.Neighbor[] neighbors) {
    Log.i(LOG_TAG, "adding neighborhood info");
    addSectionTitle(getString(R.string.property_section_title_neighborhood));
    // A count row precedes the per-neighbor rows, e.g. three neighbors give a row reading "3"
    // followed by three tappable lines.
    addLineItem(getString(R.string.property_neighborhood_neighbors), Integer.toString(neighbors.length));
    for (DetailedProperties.Neighbor neighbor : neighbors) {
      addNeighborLine(neighbor);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The toolbar's up arrow arrives as android.R.id.home and is handled as back.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void Success() {
    findViewById(R.id.progressBar).setVisibility(View.GONE);
  }

  @Override
  public void Error(int resId) {
    findViewById(R.id.progressBar).setVisibility(View.GONE);
    // The message is appended below any rows already shown.
    addTextLine(getString(resId));
  }

  @Override
  public void NoDetail() {
    addTextLine(getString(R.string.no_detail));
  }
}
