/*
 * Turns a loaded profile into the header and the list of summary cards on a profile screen, then
 * sends each tapped card to the matching detail screen. A server response goes into
 * success(Response), which takes the first profile, works out full access and syncs the favorite
 * flag. It then calls the success overloads, which build the header item, the feedback helper and
 * the cards, and push them to the host. While the cards are built, a parallel list of string keys
 * is filled in the same order and kept as detailsList, which itemSelectedAt reads by position, so
 * success must run before any tap or feedback call.
 */
package com.quabenix.android.profile;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.INTUsState;
import com.quabenix.android.framework.ProfileFeedbackDisplayer;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.address.ProfileAddressActivity;
import com.quabenix.android.profile.backgroundNoResults.BackgroundNoResultsActivity;
import com.quabenix.android.profile.civil.CivilRecordsListActivity;
import com.quabenix.android.profile.contact.ProfileContactActivity;
import com.quabenix.android.profile.criminal.CriminalRecordsListActivity;
import com.quabenix.android.profile.details.ProfileDetails;
import com.quabenix.android.profile.education.ProfileEducationActivity;
import com.quabenix.android.profile.header.ProfileHeaderItem;
import com.quabenix.android.profile.marriageDivorce.MarriageDivorceListActivity;
import com.quabenix.android.profile.possibleRelationships.PossibleRelationshipsListActivity;
import com.quabenix.android.profile.professional.ProfileProfessionalActivity;
import com.quabenix.android.profile.relatives.ProfileRelativeActivity;
import com.quabenix.android.profilefeedback.ProfileFeedback;
import com.quabenix.android.purchase.whatsincluded.WhatsIncludedProcessor;
import com.quabenix.android.service.client.Address;
import com.quabenix.android.service.client.Degree;
import com.quabenix.android.service.client.Phones;
import com.quabenix.android.service.client.Position;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Profiles;
import com.quabenix.android.service.client.Relative;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.backgroundCheck.INTAddress;
import com.quabenix.android.service.client.backgroundCheck.INTBackgroundReport;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecord;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecordsModule;
import com.quabenix.android.service.client.backgroundCheck.INTDate;
import com.quabenix.android.service.client.backgroundCheck.INTMarriageDivorceRecord;
import com.quabenix.android.service.client.backgroundCheck.INTMarriageDivorcesModule;
import com.quabenix.android.service.client.backgroundCheck.INTMarriagePredictionModule;
import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;
import com.quabenix.android.service.client.backgroundCheck.INTSingleStateCriminalRecordsModule;
import com.quabenix.android.service.favorites.FavoritesTracker;
import com.quabenix.android.tickler.FreebaseTickler;
import com.quabenix.android.tickler.ProfileRefresher;
import com.quabenix.android.tickler.TicklerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for one profile; implementing OnRefreshListener lets a swipe-to-refresh layout call
 * onRefresh directly.
 */
public class ProfilePresenter extends BaseProfilePresenter implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Rebuilt on every success call, so feedback always refers to the latest profile and search
	 * term; null until the first success.
	 */
	private ProfileFeedback profileFeedback;

	/**
	 * Keys that tie card positions to detail screens; itemSelectedAt compares them with equals, so
	 * each value must stay distinct from the others.
	 */
	private String DATAKEY_LIST_ADDRESS = "address";
	private String DATAKEY_LIST_CONTACT = "contact";
	private String DATAKEY_LIST_EDUCATION = "eduction";
	private String DATAKEY_LIST_PROFESSION = "profession";
	private String DATAKEY_LIST_RELATIVES = "relatives";
	private String DATAKEY_POSSIBLE_RELATIONSHIPS = "possibleRelationships";
	private String DATAKEY_MARRIAGE_DIVORCE = "marriageDivorce";
	private String DATAKEY_CIVIL_RECORDS = "civilRecords";
	private String DATAKEY_CRIMINAL_RECORD = "criminalRecord";
	private String DATAKEY_SPOUSE = "spouse";

	/**
	 * May be null, in which case onRefresh does nothing.
	 */
	private ProfileRefresher profileRefresher;
	private ProfileFeedbackDisplayer feedbackDisplayer;

	/**
	 * Receives the header, the included-items summary and the card array, in that order, from
	 * success.
	 */
	private UpdateableProfileHost host;

	/**
	 * Key for each card, index for index with the array sent to host.updateDetails; written only
	 * at the end of success.
	 */
	private String[] detailsList;

	/**
	 * Header item; the Profile overload builds it only while it is null, but success(Response)
	 * replaces it on every call.
	 */
	private TicklerItem ticklerInfo;

	/**
	 * Profile id of the relative shown on the spouse card, read by itemSelectedAt to open that
	 * profile.
	 */
	private String spouseId;

	/**
	 * Keeps the refresher, feedback displayer and host here; all other collaborators and ids go to
	 * the base presenter.
	 */
	public ProfilePresenter(ProfileFeedbackDisplayer feedbackDisplayer,
			ContentLoader loader, IMessenger messenger,
			ActivityStarter activityStarter, ProfileRefresher profileRefresher,
			UpdateableProfileHost updateableProfileHost, String profileId,
			String mSearchTerm, AppInfoProvider appInfoProvider,
			UserInfoProvider userInfoProvider, FavoritesTracker favoritesTracker) {
		super(activityStarter, appInfoProvider, userInfoProvider,
				favoritesTracker, loader, messenger, profileId, mSearchTerm);
		this.profileRefresher = profileRefresher;
		this.feedbackDisplayer = feedbackDisplayer;
		this.host = updateableProfileHost;
	}

	/**
	 * Treats a direct call as not coming from cache.
	 */
	@Override
	public void success(Profile profile, boolean fullAccess) {
		success(profile, fullAccess, false);
	}

	/**
	 * Builds every card in a fixed order: address, contact, education, profession and relatives,
	 * then, when a report object exists, spouse, possible relationships, marital, civil and
	 * criminal; when the profile only flags a report, three fixed zero-result cards. Each block
	 * adds its key and its card together, which keeps the two lists aligned.
	 */
	@Override
	public void success(Profile profile, boolean fullAccess,boolean fromCache) {

		super.success(profile, fullAccess, fromCache);
	
		// FreebaseTickler is chosen when the profile carries freebase data, otherwise the plain
		// header item, and setupTickler runs once on creation.
		if(ticklerInfo==null){
			ticklerInfo = profile.getFreebase() != null ? new FreebaseTickler(
					profile) : new ProfileHeaderItem(profile);
			ticklerInfo.setupTickler();	
		}
		// The birthdate is added only for full-access views, and only on the plain header item.
		if(fullAccess && ticklerInfo instanceof ProfileHeaderItem){
			((ProfileHeaderItem)ticklerInfo).addBirthdate();
		}
		
		// populate the header
		WhatsIncludedProcessor whatsIncluded = new WhatsIncludedProcessor(
				profile);
		// Created before the host is updated so feedback calls made after the header appears find
		// a helper in place.
		profileFeedback = new ProfileFeedback(feedbackDisplayer, profile,
				_userInfoProvider, _appInfoProvider, searchTerm);
		host.updateHost(profile, ticklerInfo, fullAccess);

		host.updateWhatsIncluded(whatsIncluded);

		// dataIndexKeys.get(i) names the screen for details.get(i); adding a card without its key,
		// or in a different order, would make taps open the wrong screen.
		ArrayList<String> dataIndexKeys = new ArrayList<String>();
		ArrayList<ProfileDetails> details = new ArrayList<ProfileDetails>();

		if (profile.getAddresses() != null
				&& profile.getAddresses().getAddress() != null
				&& profile.getAddresses().getAddress().length > 0) {
			dataIndexKeys.add(DATAKEY_LIST_ADDRESS);

			// The first array entry is shown as the most recent address.
			Address address = profile.getAddresses().getAddress()[0];

			// The label uses the reported count, not the array length, padded with one space on
			// each side: a count of 4 gives " 4 ".
			String countLabel = " "
					+ String.valueOf(profile.getAddresses().getCount()) + " ";
			String title = "<b>Addresses History</b>";
			String street = address.getStreetAddress();
			String cityStateZip = address.getCityState();
			String label = "<b>Most Recent Address:</b>";
			details.add(new ProfileDetails(countLabel, title, label,street,cityStateZip,R.drawable.address,fullAccess));

		}

		if (profile.getPhones() != null && profile.getPhones().getPhone() != null
				&& profile.getPhones().getPhone().length > 0) {
			dataIndexKeys.add(DATAKEY_LIST_CONTACT);

			Phones.ProfilePhoneDetail phone = profile.getPhones().getPhone()[0];

			String countLabel = " "
					+ String.valueOf(profile.getPhones().getCount()) + " ";
			String title = "<b>Contact Information</b>";

			String phoneNumber = phone.phoneNumber;
			// Contact cards have only two text lines, so the third is blank.
			String emptyLine = "";
			String label = "<b>Most Recent:</b>";
			details.add(new ProfileDetails(countLabel, title, label,phoneNumber,emptyLine, R.drawable.contact, fullAccess));
		}

		if (profile.getEducation() != null
				&& profile.getEducation().getDegrees() != null
				&& profile.getEducation().getDegrees().getDegree() != null
				&& profile.getEducation().getDegrees().getDegree().length > 0) {
			dataIndexKeys.add(DATAKEY_LIST_EDUCATION);

			Degree degree = profile.getEducation().getDegrees().getDegree()[0];

			String countLabel = " "
					+ String.valueOf(profile.getEducation().getDegrees()
							.getCount()) + " ";
			String title = "<b>Education History</b>";

			// Only non-empty parts are kept, in the order school, major, dates, and the first
			// three fill the card lines. Example: school present, major empty, start and end
			// present gives line1 "Attended: …", line2 "Years: start - end", line3 empty. An end
			// date without a start date adds nothing.
			ArrayList<String> detailList = new ArrayList<String>();

			if (degree.getSchool() != null && degree.getSchool().length() > 0)
				detailList.add("<b>Attended: </b>" + degree.getSchool());

			if (degree.getMajor() != null && degree.getMajor().length() > 0)
				detailList.add("<b>Degree: </b>" + degree.getMajor());

			if (degree.getStartDate() != null
					&& degree.getStartDate().length() > 0
					&& degree.getEndDate() != null
					&& degree.getEndDate().length() > 0)
				detailList.add("<b>Years: </b>" + degree.getStartDate()
						+ " - " + degree.getEndDate());
			else if (degree.getStartDate() != null
					&& degree.getStartDate().length() > 0)
				detailList.add("<b>Since: </b>" + degree.getStartDate());

			// Lines left unfilled stay empty strings rather than null.
			String line1 = "";
			String line2 = "";
			String line3 = "";
			
			if (detailList.size() > 0)
				line1 = detailList.get(0);
			if (detailList.size() > 1)
				line2 = detailList.get(1);
			if (detailList.size() > 2)
				line3 = detailList.get(2);

			details.add(new ProfileDetails(countLabel, title, line1,line2,line3, R.drawable.education, fullAccess));

		}

		if (profile.getProfessional() != null
				&& profile.getProfessional().getWorkHistory() != null
				&& profile.getProfessional().getWorkHistory().getPosition() != null
				&& profile.getProfessional().getWorkHistory().getPosition().length > 0) {
			dataIndexKeys.add(DATAKEY_LIST_PROFESSION);

			Position position = profile.getProfessional().getWorkHistory()
					.getPosition()[0];
			
			String countLabel = " "
					+ String.valueOf(profile.getProfessional()
							.getWorkHistory().getCount()) + " ";
			String title = "<b>Professional History</b>";

			// Same scheme as education: title, company, then the date range or the start date
			// alone.
			ArrayList<String> detailList = new ArrayList<String>();

			if (position.getTitle() != null && position.getTitle().length() > 0)
				detailList.add("<b>Title: </b>" + position.getTitle());

			if (position.getCompanyName() != null
					&& position.getCompanyName().length() > 0)
				detailList.add("<b>Worked At: </b>" + position.getCompanyName());

			if (position.getStartDate() != null
					&& position.getStartDate().length() > 0
					&& position.getEndDate() != null
					&& position.getEndDate().length() > 0)
				detailList.add("<b>Years: </b>" + position.getStartDate()
						+ " - " + position.getEndDate());
			else if (position.getStartDate() != null
					&& position.getStartDate().length() > 0)
				detailList.add("<b>Since: </b>" + position.getStartDate());

			String line1 = "";
			String line2 = "";
			String line3 = "";
			
			if (detailList.size() > 0)
				line1 = detailList.get(0);
			if (detailList.size() > 1)
				line2 = detailList.get(1);
			if (detailList.size() > 2)
				line3 = detailList.get(2);

			
			details.add(new ProfileDetails(countLabel, title, line1,line2,line3, R.drawable.work, fullAccess));

		}

		if (hasRelative(profile)) {
			dataIndexKeys.add(DATAKEY_LIST_RELATIVES);

			// hasRelative guarantees index 0 exists; a second name is shown only when at least two
			// relatives are present.
			Relative relative1 = profile.getRelatives().getRelative()[0];
	

			String countLabel = " "
					+ String.valueOf(profile.getRelatives().getCount()) + " ";
			String title = "<b>Relatives</b>";

			String[] detailList = new String[2];

			detailList[0] = relative1.name.getFullName();
			detailList[1] = "";

			if (profile.getRelatives().getRelative().length > 1) {
				Relative relative2 = profile.getRelatives().getRelative()[1];

				detailList[1] = relative2.name.getFullName();
			}

			details.add(new ProfileDetails(countLabel, title, "<b>Related To:</b>",detailList[0],detailList[1], R.drawable.relatives, fullAccess));

		}

		
		// A report object gives the real module cards; without one, profile.hasBackgroundReport()
		// decides whether placeholder cards are shown.
		INTBackgroundReport report = profile.getBackgroundReport();
		if (report != null) {

			// The spouse is the first relative whose relationship equals "spouse" in any letter
			// case; with none, no spouse card or key is added.
			if(hasRelative(profile)){
				Relative spouse = null;
				for(Relative relative:profile.getRelatives().getRelative()){
					if(relative.relationship != null && relative.relationship.equalsIgnoreCase("spouse")){
						spouse = relative;
						break;
					}
				}
				if(spouse!=null){
					dataIndexKeys.add(DATAKEY_SPOUSE);
					String[] detailList = new String[2];

					detailList[0] = "Married to " + spouse.name.getFullName();
					detailList[1] = "In " + spouse.address.getCityState();
					// Saved so a tap on this card can open the spouse's own profile.
					spouseId = spouse.profileId;
					String title = "Spouse:";
					// The spouse card always shows a fixed count of " 0 ".
					details.add(new ProfileDetails(" 0 ", title, detailList[0],detailList[1], "", R.drawable.marriagedivorce, fullAccess));
					
				}
			}
			/*
			 * Possible Relationships Sections
			 */
			INTMarriagePredictionModule marriagePredictionModule = report
					.getMarriagePredictionModule();
			// A card is added only when there is at least one relationship analysis; a missing
			// list counts as zero.
			if (marriagePredictionModule != null) {
				List<INTRelationshipAnalysis> analyses = marriagePredictionModule
						.getRelationshipAnalyses();
				int numRelationships = (analyses != null ? analyses.size() : 0);

				if (numRelationships > 0) {
					dataIndexKeys.add(DATAKEY_POSSIBLE_RELATIONSHIPS);

					String count = " " + numRelationships + " ";
					String title = "<b>Possible Relationships Analysis</b>";

					String line1 = "";
					String line2 = "";
					if (numRelationships == 0) {
						line1 = "No possible relationships found.";
						line2 = "";
					} else if (numRelationships == 1) {
						line1 = "Possible relationship with";
						// With exactly one analysis the card names the second person in that pair.
						line2 = analyses.get(0).getSecondPerson().getName()
								.getFullName()
								+ ".";
					} else {
						// Collects distinct state initials from every shared address, so repeats
						// of one state count once. Entries that are null or whose initials do not
						// resolve to a known state name are skipped and count toward nothing.
						Set<String> states = new HashSet<String>(
								numRelationships);
						String topState = null;
						int topCurrencyScore = 0;
						for (INTRelationshipAnalysis marriagePrediction : analyses) {
							if (marriagePrediction == null)
								continue;
							for (INTAddress sharedAddress : marriagePrediction
									.getSharedAddresses()) {
								if (sharedAddress == null)
									continue;

								String stateInitials = sharedAddress.getState();
								if (stateInitials == null)
									continue;

								INTUsState usState = INTUsState
										.fromInitials(stateInitials);
								if (usState == null)
									continue;

								String stateName = usState.getName();
								if (stateName == null)
									continue;

								int currentCurrencyScore = sharedAddress
										.getCurrencyScore();

								// Example: shared addresses WA score 3, OR score 5, WA score 7.
								// This gives states {WA, OR}, stateCount = 2, and topState
								// "Washington". line2 becomes "Washington and 1 other state."
								if (topCurrencyScore < currentCurrencyScore
										|| topState == null) {
									topCurrencyScore = currentCurrencyScore;
									topState = stateName;
								}

								states.add(stateInitials);
							}
						}

						// Zero distinct states is possible when no shared address resolved, which
						// gives the plain wording with an empty second line.
						int stateCount = states.size();
						switch (stateCount) {
						case 0:
							line1 = "Possible relationships found.";
							break;
						case 1:
							line1 = "Possible relationships found in the";
							line2 = String.format("state of %s.", topState);
							break;
						case 2:
							line1 = "Possible relationships found in";
							line2 = String.format("%s and 1 other state.",
									topState);
							break;
						default:
							line1 = "Possible relationships found in";
							line2 = String.format("%s and %d other states.",
									topState, stateCount - 1);
							break;
						}
					}
					details.add(new ProfileDetails(count, title, line1,line2, "",R.drawable.marriagedivorce, fullAccess));

				}

			}

			/*
			 * Marriage And Divorce Records
			 */
			INTMarriageDivorcesModule marriageAndDivorcesModule = report
					.getMarriageDivorcesModule();
			// The marital card is added whenever the module exists, even with no records.
			if (marriageAndDivorcesModule != null) {

				dataIndexKeys.add(DATAKEY_MARRIAGE_DIVORCE);

				String line1 = "";
				String line2 = "";
				String line3 = "";
				List<INTMarriageDivorceRecord> records = marriageAndDivorcesModule
						.getMarriageDivorces();
				int size = (records != null ? records.size() : 0);
				// String.format pads the count like the other labels: 2 records give " 2 ".
				String count = String.format(" %d ", size);
				switch (size) {
				case 0:
					line1 = "We searched for civil & public";
					line2 = "records nationwide and no records";
					line3 = "were found.";
					break;
				case 1: {
					// For a single record, n is 0, so this reads the only entry.
					int n = size - 1;
					INTMarriageDivorceRecord record = records.get(n);
					String type = record.getType();
					String state = record.getState();
					Integer year = record.getDate().getYear();
					// Only the codes "M" and "D" produce text; any other type is logged and leaves
					// all three lines empty.
					if (type.equals("M")) {
						line1 = "Marriage records found in the state";
						line2 = String.format("of %s from %d.", state, year);
					} else if (type.equals("D")) {
						line1 = "Divorce records found in the state";
						line2 = String.format("of %s from %d.", state, year);

					} else {
						Log.e(getClass().getSimpleName(),
								"Unrecognized INTMarriageDivorce type: " + type);
						line1 = "";
						line2 = "";
						line3 = "";
					}
					break;
				}
				// Two or more records give a generic line with no state or year.
				default:
					line1 = "Marriage and divorce records found.";
					line2 = "";
					line3 = "";
					break;
				}

				String title = "Marital Records Check";

				details.add(new ProfileDetails(count, title, line1,line2, line3, R.drawable.marriagedivorce, fullAccess));
			}

			/*
			 * Civil Records
			 */

			INTCivilRecordsModule civilRecordsModule = report
					.getCivilRecordsModule();

			// Added whenever the module exists, with wording that depends on whether it covers one
			// state or the whole country.
			if (civilRecordsModule != null) {

				dataIndexKeys.add(DATAKEY_CIVIL_RECORDS);

				List<INTCivilRecord> records = civilRecordsModule
						.getCivilRecords();
				int recordCount = (records != null ? records.size() : 0);

				String count = String.format(" %d ", recordCount);
				String title;
				String line1 = "";
				String line2 = "";
				String line3 = "";
				String state = civilRecordsModule.getState();
				if (civilRecordsModule.isSingleState()) {
					title = "State Civil Records Check";
					// Known initials are replaced by the full state name; unknown ones stay as
					// received.
					INTUsState usState = INTUsState.fromInitials(state);
					if (usState != null) {
						state = usState.getName();
					}
				} else {
					title = "Nationwide Civil Records Check";
				}

				// With no records, the text says the search came back empty, naming the state for
				// a single-state search.
				if (recordCount == 0) {

					if (civilRecordsModule.isSingleState()) {
						line1 = "We searched for civil court";
						line2 = String.format("records in %s and no", state);
						line3 = "records were found.";
					} else {
						line1 = "We searched for civil court";
						line2 = "records nationwide and no";
						line3 = "records were found.";
					}
				} else {
					if (civilRecordsModule.isSingleState()) {
						line1 = "Records were found in";
					} else {
						line1 = "Records were found";
						state = "nationwide";
					}

					// With exactly one record that has a filing date, its year is appended: the
					// state name, a comma and the year, then a period in line2. Nationwide
					// searches use "nationwide" in place of the state.
					if (recordCount == 1) {
						INTCivilRecord record = civilRecordsModule
								.getCivilRecords().get(0);
						INTDate d = record.getFilingDate();
						if (d != null) {
							state += String.format(", %d", d.getYear());
						}

					}

					line2 = state + ".";
				}

				details.add(new ProfileDetails(count, title, line1,line2,line3, R.drawable.civilrecords, fullAccess));

			}

			/*
			 * Criminal Records
			 */
			INTSingleStateCriminalRecordsModule singleStateCriminalRecordsModule = report
					.getSingleStateCriminalRecordsModule();

			if (singleStateCriminalRecordsModule != null) {
				dataIndexKeys.add(DATAKEY_CRIMINAL_RECORD);

				String state = null;
				// Only two-character codes are looked up, and unknown initials stay as received.
				// Any other value leaves state null, and the "nationwide" wording is used.
				if (singleStateCriminalRecordsModule.getState() != null
						&& singleStateCriminalRecordsModule.getState()
								.length() == 2) {
					INTUsState usState = INTUsState.fromInitials(
							singleStateCriminalRecordsModule.getState());
					state = usState != null ? usState.getName()
							: singleStateCriminalRecordsModule.getState();
				}
				// The count is the size of the state criminal records list.
				String countLabel = " "
						+ String.valueOf(singleStateCriminalRecordsModule
								.getStateCriminalRecords().size()) + " ";
				String title = "<b>State Criminal Records Check</b>";
				String line1 = "";

				String line2 = "";
				String line3 = "";

				if (state != null) {
					line1 = "Records were found in";
				} else {
					line1 = "Records were found";
				}

				// line2 starts as the state name alone; it stays empty when state is null.
				if (state != null) {
					line2 += state;
				}

				// An empty record list replaces all three lines with the not-found wording, naming
				// the state when one is known.
				if (singleStateCriminalRecordsModule
						.getStateCriminalRecords().size() <= 0) {
					if (state != null) {
						line1 = "We searched for criminal court";
						line2 = String.format("records in %s and no", state);
						line3 = "records were found.";
					} else {
						line1 = "We searched for criminal court";
						line2 = "records nationwide and no";
						line3 = "records were found.";
					}
				}

				details.add(new ProfileDetails( countLabel, title, line1,line2,line3, R.drawable.criminalrecords, fullAccess));


			}

		} else if (profile.hasBackgroundReport()) {
			// Used when the profile flags a background report but carries no report object: three
			// cards stating that nationwide searches found nothing, each with count " 0 ", keys
			// added in the same order.
			dataIndexKeys.add(DATAKEY_MARRIAGE_DIVORCE);

			String count = " 0 ";
			String title = "<b>Marital Records Check</b>";
			String line1 = "We searched for civil & public";
			String line2 = "records nationwide and no";
			String line3 = "records were found.";

			details.add(new ProfileDetails(count, title, line1,line2,line3, R.drawable.marriagedivorce, fullAccess));

			dataIndexKeys.add(DATAKEY_CIVIL_RECORDS);

			count = " 0 ";
			title = "<b>Nationwide Civil Records Check</b>";
			line1 = "We searched for civil court";
			line2 = "records nationwide and no";
			line3 = "records were found.";

			details.add(new ProfileDetails(count, title, line1,line2,line3, R.drawable.civilrecords, fullAccess));

			dataIndexKeys.add(DATAKEY_CRIMINAL_RECORD);

			count = " 0 ";
			title = "<b>Nationwide Criminal Records Check</b>";
			line1 = "We searched for criminal court";
			line2 = "records nationwide and no";
			line3 = "records were found."; 

			details.add(new ProfileDetails( count, title, line1,line2,line3, R.drawable.criminalrecords, fullAccess));
		}

		// Freezes the key order for itemSelectedAt before the matching cards go to the host.
		detailsList = dataIndexKeys.toArray(new String[dataIndexKeys.size()]);

		host.updateDetails(details
				.toArray(new ProfileDetails[details.size()]));
	}

	/**
	 * True only when the relatives array exists and has at least one entry, which makes index 0
	 * safe to read.
	 */
	private boolean hasRelative(Profile profile) {
		return profile.getRelatives() != null && 
				profile.getRelatives().getRelative() != null && profile
				.getRelatives().getRelative().length > 0;
	}

	/**
	 * Taps past the end of the key list, or made without full access, do nothing. isFullAccess,
	 * isStaticProfile, profile and profileid come from the base presenter.
	 */
	public void itemSelectedAt(int position) {
		if(detailsList.length > position && isFullAccess){
			Map<String, String> passThrough = new HashMap<String, String>();
			// A static profile is sent to the next screen as Gson JSON under "fullprofile", along
			// with the id and search term that every target receives.
			if (isStaticProfile) {
				Gson gson = new GsonBuilder().create();
				passThrough.put("fullprofile", gson.toJson(profile));
			}
			passThrough.put("profileid", profileid);
			passThrough.put("searchterm", searchTerm);

			String key = detailsList[position];
			if (key.equals(DATAKEY_LIST_ADDRESS)) {
				_activityStarter.nextActivity(passThrough,
						ProfileAddressActivity.class);
			} else if (key.equals(DATAKEY_LIST_CONTACT)) {
				_activityStarter.nextActivity(passThrough,
						ProfileContactActivity.class);
			} else if (key.equals(DATAKEY_LIST_EDUCATION)) {
				_activityStarter.nextActivity(passThrough,
						ProfileEducationActivity.class);
			} else if (key.equals(DATAKEY_LIST_PROFESSION)) {
				_activityStarter.nextActivity(passThrough,
						ProfileProfessionalActivity.class);
			} else if (key.equals(DATAKEY_LIST_RELATIVES)) {
				_activityStarter.nextActivity(passThrough,
						ProfileRelativeActivity.class);
			} else if(key.equals(DATAKEY_SPOUSE) && spouseId!=null){
				viewProfile(spouseId,null);
			} else if (key.equals(DATAKEY_POSSIBLE_RELATIONSHIPS)) {
				_activityStarter.nextActivity(passThrough,
						PossibleRelationshipsListActivity.class);
			} else if (key.equals(DATAKEY_MARRIAGE_DIVORCE)) {
				// With no marital records the shared no-results screen opens instead, told the
				// person's name and the result type.
				if (profile.marriageDivorceRecordCount() > 0) {
					_activityStarter.nextActivity(passThrough,
							MarriageDivorceListActivity.class);
				} else {
					passThrough.put("noResultsName", profile.getName().getFullName());
					passThrough.put("resultsType", "marriageDivorce");
					_activityStarter.nextActivity(passThrough,
							BackgroundNoResultsActivity .class);
				}
			} else if (key.equals(DATAKEY_CIVIL_RECORDS)) {
				if (profile.civilRecordsCount() > 0) {
					_activityStarter.nextActivity(passThrough,
							CivilRecordsListActivity.class);
				} else {

					// Defaults to "Nationwide"; when a report exists, the module's raw state value
					// is passed, not the full name shown on the card.
					String state = "Nationwide";
					if (profile.getBackgroundReport() != null) {
						state = profile.getBackgroundReport()
								.getCivilRecordsModule().getState();
					}
					passThrough.put("resultsType", "civil");
					passThrough.put("noResultsName", profile.getName()
							.getFullName());
					passThrough.put("noResultsState", state);
					_activityStarter.nextActivity(passThrough,
							BackgroundNoResultsActivity.class);
				}

			} else if (key.equalsIgnoreCase(DATAKEY_CRIMINAL_RECORD)) {
				if (profile.criminalRecordsCount() > 0) {
					_activityStarter.nextActivity(passThrough,
							CriminalRecordsListActivity.class);
				} else {
					String state = "Nationwide";
					if (profile.getBackgroundReport() != null) {
						state = profile.getBackgroundReport()
								.getSingleStateCriminalRecordsModule()
								.getState();
					}
					passThrough
							.put("noResultsName", profile.getName().getFullName());
					passThrough.put("noResultsState", state);
					passThrough.put("resultsType", "criminal");
					_activityStarter.nextActivity(passThrough,
							BackgroundNoResultsActivity.class);
				}
			}
		}
	}

	/**
	 * Uses only the first returned profile. Full access holds when the subscription grants it, the
	 * profile has been bought at least once, or freebase data is present; for example, no
	 * subscription and zero purchases still give full access when freebase is non-null.
	 */
	@Override
	public void success(Response response) {
		Profiles profilesFromServer = response.getProfiles();
		if (profilesFromServer != null && response.getProfiles().getProfile() != null
				&& response.getProfiles().getProfile().length > 0) {

			Profile profile = response.getProfiles().getProfile()[0];

			// Rebuilt on every response, so the null check in the Profile overload does not reuse
			// an older header here.
			ticklerInfo = profile.getFreebase() != null ? new FreebaseTickler(
					profile) : new ProfileHeaderItem(profile);
			ticklerInfo.setupTickler();

			boolean hasFullAccess = false;
			hasFullAccess = response.getSubscription().hasFullAccess()
					|| response.getProfiles().getProfile()[0].getPurchased()
							.intValue() >= 1
					|| response.getProfiles().getProfile()[0].getFreebase() != null;

			profileFeedback = new ProfileFeedback(feedbackDisplayer, profile,
					_userInfoProvider, _appInfoProvider, searchTerm);
			// Syncs the local favorites tracker with the server's flag before the screen is
			// rebuilt.
			if (profile.isFavorite()) {
				this.favoritesTracker.markAsFavorited(profileid);
			} else {
				this.favoritesTracker.markAsUnFavorited(profileid);
			}

			success(profile, hasFullAccess);
		} else {
			this.loader.setProgressBarVisisble(false);
			this.loader.handleNoContent();
		}
	}

	
	/**
	 * Returns false until a success call has built the feedback helper.
	 */
	public boolean isFeedbackResultCode(int resultCode) {
		if (profileFeedback != null) {
			return profileFeedback.isFeedbackResultCode(resultCode);
		}
		return false;
	}

	/**
	 * Ignored until a success call has built the feedback helper.
	 */
	public void handleFeedbackResultCode(int resultCode, Intent data) {
		if (profileFeedback != null) {
			profileFeedback.handleFeedbackResultCode(resultCode, data);
		}
	}

	/**
	 * Has no null check, so it may only be called after a success call.
	 */
	public void startFeedbackFlow() {
		profileFeedback.startFeedbackFlow();
	}

	/**
	 * Same precondition as startFeedbackFlow.
	 */
	public void markAsSatisfied() {
		profileFeedback.markAsSatisfied();
	}

	@Override
	public void onRefresh() {
		if (profileRefresher != null)
			profileRefresher.refreshProfile();
	}
}
