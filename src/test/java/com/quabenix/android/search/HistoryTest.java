/*
 * Checks the search history lists on Home's name and phone tabs. It covers their order, the Clear
 * History row each ends with, refilling the fields by tapping a row, and clearing. Searches go
 * through the tabs, and the results screens they start are finished right away. history reads a
 * tab only after Home has been paused, stopped and brought back to the front.
 */
package com.quabenix.android.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quabenix.android.R;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;
import com.quabenix.android.tickler.NameTicklerActionBarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends SearchTestBase {

    /**
     * Finishes the results screen at once, so each search leaves only its history entry behind.
     */
    private void searchName(String name, String place) throws Exception {
        search(name, place);
        next(home.get(), NameTicklerActionBarActivity.class).finish();
    }

    /**
     * Only taps Search; the caller decides what happens to the phone results screen, which the
     * last test relies on.
     */
    private void searchPhone(String number) throws Exception {
        View tab = this.<PhoneSearchFragment>tab("phone").getView();
        ((EditText) tab.findViewById(R.id.phone_input)).setText(number);
        tab.findViewById(R.id.phone_search_button).performClick();
    }

    /** The history rows of the tab with this tag, after Home comes back to the front: "title | count". */
    private List<String> history(String tag, int list) throws Exception {
        // The lifecycle is cycled so the rows are those the tab shows on coming back to the front,
        // not those it held before the searches.
        home.pause().stop().restart().start().resume();
        ListView rows = (ListView) tab(tag).getView().findViewById(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.add(text(rows, i, R.id.titleText) + " | " + text(rows, i, R.id.resultText));
        }
        return shown;
    }

    private void tap(String tag, int list, int row) throws Exception {
        ListView rows = (ListView) tab(tag).getView().findViewById(list);
        // The row index is passed as both position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    @Test
    public void eachTabListsItsSearchesNewestFirstRefillsAndClears() throws Exception {
        home();
        searchName("ann morgan", "Seattle, WA");
        searchName("michael chen", "");
        searchPhone("2065550134");
        next(home.get(), PhoneTicklerActionBarActivity.class).finish();

        // Newest first: the second name search leads, a place is joined with "in", names are
        // capitalised, and Clear History comes last with an empty count.
        assertEquals("[Michael Chen | 2 Result(s), Ann Morgan in Seattle, WA | 1 Result(s), Clear History | ]",
                history("name", R.id.name_history).toString());
        assertEquals("[(206) 555-0134 | 1 Result(s), Clear History | ]", history("phone", R.id.phone_history).toString());

        // Row 1 is the older Ann Morgan search; tapping it puts the name and place back into the
        // fields, capitalised as listed.
        tap("name", R.id.name_history, 1);
        View name = tab("name").getView();
        assertEquals("Ann Morgan", ((EditText) name.findViewById(R.id.name_editText)).getText().toString());
        assertEquals("Seattle, WA", ((EditText) name.findViewById(R.id.location_autoCompleteTextView)).getText().toString());

        // Row 1 of the phone list is Clear History; it empties only the phone list, and the name
        // list keeps its three rows.
        tap("phone", R.id.phone_history, 1);
        assertEquals("[]", history("phone", R.id.phone_history).toString());
        assertEquals(3, history("name", R.id.name_history).size());
        tap("name", R.id.name_history, 2);
        assertEquals("[]", history("name", R.id.name_history).toString());
    }

    @Test
    public void aWordInBracketsIsKeptAsTyped() throws Exception {
        home();
        searchName("ann (marie) morgan", "");
        assertEquals("[Ann (marie) Morgan | 1 Result(s), Clear History | ]", history("name", R.id.name_history).toString());
    }

    @Test
    public void aReplyThatComesAfterTheUserLeftIsKeptOnItsOwnTab() throws Exception {
        home();
        searchPhone("2065550134");
        // The user goes back before the reply arrives, and on to the name tab.
        PhoneTicklerActionBarActivity phone = Robolectric.buildActivity(PhoneTicklerActionBarActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).create().get();
        // The results screen is created but never resumed, and it is finished before settle lets
        // the reply arrive while the name tab is showing; the reply must still be filed under
        // phone.
        phone.finish();
        tab("name");
        settle();

        assertEquals("[]", history("name", R.id.name_history).toString());
        assertEquals("[(206) 555-0134 | 1 Result(s), Clear History | ]", history("phone", R.id.phone_history).toString());
    }
}
