/*
 * Opens each detail screen that a profile row leads to and checks what it shows and what its rows,
 * buttons and links start next. Most tests log in, open a profile from a name search, tap a row at
 * a fixed position in the profile list, and build the screen from the intent that tap started.
 * Follow-on screens are built the same way from the next started intent. Other tests hand a screen
 * a profile JSON built by withReport, to reach records with fields left out, or build a screen
 * from a bare intent as a row would for a user without access. The helpers at the end read texts,
 * build that JSON and check that a disclaimer link opened the modal screen with its raw HTML
 * resource.
 */
package com.quabenix.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.ModalMessageActivity;
import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogue;
import com.quabenix.android.map.ProfileMapActionBarActivity;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;
import com.quabenix.android.profile.address.ProfileAddressActivity;
import com.quabenix.android.profile.backgroundNoResults.BackgroundNoResultsActivity;
import com.quabenix.android.profile.civil.CivilRecordsListActivity;
import com.quabenix.android.profile.civil.detail.CivilRecordDetailActivity;
import com.quabenix.android.profile.contact.ProfileContactActivity;
import com.quabenix.android.profile.criminal.CriminalRecordsListActivity;
import com.quabenix.android.profile.criminal.detail.CriminalDetailActionBarActivity;
import com.quabenix.android.profile.education.ProfileEducationActivity;
import com.quabenix.android.profile.marriageDivorce.MarriageDivorceListActivity;
import com.quabenix.android.profile.possibleRelationships.PossibleRelationshipsListActivity;
import com.quabenix.android.profile.possibleRelationships.detail.PossibleRelationshipDetailActivity;
import com.quabenix.android.profile.professional.ProfileProfessionalActivity;
import com.quabenix.android.profile.relatives.ProfileRelativeActivity;
import com.quabenix.android.property.PropertyDetailActionBarActivity;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens a profile row opens, each reached from its row, and the screens and links they open in turn. */
public class ProfileDetailScreensTest extends ProfileTestBase {
    // rows of Ann Morgan's profile on the trial
    private static final int ADDRESSES = 0, CONTACT = 1, EDUCATION = 2, PROFESSIONAL = 3, RELATIVES = 4,
            POSSIBLE_RELATIONSHIPS = 6, MARITAL = 7, CIVIL = 8, CRIMINAL = 9;

    /**
     * The shared start of most tests: log in with the test account, then open the first match of a
     * name search.
     */
    private static ProfileActionBarActivity annOnTrial() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        return openFromNameSearch("Ann Morgan", 0);
    }

    @Test
    public void addressRowsOpenThePropertyScreenExceptPoBoxesAndTheMapButtonTheMap() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        // This test opens a different profile than the others, one whose second address is a PO
        // box.
        Activity addresses = openRow(openFromNameSearch("David Morgan", 0), R.id.listView, ADDRESSES, ProfileAddressActivity.class);
        // The count and its message come from separate views, so both are read.
        assertEquals("2", text(addresses, R.id.address_unlocked_count));
        assertEquals("Addresses Found", text(addresses, R.id.address_unlocked_count_message));
        assertEquals("PO Box 3310", text(rowView(addresses, R.id.profile_address_list, 1), R.id.address_item_street));

        // A street address opens the property screen with the profile id, the address id and the
        // address split into house number, street and city, all as string extras.
        tapRow(addresses, R.id.profile_address_list, 0);
        Intent property = next(addresses, PropertyDetailActionBarActivity.class);
        assertEquals("p1002", property.getStringExtra(PropertyDetailActionBarActivity.PARMS_PROFILE_ID));
        assertEquals("a2001", property.getStringExtra(PropertyDetailActionBarActivity.PARMS_ADDRESS_ID));
        assertEquals("4417", property.getStringExtra(PropertyDetailActionBarActivity.PARMS_ADDRESS_HOUSE_NUMBER));
        assertEquals("Linden Ave N", property.getStringExtra(PropertyDetailActionBarActivity.PARMS_ADDRESS_STREET));
        assertEquals("Seattle", property.getStringExtra(PropertyDetailActionBarActivity.PARMS_ADDRESS_CITY));
        // The last-known flag is passed as the string "TRUE", not as a boolean extra.
        assertEquals("TRUE", property.getStringExtra(PropertyDetailActionBarActivity.PARMS_LAST_KNOWN_ADDRESS));
        tapRow(addresses, R.id.profile_address_list, 1); // the PO box
        // The loop reads started intents until next returns null, so every start after the PO box
        // tap is checked, and no start at all also passes.
        for (Intent started; (started = next(addresses)) != null; )
            assertEquals(InteliusDialogue.class.getName(), started.getComponent().getClassName()); // only the trial notice

        addresses.findViewById(R.id.profile_address_map_button).performClick();
        // The map screen gets all addresses as one JSON string under "addresses", each one
        // identified by its vid.
        String map = next(addresses, ProfileMapActionBarActivity.class).getStringExtra("addresses");
        assertTrue(map.contains("\"vid\":\"a2001\"") && map.contains("\"vid\":\"a2002\""));
    }

    @Test
    public void contactListsAliasesAndPhonesWithTextAndCallButtons() throws Exception {
        Activity contact = openRow(annOnTrial(), R.id.listView, CONTACT, ProfileContactActivity.class);
        // Six rows: row 0 is a header with aliases in rows 1 and 2, row 3 is a header with phones
        // in rows 4 and 5, as the positions read below show.
        assertEquals(6, rowCount(contact, R.id.contact_phone_listview));
        assertEquals("Aliases Found", text(rowView(contact, R.id.contact_phone_listview, 0), R.id.listheader_title));
        assertEquals("Ann Marie Carter", text(rowView(contact, R.id.contact_phone_listview, 1), R.id.profile_alias_text));
        assertEquals("Phones Found", text(rowView(contact, R.id.contact_phone_listview, 3), R.id.listheader_title));
        View phone = rowView(contact, R.id.contact_phone_listview, 5);
        assertEquals("(206) 555-0178", text(phone, R.id.profile_phone_text));

        phone.findViewById(R.id.profile_sms_imagebutton).performClick();
        Intent sms = next(contact);
        // The SMS button starts an intent typed with the mms-sms MIME type and puts the number,
        // formatted as displayed, in the "address" extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("(206) 555-0178", sms.getStringExtra("address"));
        phone.findViewById(R.id.profile_call_imagebutton).performClick();
        // The call button builds a tel: URI from the displayed number, punctuation and spaces
        // included.
        assertEquals("tel:(206) 555-0178", next(contact).getData().toString());
    }

    @Test
    public void educationListsDegreesAndTheClassmatesLinkOpensTheBrowser() throws Exception {
        Activity education = openRow(annOnTrial(), R.id.listView, EDUCATION, ProfileEducationActivity.class);
        // The header is singular, matching the single degree row that comes before the link row.
        assertEquals("School Found", text(education, R.id.career_work_header_message));
        View degree = rowView(education, R.id.profile_education_list, 0);
        assertEquals("Degree: Bachelor of Arts", text(degree, R.id.profile_professional_title));
        assertEquals("School: University of Washington", text(degree, R.id.profile_professional_name));
        assertEquals("1996 - 2000", text(degree, R.id.profile_professional_duration));

        View classmates = rowView(education, R.id.profile_education_list, 1);
        // The link row is itself the TextView, so its text is read without a child lookup.
        assertEquals("View Ann's profile on Classmates.com", ((TextView) classmates).getText().toString());
        classmates.performClick();
        Intent browser = next(education);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the full link, query string included, as the intent's data.
        assertEquals("http://www.classmates.com/people/Ann-Marie-Morgan/72815532?s=80751", browser.getData().toString());
    }

    @Test
    public void professionalListsPositions() throws Exception {
        Activity work = openRow(annOnTrial(), R.id.listView, PROFESSIONAL, ProfileProfessionalActivity.class);
        assertEquals("2", text(work, R.id.profile_professional_count));
        assertEquals("Positions Found", text(work, R.id.career_work_header_message));
        // The professional screen reuses the education list's view ids for its rows.
        View current = rowView(work, R.id.profile_education_list, 0);
        assertEquals("Position: Project Manager", text(current, R.id.profile_professional_title));
        assertEquals("Company: Harbor Logistics Inc.", text(current, R.id.profile_professional_name));
        // A current position shows "Started" with its start month only; a past one shows start and
        // end months joined by " - ".
        assertEquals("Started 2011-03", text(current, R.id.profile_professional_duration));
        assertEquals("2000-07 - 2011-02", text(rowView(work, R.id.profile_education_list, 1), R.id.profile_professional_duration));
    }

    @Test
    public void relativeRowsOpenTheRelativesProfile() throws Exception {
        Activity relatives = openRow(annOnTrial(), R.id.listView, RELATIVES, ProfileRelativeActivity.class);
        assertEquals("2", text(relatives, R.id.relatives_count));
        // A relative's first line starts with the full name followed by a comma and further
        // details.
        assertTrue(text(rowView(relatives, R.id.relatives_listView, 1), R.id.tickler_line1).startsWith("Ellen Ruth Carter, "));

        // Tapping a relative opens the full profile screen for that relative's own profile id.
        ProfileActionBarActivity ellen = (ProfileActionBarActivity) openRow(relatives, R.id.relatives_listView, 1, ProfileActionBarActivity.class);
        assertEquals("p1005", ellen.profileId);
        assertEquals("Ellen Ruth Carter", text(ellen, R.id.profile_title));
    }

    @Test
    public void possibleRelationshipsListThenDetailWithReasonsProfileAndDisclaimer() throws Exception {
        Activity list = openRow(annOnTrial(), R.id.listView, POSSIBLE_RELATIONSHIPS, PossibleRelationshipsListActivity.class);
        // The list's toolbar shows the full name of the profile whose relationships are listed.
        assertEquals("Ann Marie Morgan", ((BaseProfileActionBarActivity) list).toolbar.getTitle().toString());
        assertEquals(2, rowCount(list, R.id.possible_relationships_list));
        View rosa = rowView(list, R.id.possible_relationships_list, 1);
        assertEquals("Ann Marie Morgan", text(rosa, R.id.top_name_label));
        assertEquals("Rosa Delgado", text(rosa, R.id.bottom_name_label));

        // The detail screen opens from the row's button, not from a tap on the row.
        rosa.findViewById(R.id.more_details_button).performClick();
        Activity detail = start(next(list, PossibleRelationshipDetailActivity.class));
        assertEquals("Rosa Delgado", text(detail, R.id.relation_name_label));
        assertEquals("Why Ann and Rosa may have an association", text(detail, R.id.why_text_label));
        ViewGroup reasons = (ViewGroup) detail.findViewById(R.id.reasons_container);
        // Three reason rows, each with a header view and a value view; an address value spans two
        // lines.
        assertEquals(3, reasons.getChildCount());
        assertEquals("Close in Age:", text(reasons.getChildAt(0), R.id.headerText));
        assertEquals("88 Pine Ridge Rd\nTacoma, WA 98404", text(reasons.getChildAt(1), R.id.valueText));

        detail.findViewById(R.id.view_profile_button).performClick();
        // View profile passes the related person's id under the "profileid" extra.
        assertEquals("p1006", next(detail, ProfileActionBarActivity.class).getStringExtra("profileid"));
        detail.findViewById(R.id.disclaimer_label).performClick();
        assertDisclaimer(detail, R.raw.possible_relationships_disclaimer);
    }

    @Test
    public void possibleRelationshipsOfAHandedInProfileAreListedUnderItsName() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        // The profile here is reached through a phone search instead of a name search.
        Activity phone = start(new Intent(app(), PhoneTicklerActionBarActivity.class).putExtra("phoneQuery", "2065550134"));
        tapRow(phone, R.id.phone_tickler_listView, 0);
        Activity profile = start(next(phone, ProfileActionBarActivity.class));

        tapRow(profile, R.id.listView, POSSIBLE_RELATIONSHIPS);
        Intent toList = next(profile, PossibleRelationshipsListActivity.class);
        // A profile reached this way passes its whole JSON to the list as an extra.
        assertTrue(toList.hasExtra(BaseProfileActionBarActivity.PARAMS_FULL_PROFILE));
        Activity list = start(toList);
        assertEquals("Ann Marie Morgan", ((BaseProfileActionBarActivity) list).toolbar.getTitle().toString());
        // The count view's text is trimmed before the compare, so padding around the number does
        // not matter.
        assertEquals("2", text(list, R.id.possible_relationships_count).trim());
        assertEquals(2, rowCount(list, R.id.possible_relationships_list));
    }

    @Test
    public void maritalRecordsListAndDisclaimer() throws Exception {
        Activity marital = openRow(annOnTrial(), R.id.listView, MARITAL, MarriageDivorceListActivity.class);
        assertEquals("Marriage and Divorce Records Found", text(marital, R.id.header_message));
        // Two records plus the disclaimer row at the end.
        assertEquals(3, rowCount(marital, R.id.item_list)); // and the disclaimer
        View marriage = rowView(marital, R.id.item_list, 0);
        assertEquals("2002-MR-041187", text(marriage, R.id.header_text));
        assertEquals("Married To", text(marriage, R.id.relation_text_label));
        // The relation label depends on the record type: a marriage reads "Married To", a divorce
        // "Divorced From".
        assertEquals("Divorced From", text(rowView(marital, R.id.item_list, 1), R.id.relation_text_label));

        rowView(marital, R.id.item_list, 2).performClick();
        assertDisclaimer(marital, R.raw.marriage_divorce_disclaimer);
    }

    @Test
    public void civilRecordsListThenDetailWithCourtAndAttorneyLines() throws Exception {
        Activity civil = openRow(annOnTrial(), R.id.listView, CIVIL, CivilRecordsListActivity.class);
        assertEquals(2, rowCount(civil, R.id.item_list));
        assertEquals("Bankruptcy, 2008", text(rowView(civil, R.id.item_list, 1), R.id.civil_record_title_label));

        // Only the first record is opened; its detail carries the court and attorney lines.
        rowView(civil, R.id.item_list, 0).findViewById(R.id.civil_record_more_details_button).performClick();
        Activity detail = start(next(civil, CivilRecordDetailActivity.class));
        assertEquals("12-2-30418-1", text(detail, R.id.civil_record_detail_case_number_label));
        assertEquals("Lien or Judgment, 2012", text(detail, R.id.civil_record_detail_action_type_label));
        String court = text(detail, R.id.civil_record_detail_additional_details_label);
        // Each section is a label, a newline, then its lines; the assertion message is the whole
        // text, so a failure shows what was rendered.
        assertTrue(court, court.contains("Court Location:\n516 3rd Ave\nSeattle, WA 98104"));
        assertTrue(court, court.contains("Attorney Name:\nGregory Fenn"));
        assertTrue(court, court.contains("Attorney Address:\n1500 4th Ave Ste 900\nSeattle, WA 98101"));

        detail.findViewById(R.id.civil_record_detail_disclaimer_link).performClick();
        assertDisclaimer(detail, R.raw.civil_records_disclaimer);
    }

    @Test
    public void criminalRecordsListThenDetailCellsAndDisclaimer() throws Exception {
        Activity criminal = openRow(annOnTrial(), R.id.listView, CRIMINAL, CriminalRecordsListActivity.class);
        View record = rowView(criminal, R.id.item_list, 0);
        assertEquals("WA-0193-557201", text(record, R.id.case_number_label));
        assertEquals("Washington", text(record, R.id.state));

        record.findViewById(R.id.button).performClick();
        Activity detail = start(next(criminal, CriminalDetailActionBarActivity.class));
        // Four rows: case number, offence title, name on record, and the disclaimer row.
        assertEquals(4, rowCount(detail, R.id.item_list));
        assertEquals("WA-0193-557201", text(rowView(detail, R.id.item_list, 0), R.id.case_number_label));
        assertEquals("Driving While License Suspended, 3rd Degree", text(rowView(detail, R.id.item_list, 1), R.id.title_label));
        assertEquals("Name on record: Ann Marie Morgan", text(rowView(detail, R.id.item_list, 2), R.id.name_line));

        rowView(detail, R.id.item_list, 3).performClick();
        assertDisclaimer(detail, R.raw.criminal_records_disclaimer);
    }

    @Test
    public void recordsWithPartsMissingLeaveTheirLinesOut() throws Exception {
        // a marriage without file number: no header on its row
        Activity marital = handedIn(MarriageDivorceListActivity.class, withReport("{\"firstName\": \"June\"}", "\"marriageDivorcesModule\": "
                + "{\"marriageDivorces\": [{\"type\": \"M\", \"party1Name\": {\"firstName\": \"June\"}, \"party2Name\": {\"firstName\": \"Sam\"}}]}"));
        // The header view is left out of the row entirely, so findViewById returns null rather
        // than an empty view.
        assertNull(rowView(marital, R.id.item_list, 0).findViewById(R.id.header_title));

        // criminal dates known by their year alone: no date lines
        String criminal = withReport("{\"firstName\": \"June\"}", "\"singleStateCriminalRecordsModule\": {\"state\": \"WA\", \"stateCriminalRecords\": "
                + "[{\"recordId\": \"WA-1\", \"state\": \"WA\", \"recordUploadDate\": {\"year\": 2019}, "
                + "\"defendant\": {\"name\": {\"firstName\": \"June\"}, \"dateOfBirth\": {\"year\": 1980}}}]}");
        Activity list = handedIn(CriminalRecordsListActivity.class, criminal);
        View record = rowView(list, R.id.item_list, 0);
        // With only the year of birth known, the name line holds the first name alone.
        assertEquals("June", text(record, R.id.name_line));
        record.findViewById(R.id.button).performClick();
        // The test adds the same profile JSON to the detail intent itself before starting it.
        Activity detail = start(next(list, CriminalDetailActionBarActivity.class).putExtra(BaseProfileActionBarActivity.PARAMS_FULL_PROFILE, criminal));
        // The state code WA is shown as its full state name.
        assertEquals("Location: Washington", text(rowView(detail, R.id.item_list, 0), R.id.summary_label));

        // a civil record of a profile with a blank name, filed in a year, against an address with a blank city
        Activity civil = handedIn(CivilRecordsListActivity.class, withReport("{\"firstName\": \"\"}", "\"singleStateCivilRecordsModule\": "
                + "{\"state\": \"WA\", \"civilRecords\": [{\"caseNumber\": \"12-1\", \"actionType\": \"J\", \"filingDate\": {\"year\": 2012}, "
                + "\"defendantAddress\": {\"streetAddress\": \"12 Elm St\", \"city\": \"\"}}]}"));
        record = rowView(civil, R.id.item_list, 0);
        // The blank city is left out, so the line ends with the street and no separator.
        assertEquals("Address: 12 Elm St", text(record, R.id.civil_record_details_list_label));
        record.findViewById(R.id.civil_record_more_details_button).performClick();
        Activity civilDetail = start(next(civil, CivilRecordDetailActivity.class));
        // With a blank name, the toolbar shows the generic title instead.
        assertEquals("Civil Records Check", ((BaseProfileActionBarActivity) civilDetail).toolbar.getTitle().toString());
        assertEquals("Address: 12 Elm St", text(civilDetail, R.id.civil_record_detail_summary_label));
        // A record without court or attorney data produces no detail rows.
        assertEquals(0, ((ViewGroup) civilDetail.findViewById(R.id.civil_record_detail_rows_container)).getChildCount());
    }

    @Test
    public void backgroundRowsWithNoRecordsOpenTheNoResultsScreens() throws Exception {
        logIn("ann.morgan@example.com", "Password1");
        ProfileActionBarActivity thomas = openFromNameSearch("Thomas Reyes", 0);
        // This profile is of a deceased person, so the age line shows the year of death instead.
        assertEquals("Passed away in 2021", text(thomas, R.id.profile_age));
        for (int row = 2; row <= 4; row++)
            assertEquals("\u2713", text(rowView(thomas, R.id.listView, row), R.id.counter));

        Activity marital = openRow(thomas, R.id.listView, 2, BackgroundNoResultsActivity.class);
        assertEquals("No Marriage or Divorce\nRecords Found", text(marital, R.id.no_results_title_label));
        marital.findViewById(R.id.no_results_disclaimer_label).performClick();
        assertDisclaimer(marital, R.raw.marriage_divorce_disclaimer);

        Activity civil = openRow(thomas, R.id.listView, 3, BackgroundNoResultsActivity.class);
        assertEquals("No Civil Records Found", text(civil, R.id.no_results_title_label));
        ViewGroup categories = (ViewGroup) civil.findViewById(R.id.no_results_item_container);
        // Four record categories are listed; the first, when tapped, opens the modal screen with a
        // non-empty HTML body.
        assertEquals(4, categories.getChildCount());
        assertEquals("Judgments", text(categories.getChildAt(0), R.id.title_label));
        categories.getChildAt(0).performClick();
        Intent judgments = next(civil, ModalMessageActivity.class);
        assertTrue(judgments.getStringExtra("bodyHtml").length() > 0);

        Intent toCriminal = openRowIntent(thomas, 4);
        // The state reaches the no-results screen as its two-letter code.
        assertEquals("WA", toCriminal.getStringExtra("noResultsState"));
        Activity criminal = start(toCriminal);
        assertEquals("We searched for criminal records in Washington.", text(criminal, R.id.no_results_subtitle_label));
        ImageView state = (ImageView) criminal.findViewById(R.id.no_results_state_image);
        // The picture is chosen from the code: WA gives the state_wa drawable.
        assertEquals(R.drawable.state_wa, shadowOf(state.getDrawable()).getCreatedFromResId());
        criminal.findViewById(R.id.no_results_disclaimer_label).performClick();
        assertDisclaimer(criminal, R.raw.criminal_records_disclaimer);

        // on a device set to Turkish, a state whose initials hold an I still shows its picture
        Locale.setDefault(new Locale("tr", "TR"));
        state = (ImageView) start(toCriminal.putExtra("noResultsState", "IL")).findViewById(R.id.no_results_state_image);
        assertEquals(R.drawable.state_il, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockedDetailScreensShowSampleDataButTheRealAddresses() throws Exception {
        // as the profile screen's row would open them, for someone without access
        Intent row = new Intent(app(), ProfileContactActivity.class).putExtra("profileid", "p1001").putExtra("searchterm", "Ann Morgan");
        // Built from a bare intent holding only the profile id and the search term, with no
        // profile JSON.
        Activity contact = start(row);
        // Without access, the toolbar and rows show sample data instead of the searched profile.
        assertEquals("John Smith", ((BaseProfileActionBarActivity) contact).toolbar.getTitle().toString());
        assertEquals("Johnathan A Smith", text(rowView(contact, R.id.contact_phone_listview, 1), R.id.profile_alias_text));
        assertEquals("+1 999-999-9999", text(rowView(contact, R.id.contact_phone_listview, 3), R.id.profile_phone_text));

        // setClass keeps the intent's extras, so the address screen gets the same id and search
        // term.
        Activity addresses = start(row.setClass(app(), ProfileAddressActivity.class));
        assertEquals("John Smith", ((BaseProfileActionBarActivity) addresses).toolbar.getTitle().toString());
        // Unlike the contact screen, the address rows still show the profile's real street.
        assertEquals("4417 Linden Ave N", text(rowView(addresses, R.id.profile_address_list, 0), R.id.address_item_street));
    }

    // ------------------------------------------------------------------ helpers

    static String text(Activity activity, int id) {
        // Fails with a cast error when the view is not a TextView, or with a null pointer error
        // when the id is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A profile of the given name whose background report holds the given module. */
    static String withReport(String name, String module) {
        // Both arguments are raw JSON pasted in as they stand: the name as an object and the
        // module as one member of the single report, always under profile id p9001 with one report
        // available.
        return "{\"profileId\": \"p9001\", \"name\": " + name + ", \"backgroundReports\": {\"available\": 1, \"report\": [{" + module + "}]}}";
    }

    static Intent openRowIntent(Activity profile, int row) {
        tapRow(profile, R.id.listView, row);
        // Returns the intent without starting it, so a test can change its extras before building
        // the screen.
        return next(profile, BackgroundNoResultsActivity.class);
    }

    /** The tap opened the modal screen with the raw HTML, and that screen shows it. */
    static void assertDisclaimer(Activity from, int raw) throws Exception {
        Intent modal = next(from, ModalMessageActivity.class);
        // The modal gets the raw resource id under "bodyResource"; 0 means the extra is missing.
        assertEquals(raw, modal.getIntExtra("bodyResource", 0));
        // The modal is built from the intent, and its body label must not be empty.
        assertTrue(text(show(modal), R.id.body_label).length() > 0);
    }
}
