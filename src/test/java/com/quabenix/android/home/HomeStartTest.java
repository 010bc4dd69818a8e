/*
 * Checks the state Home is in right after launch: its two labelled tabs, the drawer's seven rows
 * in order, and the feature flags set during start-up. A new FeatureFlags object is passed to the
 * static parser before launch, so the flags read at the end follow from what launch did.
 */
package com.quabenix.android.home;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;
import com.quabenix.android.service.client.FeatureFlags;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeStartTest extends AppTestBase {
    @Test
    public void homeOpensWithTabsDrawerAndTheServersFlags() throws Exception {
        FeatureFlags.parseFeatures(new FeatureFlags());
        Activity home = launch();
        assertTrue(home instanceof HomeActionBarActivity);

        FragmentTabHost tabs = (FragmentTabHost) home.findViewById(R.id.tab_host);
        assertEquals(2, tabs.getTabWidget().getTabCount());
        // Each tab's label is read from the tab_text view inside that tab's indicator.
        assertEquals("Name", ((TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).getText().toString());
        assertEquals("Phone", ((TextView) tabs.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text)).getText().toString());

        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // Only the feedback row takes its title from a string resource; the rest are literals, and
        // their order is part of the check.
        String[] expected = {"Favorites", "Purchases", "Support", "Contact Us", home.getString(R.string.feedback_menu_text),
                "Create Account", "Login"};
        // The count is checked first, so a missing or extra row fails before the per-row
        // comparison can go out of range.
        assertEquals(expected.length, drawer.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            TextView title = (TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.drawer_text);
            assertEquals(expected[i], title.getText().toString());
        }

        // install and open reached the API stand-in: its feature flags are now the app's
        assertTrue(FeatureFlags.isVouchersEnabled());
        assertTrue(FeatureFlags.isAndroidAds());
    }
}
