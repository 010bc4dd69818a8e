/*
 * Checks that the server's ads flag decides whether ad views show in four places: the name tab,
 * the phone tab, the name results screen and the last cell of its list. Each test sets the flag's
 * local value and may change the server data, then opens Home. It then runs one name search and
 * folds all four visibilities into one string.
 */
package com.quabenix.android.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quabenix.android.R;
import com.quabenix.android.service.client.FeatureFlags;
import com.quabenix.android.tickler.NameTicklerActionBarActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AdsTest extends SearchTestBase {

    /** Visibility of the ad and of its label: on the name tab, the phone tab, the name results and their last cell. */
    private String ads() throws Exception {
        View name = tab("name").getView();
        ((EditText) name.findViewById(R.id.name_editText)).setText("ann morgan");
        name.findViewById(R.id.search_button).performClick();
        NameTicklerActionBarActivity results = next(home.get(), NameTicklerActionBarActivity.class);
        ListView list = (ListView) results.findViewById(R.id.name_tickler_listView);
        // The last row is built because the item ad view and its label are looked up there; a null
        // convertView makes the adapter inflate a fresh cell.
        View cell = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        View phone = tab("phone").getView();
        return shown(name, R.id.publisherAdViewContainer, R.id.publisherAdViewLabel)
                + shown(phone, R.id.publisherAdViewContainer, R.id.publisherAdViewLabel)
                + shown(results.findViewById(android.R.id.content), R.id.publisherAdViewContainer, R.id.publisherAdViewLabel)
                + shown(cell, R.id.publisherItemAdView, R.id.adLabelView);
    }

    /**
     * Two characters and a space per place: "A" when the ad view is visible and "L" when its label
     * is, "-" otherwise, so both visible gives "AL " and four such places give "AL AL AL AL ".
     */
    private static String shown(View in, int ad, int label) {
        return (in.findViewById(ad).getVisibility() == View.VISIBLE ? "A" : "-")
                + (in.findViewById(label).getVisibility() == View.VISIBLE ? "L " : "- ");
    }

    @Test
    public void theServersAdsFlagShowsAdsToUsersWithoutSubscription() throws Exception {
        // Resets the flags to a fresh default object before Home is opened, so what shows reflects
        // what the server's reply sets.
        FeatureFlags.parseFeatures(new FeatureFlags());
        home();
        assertEquals("AL AL AL AL ", ads());
    }

    @Test
    public void withoutTheAdsFlagNoAdShows() throws Exception {
        // The flag starts on locally and is turned off in the server data, so seeing no ad
        // anywhere shows the server's value replaced the local one.
        FeatureFlags.parseFeatures(new Gson().fromJson("{\"androidAds\": true}", FeatureFlags.class));
        serverWith(data -> data.getAsJsonObject("features").addProperty("androidAds", false));
        home();
        assertEquals("-- -- -- -- ", ads());
    }
}
