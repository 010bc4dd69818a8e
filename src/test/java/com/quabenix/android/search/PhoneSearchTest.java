/*
 * Exercises Home's phone tab and the phone results screen. It covers the formatting and checks
 * applied while digits are typed, and the header, map camera and people list for a number. It also
 * covers the upsell sheet for a user without an account, the SMS and call intents, opening a
 * profile, and the banner for a shared number. The local search helper types digits one at a time,
 * so the field handles each key, and returns what the field ends up showing.
 */
package com.quabenix.android.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabenix.android.R;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;
import com.quabenix.android.profile.ProfileActionBarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneSearchTest extends SearchTestBase {

    /** Types the number into the phone tab key by key and taps Search; returns what the field shows. */
    private String search(String number) throws Exception {
        View tab = this.<PhoneSearchFragment>tab("phone").getView();
        EditText input = (EditText) tab.findViewById(R.id.phone_input);
        // Cleared first, so each call starts from an empty field.
        input.setText("");
        for (int i = 0; i < number.length(); i++) {
            // Appended one character at a time, so the field sees each key as typing would produce
            // it.
            input.append(number.substring(i, i + 1));
        }
        tab.findViewById(R.id.phone_search_button).performClick();
        return input.getText().toString();
    }

    @Test
    public void aNumberFromHomeShowsItsRecordPeopleAndUpsell() throws Exception {
        home();
        assertEquals("(206) 555-0134", search("2065550134"));
        // Home only records the intent; the results screen is built from it below.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("2065550134", intent.getStringExtra("phoneQuery"));

        // Started as the system would, watching the map of its header from before the reply arrives.
        ActivityController<PhoneTicklerActionBarActivity> controller =
                Robolectric.buildActivity(PhoneTicklerActionBarActivity.class, intent).create();
        PhoneTicklerActionBarActivity phone = controller.get();
        // A one-element array lets the lambda keep the latest camera position.
        CameraPosition[] camera = new CameraPosition[1];
        ((MapFragment) phone.getFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> map.setOnCameraChangeListener(position -> camera[0] = position));
        // The camera listener is set after create but before start, so the move made once the
        // reply arrives is caught.
        controller.start().postCreate(null).resume().visible();
        settle();

        String[] header = new String[4];
        int[] lines = {R.id.profile_title, R.id.profile_line2, R.id.profile_line3, R.id.profile_line4};
        for (int i = 0; i < 4; i++) {
            header[i] = ((TextView) phone.findViewById(lines[i])).getText().toString();
        }
        assertEquals("[(206) 555-0134, Ann Morgan, Seattle, WA, Northwind Mobile]", Arrays.toString(header));
        assertEquals(R.drawable.ico_mobileline,
                shadowOf(((ImageView) phone.findViewById(R.id.profile_image)).getDrawable()).getCreatedFromResId());
        // Latitude and longitude must match within 1e-9, and the zoom must be exactly 13.
        assertEquals(47.6062, camera[0].target.latitude, 1e-9); // the pin's place, at street zoom
        assertEquals(-122.3321, camera[0].target.longitude, 1e-9);
        assertEquals(13f, camera[0].zoom, 0);

        ListView people = (ListView) phone.findViewById(R.id.phone_tickler_listView);
        assertEquals(1, people.getAdapter().getCount());
        assertTrue(text(people, 0, R.id.tickler_line1).startsWith("Ann Marie Morgan, "));
        // With only one person on the number, the banner stays hidden.
        assertEquals(View.GONE, phone.findViewById(R.id.banner_textView).getVisibility());

        // Locked for a user without an account: the upsell opens the purchase sheet, which cancel closes.
        View sheet = phone.findViewById(R.id.subscribe_container);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.upsell).getVisibility());
        // The closed sheet is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        phone.findViewById(R.id.upsell).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // The sheet shows the raw number where a profile name would go.
        assertEquals("2065550134", ((TextView) phone.findViewById(R.id.purchase_fragment_profile_name)).getText().toString());
        phone.findViewById(R.id.cancel_subscribe_view).performClick();
        assertEquals(View.INVISIBLE, sheet.getVisibility());

        phone.findViewById(R.id.sms_button).performClick();
        Intent sms = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("2065550134", sms.getStringExtra("address"));
        phone.findViewById(R.id.call_button).performClick();
        assertEquals("tel:2065550134", shadowOf(phone).getNextStartedActivity().getDataString());

        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        Intent profile = shadowOf(phone).getNextStartedActivity();
        assertEquals(ProfileActionBarActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p1001", profile.getStringExtra("profileid"));
        assertEquals("2065550134", profile.getStringExtra("searchterm"));
        assertTrue(profile.getStringExtra("nameticklerinfo").contains("\"_profileid\":\"p1001\""));
        assertTrue(profile.getStringExtra("fullprofile").contains("\"profileId\":\"p1001\""));
    }

    @Test
    public void numbersAreCheckedBeforeTheSearch() throws Exception {
        home();
        search("206555");
        // Fewer than 10 digits are refused; 10 digits starting with 1 are taken as a country code
        // and need 11; more than 11 are refused. "+1206555013" is formatted as "+1 206-555-013"
        // but still has only 10 digits.
        assertEquals("Phone Numbers must be at least 10 digits", ShadowToast.getTextOfLatestToast());
        search("1065550134");
        assertEquals("Phone numbers with country codes must have 11 digits", ShadowToast.getTextOfLatestToast());
        search("206555013412");
        assertEquals("Phone Numbers cannot exceed 11 digits", ShadowToast.getTextOfLatestToast());
        assertEquals("+1 206-555-013", search("+1206555013"));
        assertEquals("Phone numbers with country codes must have 11 digits", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // each tap is counted for the phone tab
        assertEquals(4, ShadowLog.getLogsForTag("Logger").stream()
                .filter(log -> log.msg.equals("Category: PhoneSearchFragment, Action: Search Tapped")).count());
        // Eleven digits starting with 1 pass; the query sent drops the leading 1, so 12065550134
        // becomes 2065550134.
        assertEquals("1 (206) 555-0134", search("12065550134"));
        assertEquals("2065550134", shadowOf(home.get()).getNextStartedActivity().getStringExtra("phoneQuery"));
    }

    @Test
    public void severalPeopleOnOneNumberGetTheBanner() throws Exception {
        // Copies the first person's second phone into the second person's list and updates its
        // count to match, so two people share one number.
        serverWith(data -> {
            JsonObject david = data.getAsJsonArray("people").get(1).getAsJsonObject();
            JsonObject shared = data.getAsJsonArray("people").get(0).getAsJsonObject()
                    .getAsJsonObject("phones").getAsJsonArray("phone").get(1).getAsJsonObject(); // Ann's land line
            JsonArray phones = david.getAsJsonObject("phones").getAsJsonArray("phone");
            phones.add(shared.deepCopy());
            david.getAsJsonObject("phones").addProperty("count", phones.size());
        });
        home();
        search("2065550178");
        PhoneTicklerActionBarActivity phone = next(home.get(), PhoneTicklerActionBarActivity.class);
        // Both people are listed, and the banner shows with its message.
        assertEquals(2, ((ListView) phone.findViewById(R.id.phone_tickler_listView)).getAdapter().getCount());
        TextView banner = (TextView) phone.findViewById(R.id.banner_textView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Multiple people found with this name", banner.getText().toString());
    }
}
