/*
 * Robolectric tests of caller ID. call() moves the phone through ring, off-hook and idle, hands
 * each state to the PHONE_STATE receivers from the manifest and collects the listeners they
 * register, which later non-ringing states reach directly. Tests then inspect the overlay windows,
 * notifications, the screen a notification opens, and the rows kept by CallLogService and
 * PseudoCallLog. Each test ends its calls with IDLE, and @After clears the receiver's static
 * listener, because call state lives in statics shared between tests. The Contacts provider
 * supplies one known contact for the test that registers it.
 */
package com.quabenix.android.callerid;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.home.HomeActionBarActivity;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;
import com.quabenix.android.service.CallLogService;
import com.quabenix.android.service.client.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Robolectric plays the phone: call states, the PHONE_STATE broadcast, permissions and the overlay setting. */
public class CallerIdTest extends AppTestBase {
    /** The phone's contacts: one entry, Rosa at 206-555-0155. */
    public static class Contacts extends ContentProvider {
        /**
         * Answers a lookup only when the URI's last segment is 2065550155: one row with "Rosa" in
         * DISPLAY_NAME and "7" in every other requested column. Any other number gets an empty
         * cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, so whatever columns the app asks for exist
            // in the reply.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("2065550155")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++)
                    row[i] = projection[i].equals(ContactsContract.PhoneLookup.DISPLAY_NAME) ? "Rosa" : "7";
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The other provider operations do nothing; onCreate returning true reports a successful
         * start.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The listeners the app registered, in order. */
    private final List<PhoneStateListener> listeners = new ArrayList<>();

    @Before
    public void setUpPhone() {
        // Every test starts with phone-state permission and overlay drawing allowed; the contacts
        // test also grants READ_CONTACTS.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void endCall() throws Exception {
        // the call state is shared by all listeners in statics: leave no call open for the next test
        if (!listeners.isEmpty())
            listeners.get(0).onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "0");
        // and the next test's app starts without the receiver's listener, as a new process does
        Field listener = CallerIdReceiver.class.getDeclaredField("listener");
        // setAccessible lets the test write the field whatever its declared access.
        listener.setAccessible(true);
        // The null target works only because the field is static; the second null clears it.
        listener.set(null, null);
    }

    /**
     * The phone changes call state: its listeners hear it and the PHONE_STATE broadcast goes to the receivers the
     * manifest declares. Robolectric passes the number with RINGING only, so the other states (with their number, as
     * the device gives them) are handed to the app's listeners here.
     */
    private void call(int state, String number) throws Exception {
        // The shadow's call state is set first, so code that reads the TelephonyManager during the
        // broadcast sees the new state.
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(state, number);
        // On the first ring of a test the list is still empty, so only receivers hear it; later
        // states go to every collected listener before the broadcast.
        if (state != TelephonyManager.CALL_STATE_RINGING)
            for (PhoneStateListener listener : listeners)
                listener.onCallStateChanged(state, number);
        // Indexed by the state constant: IDLE is 0, RINGING 1 and OFFHOOK 2, so CALL_STATE_OFFHOOK
        // picks EXTRA_STATE_OFFHOOK.
        String[] names = {TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK};
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, names[state]).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        // Each receiver the package manager resolves for the intent is created by class name and
        // called directly, so no real broadcast is sent.
        for (ResolveInfo receiver : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app(), intent);
            // After each receiver runs, the listener the shadow now holds is added once; the
            // contains check keeps repeated registrations of the same listener out.
            if (!listeners.contains(shadowOf(telephony).getListener()))
                listeners.add(shadowOf(telephony).getListener());
        }
    }

    /**
     * Of all windows the window manager holds, only those containing caller_textView count as
     * caller ID overlays.
     */
    private static List<View> overlays() {
        List<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews())
            if (view.findViewById(R.id.caller_textView) != null)
                found.add(view);
        return found;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the icon drawable was created from, so it can be compared with
     * R.drawable ids.
     */
    private static int icon(View overlay) {
        return shadowOf(((ImageView) overlay.findViewById(R.id.call_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * All notifications posted so far, in the order the shadow keeps them.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void touch(View view, int action, float y) {
        // Both times are 0 and x is fixed at 10; only the action and y vary, which is all a
        // vertical drag needs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void unknownCallerIsLookedUpShownAndNotified() throws Exception {
        // Only this test starts the app before the call; the others leave that to the receiver.
        launch();
        call(TelephonyManager.CALL_STATE_RINGING, "2065550134");
        // Before settle() the overlay shows the formatted number and "Searching ..."; after it,
        // the lookup fills in name, place and line type.
        View overlay = overlays().get(0);
        assertEquals("(206) 555-0134", text(overlay, R.id.caller_textView));
        assertEquals("Searching ...", text(overlay, R.id.location_textView));
        settle();
        assertEquals("Ann Morgan", text(overlay, R.id.caller_textView));
        assertEquals("Seattle, WA", text(overlay, R.id.location_textView));
        assertEquals("Mobile Line", text(overlay, R.id.line_type_textView));
        assertEquals(R.drawable.ico_mobile_callid, icon(overlay));
        Notification notification = notifications().get(0);
        assertEquals("Ann Morgan - Seattle, WA", shadowOf(notification).getContentTitle().toString());
        assertEquals("Learn more about this caller", shadowOf(notification).getContentText().toString());

        // the tap opens the phone screen for the number, above Home
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(HomeActionBarActivity.class.getName(), stack[0].getComponent().getClassName());
        notification.contentIntent.send();
        // send() starts the activity; its intent is replayed into a built phone screen whose
        // header shows the formatted number.
        Intent phone = shadowOf(app()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(PhoneTicklerActionBarActivity.class, phone).setup().get();
        settle();
        assertEquals("(206) 555-0134", text(screen.findViewById(R.id.phone_header), R.id.profile_title));

        // dragged down by 150 px, closed; the next call's overlay comes where it was left
        touch(overlay, MotionEvent.ACTION_DOWN, 100);
        touch(overlay, MotionEvent.ACTION_MOVE, 250);
        touch(overlay, MotionEvent.ACTION_UP, 250);
        overlay.findViewById(R.id.close_button).performClick();
        // Closing removes the overlay while the first call is still ringing; IDLE then ends that
        // call before the second one rings.
        assertTrue(overlays().isEmpty());
        call(TelephonyManager.CALL_STATE_IDLE, "2065550134");
        call(TelephonyManager.CALL_STATE_RINGING, "2065550155");
        assertEquals(150, ((WindowManager.LayoutParams) overlays().get(0).getLayoutParams()).y);
        call(TelephonyManager.CALL_STATE_IDLE, "2065550155");
    }

    @Test
    public void endedCallHidesTheOverlayAndIsKept() throws Exception {
        // Rung without launch(), then settle() lets the lookup finish before the call is answered.
        call(TelephonyManager.CALL_STATE_RINGING, "2065550178");
        settle();
        // OFFHOOK between ring and idle marks the call answered, read back below as "1".
        call(TelephonyManager.CALL_STATE_OFFHOOK, "2065550178");
        call(TelephonyManager.CALL_STATE_IDLE, "2065550178");
        assertTrue(overlays().isEmpty());

        // what the call log shows: number, answered, start, seconds, name
        List<String[]> calls = new CallLogService(app()).getCallDetails();
        assertEquals(1, calls.size());
        assertEquals("2065550178", calls.get(0)[0]);
        assertEquals("1", calls.get(0)[1]);
        // The number is not a contact, so the name column is empty.
        assertEquals("", calls.get(0)[4]);
        String[] kept = new PseudoCallLog(app()).getCallLogs().get(0);
        // The kept duration equals the difference of the two kept times, all parsed as longs.
        assertEquals(Long.parseLong(kept[2]) - Long.parseLong(kept[1]), Long.parseLong(kept[3]));
        // Column 5 is "0" for this unknown number; the contacts test expects "1" there, with the
        // name in column 6.
        assertEquals("0", kept[5]);
    }

    @Test
    public void staleLoginShowsSessionExpired() throws Exception {
        // Stores a login whose token the lookup rejects; the overlay and notification then carry
        // the session-expired text instead of caller details.
        new UserInfo(app()).loginUser(new Gson().fromJson("{\"authToken\": \"replaced-token\", \"userId\": \"5001\"}", Response.User.class));
        call(TelephonyManager.CALL_STATE_RINGING, "2065550134");
        settle();
        View overlay = overlays().get(0);
        assertEquals("Session expired.", text(overlay, R.id.location_textView));
        assertEquals("Please sign in to the app.", text(overlay, R.id.line_type_textView));
        Notification notification = notifications().get(0);
        assertEquals("Session expired.", shadowOf(notification).getContentTitle().toString());
        assertEquals("Please sign in to the app.", shadowOf(notification).getContentText().toString());
        call(TelephonyManager.CALL_STATE_IDLE, "2065550134");
    }

    @Test
    public void contactIsNotLookedUpButKept() throws Exception {
        // Registers the Contacts provider under the contacts authority, and the permission lets
        // the app query it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        call(TelephonyManager.CALL_STATE_RINGING, "2065550155");
        settle();
        // A number found among contacts gets no overlay and no notification, yet the call is still
        // kept with its contact flag and name.
        assertTrue(overlays().isEmpty());
        assertTrue(notifications().isEmpty());
        call(TelephonyManager.CALL_STATE_IDLE, "2065550155");
        String[] kept = new PseudoCallLog(app()).getCallLogs().get(0);
        assertEquals("2065550155", kept[0]);
        assertEquals("1", kept[5]);
        assertEquals("Rosa", kept[6]);
    }

    @Test
    public void onlyTheFirstRingOfACallStartsALookup() throws Exception {
        // from Android 9 the ring is broadcast twice
        call(TelephonyManager.CALL_STATE_RINGING, "2065550134");
        call(TelephonyManager.CALL_STATE_RINGING, "2065550134");
        settle();
        assertEquals(1, overlays().size());
        assertEquals(1, notifications().size());
        call(TelephonyManager.CALL_STATE_IDLE, "2065550134");
        assertTrue(overlays().isEmpty());
        // the next call is looked up again
        call(TelephonyManager.CALL_STATE_RINGING, "2065550100");
        // Checked before any settle(): the new number's overlay appears as soon as it rings.
        assertEquals(1, overlays().size());
        call(TelephonyManager.CALL_STATE_IDLE, "2065550100");
        // every broadcast renewed the one listener
        assertEquals(1, listeners.size());
    }

    @Test
    public void missedCallsAreKeptUnansweredAndOutgoingCallsNotAtAll() throws Exception {
        // Ringing then idle without OFFHOOK is a missed call, kept as unanswered with 0 seconds.
        call(TelephonyManager.CALL_STATE_RINGING, "2065550134");
        call(TelephonyManager.CALL_STATE_IDLE, "2065550134");
        // OFFHOOK with no ring is an outgoing call and adds no row, so only one row remains.
        call(TelephonyManager.CALL_STATE_OFFHOOK, "2065550100");
        call(TelephonyManager.CALL_STATE_IDLE, "2065550100");
        List<String[]> calls = new CallLogService(app()).getCallDetails();
        assertEquals(1, calls.size());
        assertEquals("2065550134", calls.get(0)[0]);
        assertEquals("0", calls.get(0)[1]);
        assertEquals("0", calls.get(0)[3]);
    }

    @Test
    public void lineTypeIcons() throws Exception {
        // Each case is the number, the caller text and the line type; icons runs in parallel.
        // Example: 2065550199 finds no line type, so it shows as "(206) 555-0199" with an empty
        // line type and the null icon, and "Restricted" is shown as given.
        String[][] cases = {{"2065550100", "Harbor Logistics Inc.", "Business"}, {"2065550178", "Ann Morgan", "Land Line"},
                {"2065550199", "(206) 555-0199", ""}, {"Restricted", "Restricted", ""}};
        int[] icons = {R.drawable.ico_business_callid, R.drawable.ico_landline_callid, R.drawable.ico_null_callid,
                R.drawable.ico_null_callid};
        for (int i = 0; i < cases.length; i++) {
            call(TelephonyManager.CALL_STATE_RINGING, cases[i][0]);
            settle();
            View overlay = overlays().get(0);
            assertEquals(cases[i][1], text(overlay, R.id.caller_textView));
            assertEquals(cases[i][2], text(overlay, R.id.line_type_textView));
            assertEquals(icons[i], icon(overlay));
            call(TelephonyManager.CALL_STATE_IDLE, cases[i][0]);
        }
    }
}
