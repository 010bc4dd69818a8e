/*
 * Drives the home screen's navigation drawer and options menu under Robolectric and checks the
 * intents each entry starts. Each test launches Home through the base class. It then taps a drawer
 * row through tapDrawer, which finds the row by its displayed text, or clicks a menu item through
 * the activity's shadow, and reads back the next started intent. Started intents are read from a
 * queue in the order they were started, so each read returns what the preceding tap produced. The
 * Support test also builds the started screen from that intent to check its toolbar, text and up
 * button.
 */
package com.quabenix.android.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeEntriesTest extends AppTestBase {

    /** Taps the drawer row with this title and returns what Home started. */
    private static ShadowActivity.IntentForResult tapDrawer(Activity home, String title) {
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so the text compared
            // is what the adapter produces for position i.
            TextView row = (TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.drawer_text);
            if (title.equals(row.getText().toString())) {
                // The click goes through the list so its item-click listener runs; the position
                // and the id are both passed as i.
                drawer.performItemClick(row, i, i);
                return shadowOf(home).getNextStartedActivityForResult();
            }
        }
        // Reached only when no row's text equals the title exactly, case included, so a renamed
        // title fails here with the missing name.
        throw new AssertionError("no drawer row " + title);
    }

    @Test
    public void supportShowsTheFeedbackAddressAndUpGoesBack() throws Exception {
        Activity home = launch();
        // under SDK 35 Home shows no caller-ID prompt: nothing else was started
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowActivity.IntentForResult started = tapDrawer(home, "Support");
        assertEquals(SupportActivity.class.getName(), started.intent.getComponent().getClassName());
        // Support must be started with the request code from the app's integer resource, not with
        // a literal.
        assertEquals(home.getResources().getInteger(R.integer.requestCode), started.requestCode);

        // Support is built from the very intent Home sent, so any extras Home attached reach it as
        // in a real start.
        Activity support = Robolectric.buildActivity(SupportActivity.class, started.intent).setup().get();
        assertEquals("Support", ((Toolbar) support.findViewById(R.id.toolbar)).getTitle().toString());
        ArrayList<View> address = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches displayed text, so exactly one view in the window must show
        // the feedback address.
        support.getWindow().getDecorView().findViewsWithText(address, "feedback@app.example", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, address.size());
        // The up item must finish Support rather than start another screen.
        shadowOf(support).clickMenuItem(android.R.id.home);
        assertTrue(support.isFinishing());
    }

    @Test
    public void contactUsAndToolbarFeedbackOpenTheMailChooser() throws Exception {
        Activity home = launch();
        AppInfo info = new AppInfo(home);
        tapDrawer(home, "Contact Us");
        // The drawer's chooser is taken off the queue before the toolbar click, so the two reads
        // below match the two entries in order.
        Intent drawerChooser = shadowOf(home).getNextStartedActivity();
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        Intent toolbarChooser = shadowOf(home).getNextStartedActivity();
        // Both entries must build the same mail intent wrapped in a chooser.
        for (Intent chooser : new Intent[]{drawerChooser, toolbarChooser}) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:feedback@app.example", mail.getDataString());
            assertEquals("App Feedback " + info.getDeviceId(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
            // Four newlines come first, then the device id, the OS version and the app version,
            // each on its own line.
            assertEquals("\n\n\n\n" + info.getDeviceId() + "\n" + info.getDeviceOSVersion() + "\n4.7.0",
                    mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void feedbackEntryStartsTheSurveyForResult() throws Exception {
        Activity home = launch();
        ShadowActivity.IntentForResult survey = tapDrawer(home, home.getString(R.string.feedback_menu_text));
        // Unlike Support, the survey is started with the literal request code 1111.
        assertEquals(1111, survey.requestCode);
        assertEquals(Intent.ACTION_VIEW, survey.intent.getAction());
        assertEquals("SURVEY_HASH_PLACEHOLDER", survey.intent.getStringExtra("surveyHash"));
        // The customVariables extra must be a JSON string; if it does not parse, the test fails
        // here.
        assertEquals("android", new JSONObject(survey.intent.getStringExtra("customVariables")).getString("platform"));
    }

    @Test
    public void optionsMenuCountsLaunchesSearchReturnsHomeSettingsDoesNothing() throws Exception {
        Activity home = launch();
        // The counter has already been raised during launch, so the test checks only relative to
        // whatever value it holds now.
        int launches = home.getSharedPreferences("appirater", 0).getInt("launch_count", 0);
        assertTrue(launches > 0);
        home.invalidateOptionsMenu();
        // invalidateOptionsMenu rebuilds the menu on a later pass, so settle runs before the
        // counter is read; a rebuild must add exactly one.
        settle();
        assertEquals(launches + 1, home.getSharedPreferences("appirater", 0).getInt("launch_count", 0));

        // clickMenuItem returning true means the settings item was handled, yet it starts nothing
        // and leaves Home open.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_settings));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        shadowOf(home).clickMenuItem(R.id.action_search);
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        // Search starts Home itself for a result, with no extras at all.
        assertEquals(HomeActionBarActivity.class.getName(), search.intent.getComponent().getClassName());
        assertNull(search.intent.getExtras());
    }
}
