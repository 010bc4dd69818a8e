/*
 * Exercises Home's name tab and the name results screen against the server the tests run with. It
 * covers place suggestions, the header count, the four lines of a result row, feedback, opening a
 * profile, and empty, unmatched or failing searches. It also checks the labels rows get for a
 * signed-in account. Most tests open Home, search through the inherited helper or the tab itself,
 * and take the screen Home started with results(). serverWith edits the server data before Home
 * opens. post talks to the server outside the app to set up an account.
 */
package com.quabenix.android.search;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenix.android.R;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.ProfileActionBarActivity;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.tickler.NameTicklerActionBarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NameSearchTest extends SearchTestBase {

    private NameTicklerActionBarActivity results() throws Exception {
        return next(home.get(), NameTicklerActionBarActivity.class);
    }

    private static String header(NameTicklerActionBarActivity results) {
        return ((TextView) results.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void nameAndPlaceFromHomeListThePeopleAndOpenAProfile() throws Exception {
        home();
        View tab = this.<NameSearchFragment>tab("name").getView();
        ((EditText) tab.findViewById(R.id.name_editText)).setText("ann morgan");
        AutoCompleteTextView place = (AutoCompleteTextView) tab.findViewById(R.id.location_autoCompleteTextView);
        // The field needs focus for its suggestion popup to show.
        place.requestFocus();
        place.setText("Sea");
        settle();
        // "Sea" brings three suggestions, with Seattle, WA third.
        assertTrue(place.isPopupShowing());
        assertEquals(3, place.getAdapter().getCount());
        assertEquals("Seattle, WA", place.getAdapter().getItem(2));
        place.setText("Seattle, WA");
        // The search is started from the keyboard's search action instead of the button.
        place.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        NameTicklerActionBarActivity results = results();
        assertEquals("1 Results for ann morgan in Seattle, WA", header(results));
        ListView list = (ListView) results.findViewById(R.id.name_tickler_listView);
        assertEquals(3, list.getAdapter().getCount()); // the person, the feedback cell, the ad cell
        // Period.getYears counts only whole years, so the expected age rises on the birthday
        // itself, matching the age shown in the row.
        int age = Period.between(LocalDate.of(1978, 4, 12), LocalDate.now()).getYears();
        assertEquals("Ann Marie Morgan, " + age, text(list, 0, R.id.tickler_line1));
        assertEquals("Seattle WA, Tacoma WA", text(list, 0, R.id.tickler_line2));
        assertEquals("Harbor Logistics Inc.", text(list, 0, R.id.tickler_line3));
        assertEquals("Related to David James Morgan, Ellen Ruth Carter", text(list, 0, R.id.tickler_line4));

        // The feedback button sits in row 1, the cell after the person.
        list.getAdapter().getView(1, null, list).findViewById(R.id.feedbackButton).performClick();
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent profile = shadowOf(results).getNextStartedActivity();
        assertEquals(ProfileActionBarActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p1001", profile.getStringExtra("profileid"));
        // The search term sent on is the name and the place joined by a slash.
        assertEquals("ann morgan/Seattle, WA", profile.getStringExtra("searchterm"));
        // The row's data travels as JSON text in nameticklerinfo; only the full name field is
        // checked.
        assertTrue(profile.getStringExtra("nameticklerinfo").contains("\"_fullName\":\"Ann Marie Morgan\""));
    }

    @Test
    public void anEmptyNameOnlyShowsAToast() throws Exception {
        home();
        // An empty name is refused on Home with a toast, so no results screen starts.
        search("", "Seattle, WA");
        assertEquals("Name field can not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void noMatchShowsTheNoResultDialogueWhoseOkClosesTheResults() throws Exception {
        home();
        search("zelda quimby", "");
        NameTicklerActionBarActivity results = results();
        assertEquals("0 Results for zelda quimby", header(results));
        assertEquals("No Results: No one was found for your search. Please check the spelling and try again.",
                answerDialogue(results, R.id.ok));
        assertTrue(results.isFinishing());
    }

    @Test
    public void aServerErrorShowsTheErrorDialogueAndClosesTheResults() throws Exception {
        home();
        // Blanks pass the app's empty check, since a results screen starts, but the server rejects
        // them. The dialogue then shows the server's validation message after the app's own text.
        search("   ", "");
        NameTicklerActionBarActivity results = results();
        assertEquals("Error: There is a problem generating this information. Please try again later. "
                + "Input element validation failed. fullname is required", answerDialogue(results, R.id.ok));
        assertTrue(results.isFinishing());
    }

    @Test
    public void placesAreOfferedFromThreeLettersAndNarrowTheResults() throws Exception {
        home();
        AutoCompleteTextView place = (AutoCompleteTextView) this.<NameSearchFragment>tab("name").getView()
                .findViewById(R.id.location_autoCompleteTextView);
        place.requestFocus();
        // Two letters show no popup; the third letter brings up matching places.
        place.setText("Sp");
        settle();
        assertFalse(place.isPopupShowing());
        place.setText("Spo");
        settle();
        assertEquals(2, place.getAdapter().getCount()); // Spokane, WA and Spokane Valley, WA

        search("michael chen", "");
        assertEquals("2 Results for michael chen", header(results()));
        // The place filter narrows the two Michael Chen matches to one.
        search("michael chen", "Spokane, WA");
        NameTicklerActionBarActivity results = results();
        assertEquals("1 Results for michael chen in Spokane, WA", header(results));
        ListView list = (ListView) results.findViewById(R.id.name_tickler_listView);
        assertTrue(text(list, 0, R.id.tickler_line1).startsWith("Michael Wei Chen, "));
    }

    @Test
    public void moreThan31ResultsAreHeadedFirstN() throws Exception {
        // Adds 32 copies of the person at index 5, each with its own profile id, so 33 people
        // share that name.
        serverWith(data -> {
            JsonArray people = data.getAsJsonArray("people");
            for (int i = 0; i < 32; i++) {
                JsonObject person = people.get(5).getAsJsonObject().deepCopy(); // Rosa Delgado
                person.addProperty("profileId", "p9" + i);
                people.add(person);
            }
        });
        home();
        search("rosa delgado", "");
        // With more than 31 matches, the header reads "First N results" instead of "N Results";
        // here N is 1 + 32 = 33.
        assertEquals("First 33 results for rosa delgado", header(results()));
    }

    /** A call to the API stand-in made outside the app, as the account and favourites screens would make it. */
    private static JsonObject post(String call, String form) throws Exception {
        // Each call is a POST to /premier/2.0/ followed by the method and query; the form is
        // written as UTF-8 and the reply parsed as one JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + "/premier/2.0/" + call).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void rowsOfATrialAccountLabelItsFavouritesAndBackgroundReports() throws Exception {
        // nanoTime in the login id gives every run a new account.
        JsonObject user = post("user?method=createuser", "loginid=rows." + System.nanoTime() + "@example.com&password=Secret12")
                .getAsJsonObject("user");
        // Adds the person p1002 to the new account's favourites with its auth token, then signs
        // the app in as that user before Home opens.
        post("addtoaddressbook?searchtype=pr&profileids=p1002", "authtoken=" + user.get("authToken").getAsString());
        new UserInfo(app()).loginUser(new Gson().fromJson(user, Response.User.class));
        home();
        search("morgan", "");
        ListView list = (ListView) results().findViewById(R.id.name_tickler_listView);
        // For this account, the fourth line of a row shows a label in place of relatives.
        assertEquals("Background Check Report", text(list, 0, R.id.tickler_line4)); // Ann Morgan
        assertEquals("Favorite", text(list, 1, R.id.tickler_line4)); // David Morgan
    }
}
