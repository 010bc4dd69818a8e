package com.quabenix.android.map;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quabenix.android.R;
import com.quabenix.android.framework.BaseActionBarActivity;
import com.quabenix.android.service.client.Address;
import com.quabenix.android.service.client.Addresses;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the addresses passed in the intent as pins. Pins are placed only after the map is ready
 * and has reported its first camera change.
 */
public class ProfileMapActionBarActivity extends BaseActionBarActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {
  private Toolbar toolbar;
  // Default to center of US
  private static final double MAP_DEFAULT_LATITUDE = 39.50;
  private static final double MAP_DEFAULT_LONGITUDE = -98.35;
  private static final float MAP_DEFAULT_ZOOM = 1.0f;
  private static final float MAP_SINGLE_PIN_ZOOM = 10.0f;
  private static final int MAP_PADDING = 100;
  public static final String PARAMS_ADDRESSES = "addresses";
  /**
   * Stays an empty array unless the intent carries addresses. Entries without coordinates get no
   * pin.
   */
  private Address[] _addresses;
  private SupportMapFragment _mapFragment;
  private GoogleMap _map;
  /**
   * Rebuilt on every updateMap so that it holds only markers currently on the map.
   */
  private Map<Marker, Address> _addressByMarker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_map);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      toolbar.setTitle(R.string.title_activity_profile_map);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Default case - nothing to show
    _addresses = new Address[0];
    // Get arguments from Intent
    // If key not present, nothing to show
    Bundle extras = getIntent().getExtras();
    // Without the key no pins are added and the camera goes to the default centre.
    if (extras != null && extras.containsKey(PARAMS_ADDRESSES) == true) {
      // Deserialize addresses
      String json = extras.getString(PARAMS_ADDRESSES);
      Gson gson = new GsonBuilder().create();
      // The JSON must be an Addresses object; its address array becomes the list to show.
      _addresses = gson.fromJson(json, Addresses.class).getAddress();
    }

    // Set up map
    updateMap();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_profile_map, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_settings) {
      return true;
    }
    else if (id == android.R.id.home) {
      // The Up arrow acts like Back and returns to the previous screen.
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Update the markers on the map with current address list
   */
  private void updateMap() {
    // Make sure that we have set up the map object (create the map fragment if needed)
    if (startMap() == true) {
      // Defer updating until map is ready
      return;
    }
    // Removes earlier markers so a repeated update does not leave stale pins behind.
    _map.clear();
    _addressByMarker = new HashMap<>();
    // Create a boundary for the pins
    LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
    // Create the soon to be used marker
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ico_pinwithwhite);
    // Add the addresses to the map
    int markersAdded = 0;
    for (Address address : _addresses) {
      LatLng coords = address.getCoordinates();
      // Check if we have coordinates data
      if (coords == null) {
        continue;
      }
      // Extend the boundary to include this point
      latLngBuilder.include(coords);
      // Create the marker
      Marker marker = _map.addMarker(new MarkerOptions().position(coords).icon(markerIcon).title(address.getCityState()));
      // Remember that this marker belongs to this address
      _addressByMarker.put(marker, address);
      markersAdded += 1;
    }
    // Position the camera according to the markers added
    if (markersAdded > 0) {
      // A single point gives bounds with no extent, so a fixed zoom of 10 is used instead of
      // fitting.
      if (markersAdded == 1) {
        // If there is only one address, zoom so the user can see detail and recognize the current location
        _map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngBuilder.build().getCenter(), MAP_SINGLE_PIN_ZOOM));
      }
      else {
        // Zoom the map so the pins fit
        LatLngBounds bounds = latLngBuilder.build();
        // Fitting bounds with padding needs a laid-out map, which is why pins wait for the first
        // camera change.
        _map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, MAP_PADDING));
      }
    }
    // Default to no pins added
    else {
      // With no pins, centre on the default location at zoom 3, closer than the startup zoom of 1.
      _map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MAP_DEFAULT_LATITUDE, MAP_DEFAULT_LONGITUDE), 3.0f));
    }
  }

  /**
   * Start the map if needed
   * @return true if the map was started, false if the map was already started
   */
  private boolean startMap() {
    // Do we have a map to create?
    if (_mapFragment == null) {
      // Get the map and update pins
      FragmentManager fragmentManager = getSupportFragmentManager();
      // See if we have a previous map going
      _mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.address_list_map);
      // If we do not have a map, create one
      if (_mapFragment == null) {
        // Create a new map to use if necessary
        _mapFragment = SupportMapFragment.newInstance();
        // Add the map to the GUI
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.address_list_map, _mapFragment);
        transaction.commit();
      }
      // Update the map and pins (once it is ready). Will trigger first call of onMapReady()
      _mapFragment.getMapAsync(this);
      // The first call only sets up the fragment; the real update comes later through onMapReady
      // and onCameraChange.
      return true;
    }
    // Reached only after onMapReady has set _map, because the second updateMap comes from
    // onCameraChange.
    return false;
  }

  @Override
  public void onMapReady(GoogleMap map) {
    _map = map;
    // This move produces the camera change event that triggers the first pin update.
    _map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MAP_DEFAULT_LATITUDE, MAP_DEFAULT_LONGITUDE), MAP_DEFAULT_ZOOM));
    // Need to know when the GUI is ready so we can position the pins
    _map.setOnCameraChangeListener(this);
  }

  /**
   * Called once the map has been laid out, so the pins are only placed after the GUI is set up.
   * @param cameraPosition new camera position
   */
  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    // We only care about camera change events until we get the GUI initially set up, so release
    // the event handler
    _map.setOnCameraChangeListener(null);
    // Update the map with the new camera change (update the pins to the GUI)
    updateMap();
  }
}
