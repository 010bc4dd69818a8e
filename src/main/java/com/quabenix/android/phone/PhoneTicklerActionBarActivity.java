package com.quabenix.android.phone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.FriendlyName;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.history.PhoneHistory;
import com.quabenix.android.purchase.PurchaseActivity;
import com.quabenix.android.purchase.PurchaseFragment;
import com.quabenix.android.search.CallLogSearchPresenter;
import com.quabenix.android.tickler.CallLogPhoneTicklerPresenter;
import com.quabenix.android.tickler.OnHeaderReady;
import com.quabenix.android.tickler.OnProfilesReady;
import com.quabenix.android.tickler.TicklerAdaptor;
import com.quabenix.android.tickler.TicklerItem;

import java.io.IOException;
import java.util.List;

/**
 * Phone search and display activity
 * <p/>
 * Performs a phone search and displays the resulting profiles in a list,
 * with the main phone description in the header and its address on the map.
 * Shows the upsell and purchase buttons while the phone record is locked.
 */
public class PhoneTicklerActionBarActivity extends PurchaseActivity
        implements PhoneHeaderFragment.OnFragmentInteractionListener,
        OnMapReadyCallback, OnProfilesReady, OnHeaderReady,
        AdapterView.OnItemClickListener {

    private static final String ACTION_STARTED_FROM = "Started phone search from:";
    private static final String LOG_TAG = "PhoneTicklerActionBarActivity";

    private static final String ACTION_TAPPED_PHONE_PROFILE = "Tapped phone profile";
    private static final String LOG_CATEGORY = "Phone Tickler";
    public final static String ARG_SEARCH_TERM = "phoneQuery";
    public static String ARG_INITIATING_CLASS_NAME="initiating_class_name";
    private static final double MAP_DEFAULT_LATITUDE = 39.5;
    private static final double MAP_DEFAULT_LONGITUDE = -98.35;

    // class members
    private LinearLayout _upsell;
    private String _mapAddress;


    // presenter
    public PhoneTicklerPresenter presenter;

    // views
    private TextView _bannerTextView;
    private ListView _tickler;
    private PhoneHeaderFragment _phoneHeaderFragment;
    private MapFragment _mapFragment;
    private View _purchaseButtons;

    private String searchTerm;
    private String multiProfileMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_tickler);
        multiProfileMessage = getString( R.string.multiple_people_found_for_name );

        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
        if( toolbar != null ) {
            toolbar.setTitle( R.string.title_activity_tickler);
            setSupportActionBar( toolbar );
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // fetch the search term
        Bundle arguments = getIntent().getExtras();
        searchTerm = arguments.getString(ARG_SEARCH_TERM, "");

        // fix term to a simple phone number string
        searchTerm = searchTerm.replaceAll("\\D+", "");

        // validate the search term
        if (searchTerm.length() < 10) {
            // Fewer than 10 digits cannot be searched, so the screen closes and the rest of setup
            // is skipped, leaving every view field null.
            super.onBackPressed();
            showMessage("No results found.");
            return;
        } else if (searchTerm.length() > 10) {
            // Keeps only the last 10 digits, so a leading country code is dropped: "+1 206 555
            // 0100" gives "12065550100", which becomes "2065550100".
            searchTerm = searchTerm.substring(searchTerm.length() - 10);
        }
        Log.v(LOG_TAG, "Search Term: " + searchTerm);

        // get the main tickler header fragment which shows name, phone, etc.,
        _phoneHeaderFragment = (PhoneHeaderFragment)
             getFragmentManager().findFragmentById(R.id.phone_header);

        // The call-log presenter is used only when the caller's simple class name matches
        // CallLogSearchPresenter exactly; any other or missing name falls through to the default
        // presenter below.
        String initiatorClassName = arguments.getString(ARG_INITIATING_CLASS_NAME);
        if (null != initiatorClassName && !initiatorClassName.isEmpty()) {
            String initiatedFrom = FriendlyName.getName(initiatorClassName, this);
            Logger.logEvent(LOG_CATEGORY, ACTION_STARTED_FROM + " " + initiatedFrom);

            if( initiatorClassName.equals( CallLogSearchPresenter.class.getSimpleName() )) {
                presenter = new CallLogPhoneTicklerPresenter(this, this, this, searchTerm,
                        new AppInfo(getBaseContext()),
                        new UserInfo(getBaseContext()),
                        new PhoneHistory(this));
            }
        }

        if( presenter == null ) {
            presenter = new PhoneTicklerPresenter(this, this, this, searchTerm,
                    new AppInfo(getBaseContext()),
                    new UserInfo(getBaseContext()),
                    new PhoneHistory(this));
        }

        // The search starts before the view fields below are assigned, so listener callbacks that
        // touch those views must arrive after onCreate returns.
        presenter.search();

        setProgressBarVisisble(true);

        _mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        // views
        _progressBar = (RelativeLayout) findViewById(R.id.phone_search_progressBar);
        _bannerTextView = (TextView) findViewById(R.id.banner_textView);
        _tickler = (ListView) findViewById(R.id.phone_tickler_listView);
        _purchaseButtons = findViewById(R.id.subscribe_container);
        _purchaseFragment = (PurchaseFragment) getSupportFragmentManager().findFragmentById(R.id.purchase_fragment);
        // Products are offered for the normalized 10-digit term, the same value that is searched.
        _purchaseFragment.setProducts(purchasePresenter.getPhoneWithSubscriptionCells(searchTerm), this, true);
        _upsell = (LinearLayout) findViewById(R.id.upsell);

        TextView profileNameTV = (TextView) findViewById(R.id.purchase_fragment_profile_name);
        profileNameTV.setText(searchTerm);
    }

    @Override
    public void refreshProfile() {
        setProgressBarVisisble( true );
        // Always builds the base presenter, even if the screen was opened from the call log, and
        // skips any cached result.
        presenter = new PhoneTicklerPresenter(this, this, this, searchTerm,
                new AppInfo(getBaseContext()), new UserInfo(getBaseContext()),
                new PhoneHistory(this));
        presenter.searchIgnoreCache();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_phone_tickler, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The settings item is consumed here and does nothing else.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Manipulates the map once available.
     * Moves the camera to the geocoded phone address and adds a pin there;
     * if the address could not be located, shows a zoomed-out view instead.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // update the map pin
        if( _mapAddress != null) {

            final String address = _mapAddress;
            // The geocoder blocks while it looks the address up, so it runs on the thread pool,
            // off the main thread and out of the searches' queue, and the map is updated when it
            // answers.
            new AsyncTask<Void, Void, LatLng>() {
                @Override
                protected LatLng doInBackground(Void... none) {
                    return getLatLng( address );
                }

                @Override
                protected void onPostExecute(LatLng latLng) {
                    // A geocoding failure is detected by an exact match with the default
                    // coordinates. Both values must differ before the pin is placed. Otherwise the
                    // default spot is shown at zoom 3 instead of 13.
                    if( latLng.latitude != MAP_DEFAULT_LATITUDE &&
                            latLng.longitude != MAP_DEFAULT_LONGITUDE ) {

                        googleMap.moveCamera( CameraUpdateFactory.newLatLngZoom( latLng, 13));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.ico_pinwithwhite);
                        googleMap.addMarker( new MarkerOptions()
                                .title(address)
                                .position(latLng)
                                .icon(bitmap));
                    } else {
                        googleMap.moveCamera( CameraUpdateFactory.newLatLngZoom(latLng, 3));
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Gets the lat long from an address USA if we can.
     *
     * @param address street address
     * @return LatLng latitude longitude object for the address
     */
    private LatLng getLatLng( String address ) {
        // These defaults are returned when the address is null, when nothing matches, or when the
        // lookup throws IOException.
        Double latitude = MAP_DEFAULT_LATITUDE;
        Double longitude = MAP_DEFAULT_LONGITUDE;
        if( address != null ) {
            Geocoder geocoder = new Geocoder(this);
            try {
                // Geocoder lookups block the calling thread. Only the first match is requested and
                // used.
                List<Address> addresses = geocoder.getFromLocationName(address, 1);
                if (addresses.size() > 0) {
                    latitude = (addresses.get(0).getLatitude());
                    longitude = (addresses.get(0).getLongitude());
                }
            } catch( IOException e ) {
                e.printStackTrace();
            }
            return new LatLng(latitude, longitude);
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * called when profiles are ready for display
     *
     * @param items tickler entries to display
     */
    @Override
    public void onProfilesReady(TicklerItem[] items) {
        setProgressBarVisisble(false);

        // create tickler adaptor
        TicklerAdaptor adapter = new TicklerAdaptor( PhoneTicklerActionBarActivity.this, items);
        _tickler.setAdapter( adapter);
        _tickler.setOnItemClickListener(this);


        // The banner appears only when more than one profile is returned. Its wording comes from
        // onHeaderReady; if the header has not arrived yet, the name-based text set in onCreate is
        // used.
        String message = items.length > 1 ? multiProfileMessage : null;
        // This hides the upsell and purchase buttons unconditionally. The presenter calls
        // updateHost afterwards, and that call decides whether the upsell comes back.
        unlockProfile(message);
    }

    @Override
    public void showError(Error error) {
        setProgressBarVisisble(false);
        super.showError(error);
    }

    /**
     * called when header is ready for display
     *
     * @param item the main phone record item shown in the header
     */
    @Override
    public void onHeaderReady(TicklerItem item) {
        setProgressBarVisisble(false);

        // set the main phone map address
        _mapAddress = item._address1;

        // set the main phone fragment profile
        _mapFragment.getMapAsync(this);
        _phoneHeaderFragment.onHeaderReady(item);

        // An empty name means the number matched no named person, so the banner says multiple
        // people share the number rather than the name.
        if( item._fullName.length() > 0) {
            multiProfileMessage = getString( R.string.multiple_people_found_for_name );
        } else {
            multiProfileMessage = getString( R.string.multiple_people_found_for_number );
        }
    }

    public void unlockProfile(String message) {
        _progressBar.setVisibility(View.INVISIBLE);
        _purchaseButtons.setVisibility(View.INVISIBLE);
        _upsell.setVisibility(View.INVISIBLE);
        // A null or empty message removes the banner with GONE so it takes no space. The other
        // views are hidden with INVISIBLE and keep their space.
        int bannerVisibility = (message == null || message.isEmpty()) ? View.GONE : View.VISIBLE;
        _bannerTextView.setText(message);
        _bannerTextView.setVisibility(bannerVisibility);
        _tickler.setVisibility(View.VISIBLE);
    }

    /**
     * Initiate a profile search for the selected item in the list.
     *
     * @param parent the listview
     * @param view the selected view
     * @param position the item position selected
     * @param id the stable ID of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logEvent(FriendlyName.getName(LOG_TAG, this), ACTION_TAPPED_PHONE_PROFILE);
        Log.d(LOG_TAG, "Attempting to tap: in Activity: "+ String.valueOf(position));
        // The list position is used directly as the presenter's profile index, so the adapter must
        // keep the response order.
        presenter.selectProfile(position);
    }

    @Override
    public void purchase(String product) {
        super.purchase(product);
        // The purchase buttons are hidden as soon as a purchase begins.
        _purchaseButtons.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateHost(boolean unlocked) {
        setProgressBarVisisble(false);

        if( unlocked ) {
            _purchaseButtons.setVisibility(View.INVISIBLE);
            _upsell.setVisibility(View.INVISIBLE);
        } else {
            _upsell.setVisibility(View.VISIBLE);
            // While the record is locked, tapping the upsell reveals the purchase buttons, and the
            // cancel view hides them again.
            _upsell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _purchaseButtons.setVisibility(View.VISIBLE);
                }
            });
        }

        // Listeners are rebound every time the unlock state is reported.
        View cancelButton = findViewById(R.id.cancel_subscribe_view);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _purchaseButtons.setVisibility(View.INVISIBLE);
                }
            });
        }

        LinearLayout smsButton  = (LinearLayout)findViewById(R.id.sms_button);
        LinearLayout callButton = (LinearLayout)findViewById(R.id.call_button);

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    // The SMS composer is opened with the searched number prefilled as the
                    // recipient. If no activity handles this, the tap is silently ignored.
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("address", searchTerm);
                    startActivity(smsIntent);
                } catch( ActivityNotFoundException e ) {
                    // no sms activity found.
                }
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in but
                    // does not place the call.
                    intent.setData(Uri.parse("tel:" + searchTerm));
                    startActivity(intent);
                } catch( ActivityNotFoundException e ) {
                    // no dialer activity found.
                }
            }
        });
    }
}
