/*
 * Drives the profile screen through Robolectric the way a user reaches it: log in or not, run a
 * name search, tap a result, then check what the screen shows and which activities it starts. Each
 * test builds its state through the helpers inherited from ProfileTestBase, and reads started
 * intents, toasts and Logger output from Robolectric shadows. Dialog flows are driven by hand.
 * show builds the dialog activity from the intent the screen started, and a click sets the
 * dialog's result. deliver then feeds that result back into the screen and idles the main looper
 * so the screen can react. Tests that change server state, such as favourites, run on a freshly
 * created account.
 */
package com.quabenix.android.profile;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.ModalMessageActivity;
import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogue;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;
import com.quabenix.android.profile.address.ProfileAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: header, section rows, access, menu, refresh, errors, feedback and the unlock cell. */
public class ProfileScreenTest extends ProfileTestBase {

    /**
     * With a trial account the screen has full access: ten section rows, each with a label and a
     * count, and then one feedback cell. The call and SMS buttons hand the profile's phone number
     * to the dialer and the messaging app.
     */
    @Test
    public void trialAccountSeesHeaderSectionRowsAndCallBar() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        ProfileActionBarActivity profile = openFromNameSearch("Ann Morgan", 0);

        assertTrue(profile._fullAccess);
        assertEquals("Ann Marie Morgan", text(profile, R.id.profile_title));
        // The age depends on the day the test runs, so its digits are matched by pattern while the
        // birth date is fixed text.
        assertTrue(text(profile, R.id.profile_age).matches("Age: \\d+, DOB: Apr 12, 1978"));
        assertEquals("Seattle WA, Tacoma WA", text(profile, R.id.profile_line2));
        String[] labels = {"Addresses History", "Contact Information", "Education History", "Professional History", "Relatives",
                "Spouse:", "Possible Relationships Analysis", "Marital Records Check", "State Civil Records Check", "State Criminal Records Check"};
        // Counts line up with labels by index, and the spouse row shows a check mark (U+2713) in
        // place of a number. trim allows whitespace around the counter text.
        String[] counts = {"2", "2", "1", "2", "2", "\u2713", "2", "2", "2", "1"};
        assertEquals(labels.length + 1, rowCount(profile, R.id.listView)); // and the feedback cell
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], rowText(profile, i, R.id.counter_label));
            assertEquals(counts[i], rowText(profile, i, R.id.counter).trim());
        }
        // Row 7 is the marital records row, whose first line carries a summary sentence under the
        // count.
        assertEquals("Marriage and divorce records found.", rowText(profile, 7, R.id.line1));
        assertEquals("4417 Linden Ave N", rowText(profile, 0, R.id.line2));
        assertTrue(menuItem(profile, R.id.action_profile_add_contact).isVisible());
        // With full access the upsell button stays invisible, the opposite of the locked case.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.upsell).getVisibility());

        profile.findViewById(R.id.call_button).performClick();
        // next with no class pops the oldest start not yet read, so the call intent must be taken
        // before the SMS button adds its own.
        Intent call = next(profile);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:(206) 555-0134", call.getData().toString());
        profile.findViewById(R.id.sms_button).performClick();
        Intent sms = next(profile);
        // The SMS intent is recognised by its MIME type and carries the bare number in the address
        // extra, with no tel: scheme.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("(206) 555-0134", sms.getStringExtra("address"));
    }

    /**
     * Without a login the profile is locked: five rows, masked and blurred line text, and a hidden
     * add-contact item. Tapping a row or the upsell opens the purchase sheet in place of a detail
     * screen.
     */
    @Test
    public void withoutAccessRowsAreBlurredAndOpenThePurchaseSheet() throws Exception {
        ProfileActionBarActivity profile = openFromNameSearch("Ann Morgan", 0);

        assertFalse(profile._fullAccess);
        assertEquals(5, rowCount(profile, R.id.listView)); // no background rows, no feedback cell
        assertEquals("2", rowText(profile, 0, R.id.counter).trim());
        TextView line = (TextView) rowView(profile, R.id.listView, 0).findViewById(R.id.line2);
        // The street shown in the full-access case must not appear, and the row's paint carries a
        // mask filter that blurs whatever is drawn.
        assertFalse(line.getText().toString().contains("Linden"));
        assertNotNull(line.getPaint().getMaskFilter());
        assertFalse(menuItem(profile, R.id.action_profile_add_contact).isVisible());

        View sheet = profile.findViewById(R.id.subscribe_container);
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        tapRow(profile, R.id.listView, 0);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // The sheet opens inside this screen; a null proves the tap started no activity.
        assertNull(next(profile));
        profile.findViewById(R.id.cancel_subscribe_view).performClick();
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        // The upsell button is a second way into the same sheet, checked after the sheet was
        // closed.
        profile.findViewById(R.id.upsell).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
    }

    /**
     * Each header trophy shows only when the profile data has that source: the first profile has
     * the Freebase marker and no LinkedIn link, the second the reverse.
     */
    @Test
    public void headerShowsTrophyForFreebaseAndLinkedInWhereTheDataHasThem() throws Exception {
        ProfileActionBarActivity vera = openFromNameSearch("Vera Lindqvist", 0);
        assertEquals(View.VISIBLE, vera.findViewById(R.id.tickler_freebase).getVisibility());
        assertEquals(View.INVISIBLE, vera.findViewById(R.id.tickler_linkedin_container).getVisibility());

        ProfileActionBarActivity david = openFromNameSearch("David Morgan", 0);
        assertEquals(View.INVISIBLE, david.findViewById(R.id.tickler_freebase).getVisibility());
        assertEquals(View.VISIBLE, david.findViewById(R.id.tickler_linkedin_container).getVisibility());
        david.findViewById(R.id.tickler_linkedin).performClick();
        Intent browser = next(david);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected link is prefixed with the test server's host, so the page comes from the
        // same server the app calls.
        assertEquals(server.host() + "/pages/linkedin/david-morgan", browser.getData().toString());
    }

    /**
     * Access is decided per profile. An expired trial locks a normal search result but not a
     * Freebase profile, and a profile handed over from phone results arrives with its full data
     * and full access.
     */
    @Test
    public void accessFollowsSubscriptionStatusPurchaseAndFreebase() throws Exception {
        // Trial over, profile not bought: locked.
        logIn("lee.park@example.com", "Password2");
        // Precondition for the rest of the test: this account's stored status is TRIALEXPIRED.
        assertEquals("TRIALEXPIRED", new UserInfo(app()).getSubscriptionStatus());
        assertFalse(openFromNameSearch("Ann Morgan", 0)._fullAccess);
        // The same account opens a Freebase profile in full.
        ProfileActionBarActivity vera = openFromNameSearch("Vera Lindqvist", 0);
        assertTrue(vera._fullAccess);
        assertEquals("Minneapolis MN", rowText(vera, 0, R.id.line3));
        // A profile from phone results comes bought and whole: full access without a search of its own.
        Activity phone = start(new Intent(app(), PhoneTicklerActionBarActivity.class).putExtra("phoneQuery", "2065550134"));
        tapRow(phone, R.id.phone_tickler_listView, 0);
        Intent fromPhone = next(phone, ProfileActionBarActivity.class);
        // The phone results screen puts the whole profile in PARAMS_FULL_PROFILE. The profile
        // screen built from that intent needs no search of its own and marks its presenter as
        // static.
        assertNotNull(fromPhone.getStringExtra(BaseProfileActionBarActivity.PARAMS_FULL_PROFILE));
        ProfileActionBarActivity bought = (ProfileActionBarActivity) start(fromPhone);
        assertTrue(bought._fullAccess);
        assertTrue(bought._presenter.isStaticProfile);
        // and its detail screens get the profile handed on
        tapRow(bought, R.id.listView, 0);
        Intent addresses = next(bought, ProfileAddressActivity.class);
        // Tapping the first row forwards the same full-profile extra to the address screen.
        assertNotNull(addresses.getStringExtra(BaseProfileActionBarActivity.PARAMS_FULL_PROFILE));
    }

    /**
     * Toggling the star calls the server and updates the menu item's title and icon. Reopening
     * through a new search shows the server's state, not only the local toggle.
     */
    @Test
    public void favouriteStarAddsAndRemovesTheProfileThroughTheServer() throws Exception {
        createAccount();
        ProfileActionBarActivity profile = openFromNameSearch("Ellen Carter", 0);
        assertFavourite(profile, false);

        shadowOf(profile).clickMenuItem(R.id.action_profile_favorite);
        settle();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertFavourite(profile, true);
        // A fresh search and screen confirm the favourite was stored on the server rather than
        // kept in this screen alone.
        assertFavourite(openFromNameSearch("Ellen Carter", 0), true);

        shadowOf(profile).clickMenuItem(R.id.action_profile_favorite);
        settle();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertFavourite(profile, false);
        assertFavourite(openFromNameSearch("Ellen Carter", 0), false);
    }

    /**
     * Add to contacts builds a contacts insert intent. Its DATA extra holds one ContentValues row
     * per field in a fixed order: name, organization, two phones, two postal addresses.
     */
    @Test
    public void addToContactsHandsNameAndRowsToTheContactsApp() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        ProfileActionBarActivity profile = openFromNameSearch("Ann Morgan", 0);

        shadowOf(profile).clickMenuItem(R.id.action_profile_add_contact);
        Intent insert = next(profile);
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Ann Marie Morgan", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        ArrayList<ContentValues> rows = insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        // Collects each row's MIME type so the kind of the first row can be checked on its own.
        List<String> kinds = new ArrayList<>();
        for (ContentValues row : rows)
            kinds.add(row.getAsString(ContactsContract.Data.MIMETYPE));
        assertEquals(6, rows.size()); // name, work, two phones, two addresses
        assertEquals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, kinds.get(0));
        assertEquals("Harbor Logistics Inc.", rows.get(1).getAsString(ContactsContract.CommonDataKinds.Organization.COMPANY));
        assertEquals("(206) 555-0134", rows.get(2).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        // getAsInteger returns a boxed Integer; casting to int selects the long-based assertEquals
        // instead of the Object overload.
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, (int) rows.get(2).getAsInteger(ContactsContract.CommonDataKinds.Phone.TYPE));
        // Row 5 is the second postal address, the one in Tacoma.
        assertEquals("Tacoma", rows.get(5).getAsString(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
    }

    /**
     * A plain search is answered from the app's cache, so a change made on the server stays hidden
     * until the pull-down refresh fetches past the cache.
     */
    @Test
    public void pullDownSearchesAgainPastTheCache() throws Exception {
        createAccount();
        ProfileActionBarActivity profile = openFromNameSearch("Rosa Delgado", 0);
        assertFavourite(profile, false);
        // The favourite is added elsewhere (say on the web site), behind the app's cache.
        post("addtoaddressbook?profileids=p1006", "authtoken=" + new UserInfo(app()).getAuthToken());

        profile._presenter.search();
        settle();
        assertFavourite(profile, false); // still the cached reply
        ((ProfilePresenter) profile._presenter).onRefresh();
        settle();
        assertFavourite(profile, true);
    }

    /**
     * Three failures in one flow. An unreachable host raises a retry dialog whose OK result makes
     * the screen load again. An unknown profile id shows a toast and finishes the screen, and a
     * missing id does the same.
     */
    @Test
    public void connectionProblemOffersRetryAndAMissingProfileClosesTheScreen() throws Exception {
        Intent toProfile = profileIntentFromNameSearch("Ann Morgan", 0);
        // Pointing premier.host at a local port with no listener makes the first load fail. The
        // property is put back before the retry so the second attempt reaches the test server.
        System.setProperty("premier.host", "http://127.0.0.1:1");
        ProfileActionBarActivity profile = (ProfileActionBarActivity) start(toProfile);
        Intent retryDialog = next(profile, InteliusDialogue.class);
        System.setProperty("premier.host", server.host());
        Activity dialog = show(retryDialog);
        assertEquals("Connection Problem", text(dialog, R.id.title));
        dialog.findViewById(R.id.ok).performClick();
        // The dialog's OK button sets result code 10832. receiveResult hands that code to the
        // screen, which then loads the profile again.
        assertEquals(10832, shadowOf(dialog).getResultCode());
        shadowOf(profile).receiveResult(retryDialog, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        settle();
        assertEquals("Ann Marie Morgan", text(profile, R.id.profile_title));
        // Five rows, because this test never logs in and the profile shows its locked layout.
        assertEquals(5, rowCount(profile, R.id.listView));

        // The same intent is reused with its id replaced by one the server has no profile for.
        toProfile.putExtra(BaseProfileActionBarActivity.PARMS_PROFILE_ID, "p0000");
        Activity missing = start(toProfile);
        assertEquals("No profile was found.", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // Reset so the last check sees the toast from this start and not the one left by the
        // previous case.
        ShadowToast.reset();
        toProfile.removeExtra(BaseProfileActionBarActivity.PARMS_PROFILE_ID);
        // With no id extra at all the screen also finishes at once and shows the same toast.
        assertTrue(start(toProfile).isFinishing());
        assertEquals("No profile was found.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A profile handed in as JSON has a birth date without zero padding, 1980-1-15, which formats
     * as Jan 15, 1980. Its single-state criminal module fills row 0's second line with that state.
     */
    @Test
    public void handedInProfileShowsAnUnpaddedJanuaryBirthDateAndACriminalCheckInAStateNotListed() throws Exception {
        Activity june = handedIn(ProfileActionBarActivity.class, "{\"profileId\": \"p9001\", \"name\": {\"firstName\": \"June\"}, "
                + "\"dateOfBirth\": \"1980-1-15\", \"backgroundReports\": {\"available\": 1, "
                + "\"report\": [{\"singleStateCriminalRecordsModule\": {\"state\": \"PR\"}}]}}");
        assertTrue(text(june, R.id.profile_age).endsWith(", DOB: Jan 15, 1980"));
        assertEquals("records in PR and no", rowText(june, 0, R.id.line2));
    }

    /**
     * The last row is the feedback cell. Satisfied logs one event at once. Unsatisfied opens a
     * chain of list dialogs, each choice starting the next, and the final choice logs the issue,
     * type and specific item.
     */
    @Test
    public void feedbackCellThanksAndWalksTheNotSatisfiedLists() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        ProfileActionBarActivity profile = openFromNameSearch("Ann Morgan", 0);
        // Row 10 is the feedback cell after the ten section rows of a full-access profile.
        View cell = rowView(profile, R.id.listView, 10);

        cell.findViewById(R.id.satisfied_button).performClick();
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        // Only the prefix is compared, so any fields logged after STATUS are left open.
        assertTrue(lastFeedback().startsWith("{PID:\"p1001\",ISSUE:\"satisfied\",SP:\"Ann Morgan\",STATUS:\"TRIAL\""));

        cell.findViewById(R.id.unsatisfied_button).performClick();
        Intent issues = next(profile, InteliusDialogue.class);
        // choose returns the picked result to the screen, which starts the next list dialog
        // checked just below.
        choose(profile, issues, "Outdated information");
        Intent outdated = next(profile, InteliusDialogue.class);
        assertEquals("What information is outdated?", text(show(outdated), R.id.title));
        // Cleared so the toast checked below comes from the final choice and not from the earlier
        // satisfied click.
        ShadowToast.reset();
        choose(profile, outdated, "Address");
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        // For an outdated address the specific value is the first address with city and state,
        // filled in without a further list.
        assertTrue(lastFeedback().startsWith(
                "{PID:\"p1001\",ISSUE:\"Outdated information\",TYPE:\"Address\",SPECIFIC:\"4417 Linden Ave N Seattle WA\",SP:\"Ann Morgan\""));
    }

    /**
     * Each path through the unsatisfied dialogs ends in a different logged event, chosen by the
     * result codes the dialogs hand back to the screen.
     */
    @Test
    public void feedbackResultCodesChooseTheAnswerThatIsLogged() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        ProfileActionBarActivity profile = openFromNameSearch("Ann Morgan", 0);
        View no = rowView(profile, R.id.listView, 10).findViewById(R.id.unsatisfied_button);

        // Cancelling the first list
        no.performClick();
        // Cancelling the first list still logs an event, with issue "not satisfied" and specific
        // "Cancel".
        cancel(profile, next(profile, InteliusDialogue.class));
        assertTrue(lastFeedback().startsWith("{PID:\"p1001\",ISSUE:\"not satisfied\",SPECIFIC:\"Cancel\""));

        // Inaccurate address: a second list of the two addresses, then the pick
        no.performClick();
        choose(profile, next(profile, InteliusDialogue.class), "Inaccurate information");
        choose(profile, next(profile, InteliusDialogue.class), "Address");
        // For an inaccurate address a third list offers each of the profile's addresses, and the
        // chosen one becomes SPECIFIC.
        Intent which = next(profile, InteliusDialogue.class);
        choose(profile, which, "88 Pine Ridge Rd Tacoma WA");
        assertTrue(lastFeedback().startsWith("{PID:\"p1001\",ISSUE:\"Inaccurate information\",TYPE:\"Address\",SPECIFIC:\"88 Pine Ridge Rd Tacoma WA\""));

        // Not the person: free text
        no.performClick();
        choose(profile, next(profile, InteliusDialogue.class), "Not who I was looking for");
        Intent why = next(profile, InteliusDialogue.class);
        // The free-text dialog has an edit field rather than a list, so it is filled and clicked
        // by hand, and deliver passes back its result with the typed reason.
        Activity freeForm = show(why);
        assertEquals("Why?", text(freeForm, R.id.title));
        ((EditText) freeForm.findViewById(R.id.edit_text)).setText("Wrong city");
        freeForm.findViewById(R.id.ok).performClick();
        deliver(profile, why, freeForm);
        assertTrue(lastFeedback().startsWith("{PID:\"p1001\",ISSUE:\"Not who I was looking for\",TYPE:\"freeform\",SPECIFIC:\"Wrong city\""));

        // Codes of other dialogs are not feedback.
        ProfilePresenter presenter = (ProfilePresenter) profile._presenter;
        assertTrue(presenter.isFeedbackResultCode(R.integer.relativeCancel));
        // Result codes of the voucher-unlock and plain OK dialogs, read as values from resources,
        // must not be taken as feedback.
        assertFalse(presenter.isFeedbackResultCode(profile.getResources().getInteger(R.integer.unlockWithVoucherCancel)));
        assertFalse(presenter.isFeedbackResultCode(profile.getResources().getInteger(R.integer.dialogueOk)));
    }

    /**
     * With full access, this profile shows an unlock cell just before the feedback cell. Its
     * button opens the purchase sheet, and its more-info link starts a modal whose body is a raw
     * text resource.
     */
    @Test
    public void unlockBackgroundCellOpensThePurchaseSheetOrItsExplanation() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        ProfileActionBarActivity david = openFromNameSearch("David Morgan", 0);
        // The unlock cell is found from the row count, second from last, so the check does not
        // depend on how many section rows come first.
        int last = rowCount(david, R.id.listView) - 1;
        View cell = rowView(david, R.id.listView, last - 1); // then the feedback cell
        assertEquals("Unlock Background Check", ((TextView) cell.findViewById(R.id.unlockButton)).getText().toString());

        cell.findViewById(R.id.unlockButton).performClick();
        assertEquals(View.VISIBLE, david.findViewById(R.id.subscribe_container).getVisibility());
        cell.findViewById(R.id.moreInfo).performClick();
        Intent modal = next(david, ModalMessageActivity.class);
        // The body is passed as a raw resource id; the default of 0 makes a missing extra fail the
        // comparison.
        assertEquals(R.raw.background_unlock_report, modal.getIntExtra("bodyResource", 0));
        assertTrue(text(show(modal), R.id.body_label).length() > 0);
    }

    // ------------------------------------------------------------------ helpers

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String rowText(Activity profile, int row, int id) {
        // Rows come from the adapter's getView with no recycled view, so each call builds a fresh
        // row from the current data, whether or not it is on screen.
        return ((TextView) rowView(profile, R.id.listView, row).findViewById(id)).getText().toString();
    }

    static MenuItem menuItem(ProfileActionBarActivity profile, int id) {
        // Menu items are looked up on the screen's toolbar menu.
        return profile.toolbar.getMenu().findItem(id);
    }

    static void assertFavourite(ProfileActionBarActivity profile, boolean favourite) {
        MenuItem star = menuItem(profile, R.id.action_profile_favorite);
        // The star shows its state through both title and icon, so both are checked; the icon is
        // compared by the drawable resource it was created from.
        assertEquals(favourite ? "Remove from Favorites" : "Add to Favorites", star.getTitle().toString());
        assertEquals(favourite ? R.drawable.ico_fav_fill : R.drawable.ico_fav_outline, shadowOf(star.getIcon()).getCreatedFromResId());
    }

    /** The last "feedback" event written through Logger. */
    static String lastFeedback() {
        // Scans every Logger entry and keeps the last one with the feedback prefix, returning the
        // text after that prefix; fails when none was written.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger"))
            if (item.msg.startsWith("Category: feedback, Action: "))
                last = item.msg.substring("Category: feedback, Action: ".length());
        assertNotNull(last);
        return last;
    }

    /** Opens the list dialog the screen started, picks the entry, and hands the dialog's result back. */
    static void choose(Activity host, Intent dialogIntent, String entry) throws Exception {
        Activity dialog = show(dialogIntent);
        ListView list = (ListView) dialog.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(entry)) {
                // performItemClick needs a row view; a freshly built one is passed, with the
                // position also used as the row id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                deliver(host, dialogIntent, dialog);
                return;
            }
        // Reached only when no entry's text matches, failing the test with the missing entry
        // named.
        throw new AssertionError("no entry " + entry);
    }

    static void cancel(Activity host, Intent dialogIntent) throws Exception {
        Activity dialog = show(dialogIntent);
        dialog.findViewById(R.id.cancel).performClick();
        deliver(host, dialogIntent, dialog);
    }

    static void deliver(Activity host, Intent dialogIntent, Activity dialog) throws Exception {
        // The click must have finished the dialog before its result code and data are read and
        // handed to the host.
        assertTrue(dialog.isFinishing());
        shadowOf(host).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // Idling the main looper lets the host act on the result, such as starting the next
        // dialog, before the caller looks for that start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the API stand-in made outside the app. */
    static void post(String call, String form) throws Exception {
        // Calls the API path on the same host the app uses, with the form as a UTF-8 POST body, so
        // the change bypasses the app and its cache.
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + "/premier/2.0/" + call).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A status other than 200 stops the test before it relies on a change the server did not
        // make.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
