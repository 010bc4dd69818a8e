/*
 * Signs up a new trial account through CreateAccountService before each test. Each test then walks
 * Home, a name search, the first result and the profile's address row to reach the addresses
 * screen. From there it opens the property detail screen and checks its header, sections, error
 * and empty states, or opens the map screen and checks its markers and camera. A local next builds
 * each started activity with Robolectric and settles pending work. texts flattens a view tree into
 * its TextView strings, so a whole section can be compared as one list.
 */
package com.quabenix.android.property;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.map.ProfileMapActionBarActivity;
import com.quabenix.android.profile.ProfileActionBarActivity;
import com.quabenix.android.service.CreateAccountService;
import com.quabenix.android.service.ISearchListener;
import com.quabenix.android.service.LoginQueryParams;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A profile's addresses screen, reached with a trial account, and the property and map screens it opens. */
public class PropertyAndMapTest extends AppTestBase {
    /** A new trial account, signed in through the app's own service. */
    @Before
    public void signUp() throws Exception {
        // The listener rethrows any error so a failed sign-up fails the test setup; the assertion
        // below checks the account is stored as logged in.
        new CreateAccountService(new LoginQueryParams("owner" + System.nanoTime() + "@example.com", "Password9"), new ISearchListener() {
            @Override public void success(Response response) {}
            @Override public void error(Error error) { throw error; }
            @Override public void showWebView(String url) {}
            @Override public void updateSubscriptionStatus(Subscription subscription) {}
        }, new AppInfo(app()), new UserInfo(app())).createAccount();
        settle();
        assertTrue(new UserInfo(app()).userLoggedIn());
    }

    /** The screen the given one started, once its calls are answered. */
    private static Activity next(Activity from) throws Exception {
        // Takes the oldest start not yet read; if there is none, the intent is null and the
        // getComponent call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        settle();
        return next;
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Home, a name search, its first result, then the profile's address row. */
    private static Activity addressesOf(String name) throws Exception {
        Activity home = launch();
        ((EditText) home.findViewById(R.id.name_editText)).setText(name);
        home.findViewById(R.id.search_button).performClick();
        Activity results = next(home);
        tap((ListView) results.findViewById(R.id.name_tickler_listView), 0);
        Activity profile = next(results);
        tap((ListView) profile.findViewById(R.id.listView), 0);
        return next(profile);
    }

    /**
     * Walks the tree depth first, adding each TextView's text and recursing into groups. Views
     * that are neither add nothing, and buttons count as TextViews.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView)
            into.add(((TextView) view).getText().toString());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GoogleMap map(FragmentActivity activity) {
        // getMapAsync delivers the map through a callback, so a one-element array carries it out
        // of the lambda, and idling the main looper runs the callback before the read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.address_list_map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static List<String> pins(GoogleMap map) {
        List<String> pins = new ArrayList<>();
        for (Marker marker : map.getMarkers())
            pins.add(marker.getTitle() + " " + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        return pins;
    }

    /**
     * The first address has property data. The header counts it among the profile's two addresses,
     * and the sections list owners, market values and neighbours in that order.
     */
    @Test
    public void propertyOfAnAddressWithOwnersValuesAndNeighbours() throws Exception {
        Activity addresses = addressesOf("Ann Morgan");
        tap((ListView) addresses.findViewById(R.id.profile_address_list), 0);
        Activity property = next(addresses);
        assertEquals("Ann Marie Morgan", ((AppCompatActivity) property).getSupportActionBar().getTitle().toString());
        assertEquals("address 1 of 2", text(property, R.id.header_counter));
        assertEquals("4417 Linden Ave N\nSeattle WA 98103", text(property, R.id.header_address));
        assertEquals(View.VISIBLE, property.findViewById(R.id.address_detail_lastknown).getVisibility());
        assertEquals(View.GONE, property.findViewById(R.id.progressBar).getVisibility());
        ViewGroup sections = (ViewGroup) property.findViewById(R.id.address_detail_container);
        assertEquals(Arrays.asList("Owners", "Ann M Morgan", "David J Morgan",
                "Market Value (2023)", "Total", "$968,000.00", "Land", "$412,000.00", "Taxes", "$8,734.52", "Tax Year", "2023",
                "Neighborhood", "Neighbors", "2", "Rosa Delgado", "Thomas Reyes"), texts(sections, new ArrayList<>()));

        // The container's second-last child is clicked, and it opens the profile screen for
        // profile p1006.
        sections.getChildAt(sections.getChildCount() - 2).performClick();
        Intent neighbour = shadowOf(property).getNextStartedActivity();
        assertEquals(ProfileActionBarActivity.class.getName(), neighbour.getComponent().getClassName());
        assertEquals("p1006", neighbour.getStringExtra("profileid"));
    }

    /**
     * The second address has no property details and no last-known badge. A replaced token makes
     * the property call fail, and a PO box row starts no property screen.
     */
    @Test
    public void propertyWithoutDetailsPoBoxesAndServerErrors() throws Exception {
        Activity addresses = addressesOf("Ann Morgan");
        tap((ListView) addresses.findViewById(R.id.profile_address_list), 1);
        Activity property = next(addresses);
        assertEquals("address 2 of 2", text(property, R.id.header_counter));
        assertEquals(View.GONE, property.findViewById(R.id.address_detail_lastknown).getVisibility());
        assertEquals(Arrays.asList(property.getString(R.string.no_detail)),
                texts(property.findViewById(R.id.address_detail_container), new ArrayList<>()));

        // the session ends (the account signed in elsewhere): the server refuses the property call
        new UserInfo(app()).loginUser(new Gson().fromJson("{\"authToken\": \"replaced-token\"}", Response.User.class));
        tap((ListView) addresses.findViewById(R.id.profile_address_list), 0);
        property = next(addresses);
        assertEquals(View.GONE, property.findViewById(R.id.progressBar).getVisibility());
        assertEquals(Arrays.asList(property.getString(R.string.error_getting_address_details)),
                texts(property.findViewById(R.id.address_detail_container), new ArrayList<>()));

        // a PO box has no property to show
        signUp();
        addresses = addressesOf("David Morgan");
        ListView list = (ListView) addresses.findViewById(R.id.profile_address_list);
        assertEquals("PO Box 3310", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.address_item_street)).getText().toString());
        tap(list, 1);
        // Drains every started activity and checks none is the property screen; the loop ends when
        // the queue is empty.
        for (Intent started; (started = shadowOf(addresses).getNextStartedActivity()) != null; )
            assertNotEquals(PropertyDetailActionBarActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * With two pins the camera targets their midpoint: latitude (47.6615 + 47.2301) / 2 = 47.4458
     * and longitude (-122.3476 - 122.3952) / 2 = -122.3714.
     */
    @Test
    public void mapOfTheAddressesFitsTheirPins() throws Exception {
        Activity addresses = addressesOf("Ann Morgan");
        addresses.findViewById(R.id.profile_address_map_button).performClick();
        Activity screen = next(addresses);
        GoogleMap map = map((FragmentActivity) screen);
        assertEquals(Arrays.asList("Seattle WA 47.6615,-122.3476", "Tacoma WA 47.2301,-122.3952"), pins(map));
        CameraPosition camera = map.getCameraPosition();
        assertEquals((47.6615 + 47.2301) / 2, camera.target.latitude, 1e-9);
        assertEquals((-122.3476 - 122.3952) / 2, camera.target.longitude, 1e-9);

        // The home button finishes the map screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    /**
     * One address with coordinates gets a pin and centres on it at zoom 10. One without
     * coordinates gets no pin and a camera at latitude 39.5, longitude -98.35, zoom 3, the zoom
     * also used when the screen starts with no extras.
     */
    @Test
    public void mapZoomsToASinglePinOrShowsTheCountry() throws Exception {
        String[] json = {"{\"count\": 1, \"address\": [{\"city\": \"Spokane\", \"state\": \"WA\", \"coordinates\": {\"latitude\": 47.6588, \"longitude\": -117.426}}]}",
                "{\"count\": 1, \"address\": [{\"city\": \"Bellevue\", \"state\": \"WA\"}]}"};
        // Each row holds the latitude, longitude and zoom expected for the JSON at the same index.
        double[][] expected = {{47.6588, -117.426, 10}, {39.5, -98.35, 3}};
        for (int i = 0; i < json.length; i++) {
            Intent intent = new Intent(app(), ProfileMapActionBarActivity.class).putExtra(ProfileMapActionBarActivity.PARAMS_ADDRESSES, json[i]);
            FragmentActivity screen = Robolectric.buildActivity(ProfileMapActionBarActivity.class, intent).setup().get();
            settle();
            GoogleMap map = map(screen);
            assertEquals(i == 0 ? Arrays.asList("Spokane WA 47.6588,-117.426") : Arrays.asList(), pins(map));
            assertEquals(expected[i][0], map.getCameraPosition().target.latitude, 1e-9);
            assertEquals(expected[i][1], map.getCameraPosition().target.longitude, 1e-9);
            assertEquals(expected[i][2], map.getCameraPosition().zoom, 1e-9);
        }
        // started with no extras at all
        FragmentActivity bare = Robolectric.buildActivity(ProfileMapActionBarActivity.class).setup().get();
        settle();
        assertEquals(3, map(bare).getCameraPosition().zoom, 1e-9);
    }
}
