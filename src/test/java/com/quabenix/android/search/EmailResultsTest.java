/*
 * Starts the email results screen directly with an emailTerm extra and follows one search from the
 * reply to the profile and to the stored history. After settle lets the reply arrive, the list
 * holds one person plus the feedback cell. Tapping the person starts the profile with its id and
 * the search term. EmailHistory then holds exactly one entry.
 */
package com.quabenix.android.search;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;
import com.quabenix.android.history.EmailHistory;
import com.quabenix.android.profile.ProfileActionBarActivity;
import com.quabenix.android.tickler.EmailTicklerActionBarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmailResultsTest extends AppTestBase {

    @Test
    public void anEmailFindsItsPersonOpensTheProfileAndIsKept() throws Exception {
        Intent intent = new Intent(app(), EmailTicklerActionBarActivity.class).putExtra("emailTerm", "amorgan78@example.com");
        EmailTicklerActionBarActivity results = Robolectric.buildActivity(EmailTicklerActionBarActivity.class, intent).setup().get();
        settle();

        assertEquals("1 Results for amorgan78@example.com", ((TextView) results.findViewById(R.id.textView)).getText().toString());
        ListView list = (ListView) results.findViewById(R.id.email_tickler_listView);
        assertEquals(2, list.getAdapter().getCount()); // the person and the feedback cell
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tickler_line1)).getText().toString()
                .startsWith("Ann Marie Morgan, "));

        // A fresh view from the adapter is passed in; position 0 is what selects the person.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent profile = shadowOf(results).getNextStartedActivity();
        assertEquals(ProfileActionBarActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p1001", profile.getStringExtra("profileid"));
        assertEquals("amorgan78@example.com", profile.getStringExtra("searchterm"));

        // Each history entry is a string array: index 0 holds the email searched and index 2 the
        // result count as text.
        List<String[]> kept = new EmailHistory(app()).getHistory();
        assertEquals(1, kept.size());
        assertEquals("amorgan78@example.com", kept.get(0)[0]);
        assertEquals("1", kept.get(0)[2]);
    }
}
