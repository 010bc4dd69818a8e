/*
 * Edits the server's test data before the app runs, removing one field from each of four records
 * of the first person. It then checks that the profile screen and three detail screens still show
 * those records. serverWith receives the data as a Gson tree, and each change is made in place,
 * mostly through first. The helpers of ProfileTestBase, ProfileScreenTest and
 * ProfileDetailScreensTest are called statically, because this class extends SearchTestBase.
 */
package com.quabenix.android.profile;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quabenix.android.R;
import com.quabenix.android.profile.address.ProfileAddressActivity;
import com.quabenix.android.profile.criminal.CriminalRecordsListActivity;
import com.quabenix.android.profile.marriageDivorce.MarriageDivorceListActivity;
import com.quabenix.android.search.SearchTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A profile whose records lack a part the server may leave out, on a stand-in with that data. */
public class RecordsWithMissingPartsTest extends SearchTestBase {

    /**
     * Returns the first object of the array inner inside the object outer; a missing level ends in
     * an exception, so the paths must match the data.
     */
    private static JsonObject first(JsonObject in, String outer, String inner) {
        return in.getAsJsonObject(outer).getAsJsonArray(inner).get(0).getAsJsonObject();
    }

    @Test
    public void theScreensShowTheRecordsWithoutTheMissingParts() throws Exception {
        serverWith(data -> {
            JsonObject ann = data.getAsJsonArray("people").get(0).getAsJsonObject();
            JsonObject background = ann.getAsJsonObject("background");
            first(ann, "addresses", "address").remove("state");
            // The first criminal record's defendant birth date loses its day part.
            first(background, "singleStateCriminalRecordsModule", "stateCriminalRecords").getAsJsonObject("defendant")
                    .getAsJsonObject("dateOfBirth").remove("day");
            // Only the first shared address of the second relationship analysis loses its currency
            // score.
            background.getAsJsonObject("marriagePredictionModule").getAsJsonArray("relationshipAnalyses").get(1)
                    .getAsJsonObject().getAsJsonArray("sharedAddresses").get(0).getAsJsonObject().remove("currencyScore");
            first(background, "marriageDivorcesModule", "marriageDivorces").remove("type");
        });
        ProfileTestBase.logIn("ann.morgan@example.com", "Password1");
        ProfileActionBarActivity profile = ProfileTestBase.openFromNameSearch("Ann Morgan", 0);
        // With the first address's state removed, the third line keeps the city and the space that
        // would come before the state.
        assertEquals("Seattle ", ProfileScreenTest.rowText(profile, 0, R.id.line3));
        // Row 6 is the relationship analysis row, and its second line is still filled despite the
        // missing score.
        assertEquals("state of Washington.", ProfileScreenTest.rowText(profile, 6, R.id.line2));

        Activity addresses = ProfileTestBase.openRow(profile, R.id.listView, 0, ProfileAddressActivity.class);
        // On the address screen the city-state line shows two spaces where the state would be,
        // before the ZIP code.
        assertEquals("Seattle  98103", ProfileDetailScreensTest.text(
                ProfileTestBase.rowView(addresses, R.id.profile_address_list, 0), R.id.address_item_citystate));
        // Row 9 opens the criminal records list, whose first entry still shows the defendant's
        // name although the birth date is partial.
        Activity criminal = ProfileTestBase.openRow(profile, R.id.listView, 9, CriminalRecordsListActivity.class);
        assertEquals("Ann Marie Morgan", ProfileDetailScreensTest.text(
                ProfileTestBase.rowView(criminal, R.id.item_list, 0), R.id.name_line));
        Activity marital = ProfileTestBase.openRow(profile, R.id.listView, 7, MarriageDivorceListActivity.class);
        // With its type removed, the first marital record shows the "Associated With" label.
        assertEquals("Associated With", ProfileDetailScreensTest.text(
                ProfileTestBase.rowView(marital, R.id.item_list, 0), R.id.relation_text_label));
    }
}
