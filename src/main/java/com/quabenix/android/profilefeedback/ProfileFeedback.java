/*
 * Runs a multi-step feedback dialogue about one profile and logs each answer as an event. The
 * constructor builds the category lists for the outdated and inaccurate menus once, along with
 * per-category lists of specific entries, from a NameTicklerItem wrapped around the profile.
 * startFeedbackFlow shows the top-level list through the displayer. The hosting activity then
 * passes each dialogue result to handleFeedbackResultCode, which either shows the next list or
 * free-form dialogue, or logs the answer and shows a thank-you. Choices and dialogue titles are
 * matched by exact string equality with the fields, so a label that is shown and the label it is
 * compared with must stay the same text.
 */
package com.quabenix.android.profilefeedback;

import android.content.Intent;

import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.ProfileFeedbackDisplayer;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Address;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.tickler.NameTicklerItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ProfileFeedback implements ProfileFreeformFeedback {

	/**
	 * feedback is the event name for every log call. satisfied, notSatisfied and freeform fill
	 * ISSUE or TYPE, and cancel fills SPECIFIC when a dialogue is dismissed.
	 */
	private final String feedback = "feedback";
	private final String satisfied = "satisfied";
	private final String notSatisfied = "not satisfied";
	private final String freeform = "freeform";
	private final String other = "Other";
	private final String cancel = "Cancel";
	// resources that we can offer feedback about
	private final String age = "Age";
	/**
	 * Each label here is both a list item the user sees and the TYPE value that is logged. The
	 * handlers compare the returned choice against it, so renaming one changes both the display
	 * and the log.
	 */
	private final String death = "Date of Death";
	private final String address = "Address";
	private final String work = "Work Info";
	private final String contact = "Contact Info";
	private final String education = "Education";
	private final String relatives = "Relatives";
	// top level reasons that we can offer to the user
	private final String notThePerson = "Not who I was looking for";
	private final String insufficient = "Insufficient information";
	private final String outdated = "Outdated information";
	private final String inaccurate = "Inaccurate information";
	// titles that will display with the freeform activity
	private final String notThePersonFreeformTitle = "Why?";
	/**
	 * A free-form title is passed to showFreeForm and comes back with the result.
	 * logFreeformFeedback and logFreeformCancel map it back to its issue, so these four titles
	 * must stay distinct from one another.
	 */
	private final String insuffientFreeformTitle = "What was missing?";
	private final String outdatedFreeformTitle = "What information is outdated?";
	private final String inaccurateFreeformTitle = "What information is inaccurate?";
	// titles that the sub-menu items will display
	private final String notSatisfiedTitle = "I am not satisfied because...";
	/**
	 * These hold the same text as the matching free-form titles but head list dialogues. Their
	 * results arrive under different result codes, so the shared text does not affect routing.
	 */
	private final String outdatedTitle = "What information is outdated?";
	private final String inaccurateTitle = "What information is inaccurate?";
	private final String inaccurateSelectionTitle = "Which was inaccurate?";
	// the lists we will display in the various activities
	private String[] outdatedType = new String[] {};
	private String[] inaccurateType = new String[] {};
	private String[] specificAddress = new String[] {};
	private String[] specificContact = new String[] {};
	private String[] specificRelatives = new String[] {};
	private String[] specificEducation = new String[] {};
	private String[] specificWork = new String[] {};
	/**
	 * The order here is the order of the top-level list.
	 */
	private String[] issues = new String[] { notThePerson, insufficient,
			outdated, inaccurate };
	// our model data
	private ProfileFeedbackDisplayer displayer;
	private Profile profile;
	private UserInfoProvider user;
	private AppInfoProvider appInfo;
	private String searchTerm;

	/**
	 * Create the interface object for providing feedback about a profile
	 * 
	 * @param user
	 *            The userInfoProvider will be used to get information that we
	 *            can add to our logging: SubscriptionStatus
	 * @param searchTerms
	 *            The string that was used to search for this profile. We will
	 *            add this to the logging
	 */
	public ProfileFeedback(ProfileFeedbackDisplayer displayer, Profile profile,
			UserInfoProvider user, AppInfoProvider appInfo, String searchTerms) {
		this.displayer = displayer;
		this.profile = profile;
		this.user = user;
		this.appInfo = appInfo;
		this.searchTerm = searchTerms;
		// The lists are computed only here, so they reflect the profile as it was at construction.
		this.updateData(this.profile);
	}

	/**
	 * Show the beginning of a feedback flow.
	 */
	public void startFeedbackFlow() {
		// With no profile, nothing is shown and nothing is logged.
		if (profile != null) {
			showNotSatisfied();
		}
	}

	/**
	 * Call this to get handle a click of the satisfied button
	 */
	public void markAsSatisfied() {
		displayer.showThankYou();
		// Only ISSUE is written, because logFeedback skips a null TYPE and a null SPECIFIC.
		logFeedback(satisfied, null, null);
	}

	/**
	 * Fills the menu arrays from the wrapped profile data. A category is offered when its
	 * first-entry field is a non-empty string. Other is always appended last, so a free-form path
	 * remains. Example: a profile with an address and a phone but no education or work gives
	 * outdatedType {Address, Contact Info, Other}.
	 */
	private void updateData(Profile profile) {
		NameTicklerItem data = new NameTicklerItem(profile);
		List<String> outdated = new ArrayList<String>();
		if (data._address1 != null && !data._address1.equals("")) {
			outdated.add(address);
		}
		if (data._phone1 != null && !data._phone1.equals("")) {
			outdated.add(contact);
		}
		if (data._education1 != null && !data._education1.equals("")) {
			outdated.add(education);
		}
		if (data._work1 != null && !data._work1.equals("")) {
			outdated.add(work);
		}
		outdated.add(other);
		outdatedType = outdated.toArray(new String[outdated.size()]);
		List<String> inaccurate = new ArrayList<String>();
		if (data._age != null && !data._age.equals("")) {
			inaccurate.add(age);
		}
		// Date of death needs only a non-null value; no empty-string check is made.
		if (data._profile.getDateOfDeath() != null) {
			inaccurate.add(death);
		}
		if (data._address1 != null && !data._address1.equals("")) {
			inaccurate.add(address);
		}
		if (data._phone1 != null && !data._phone1.equals("")) {
			inaccurate.add(contact);
		}
		if (data._education1 != null && !data._education1.equals("")) {
			inaccurate.add(education);
		}
		if (data._work1 != null && !data._work1.equals("")) {
			inaccurate.add(work);
		}
		if (data._relative1 != null && !data._relative1.equals("")) {
			inaccurate.add(relatives);
		}
		inaccurate.add(other);
		inaccurateType = inaccurate.toArray(new String[inaccurate.size()]);
		// Each address label joins street and city-state with one space, in the order of the
		// profile's address array.
		specificAddress = new String[data._addressArray.length];
		for (int i = 0; i < specificAddress.length; i++) {
			Address current = data._addressArray[i];
			specificAddress[i] = current.getStreetAddress() + " " + current.getCityState();
		}
		// Index i of each specific array matches index i of its source array, so element 0 is
		// always the first entry.
		specificContact = new String[data._phoneArray.length];
		for (int i = 0; i < specificContact.length; i++) {
			specificContact[i] = data._phoneArray[i].phoneNumber;
		}
		specificEducation = new String[data._degreeArray.length];
		for (int i = 0; i < specificEducation.length; i++) {
			specificEducation[i] = data._degreeArray[i].getSchool();
		}
		specificWork = new String[data._positionArray.length];
		for (int i = 0; i < specificWork.length; i++) {
			specificWork[i] = data._positionArray[i].getCompanyName();
		}
		specificRelatives = new String[data._relativeArray.length];
		for (int i = 0; i < specificRelatives.length; i++) {
			specificRelatives[i] = data._relativeArray[i].name.getFullName();
		}
	}

	/**
	 * Builds one brace-wrapped record of KEY:"value" pairs. ISSUE, TYPE and SPECIFIC are left out
	 * when null or empty, and every remaining key is always written. Example:
	 * logFeedback(outdated, address, label) yields {PID:"id",ISSUE:"Outdated
	 * information",TYPE:"Address",SPECIFIC:"label",SP:...,TIME:"..."}.
	 */
	private void logFeedback(String issue, String type, String specific) {
		// profile is dereferenced here, so every logging path needs a non-null profile.
		String message = "PID:\"" + profile.getProfileId() + "\"";
		if (issue != null && !issue.equals("")) {
			message += ",ISSUE:\"" + issue + "\"";
		}
		if (type != null && !type.equals("")) {
			message += ",TYPE:\"" + type + "\"";
		}
		if (specific != null && !specific.equals("")) {
			message += ",SPECIFIC:\"" + specific + "\"";
		}
		message += ",SP:\"" + searchTerm + "\"";
		message += ",STATUS:\"" + user.getSubscriptionStatus() + "\"";
		message += ",OS:\"Android\"";
		message += ",OSVER:\"" + appInfo.getDeviceOSVersion() + "\"";
		message += ",DID:\"" + appInfo.getDeviceId() + "\"";
		message += ",TIME:\"" + getTimeStamp() + "\"";
		Logger.logEvent(feedback, "{" + message + "}");
	}

	/**
	 * Formats the current time as yyyy-MM-dd HH:mm:ss. If formatting throws, the empty string is
	 * returned and TIME is logged empty.
	 */
	private String getTimeStamp() {
		String timeStamp = "";
		try {
			Date now = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// GMT-7 is a fixed offset seven hours behind GMT, so the stamp ignores the device zone
			// and daylight saving.
			formatter.setTimeZone(TimeZone.getTimeZone("GMT-7"));
			timeStamp = formatter.format(now);
		} catch (Exception e) {
		}
		return timeStamp;
	}

	// ************************************************************
	// FREEFORM ACTIVITY
	// ************************************************************

	/**
	 * When the freeform activity dialog is dismissed it will call this method
	 * 
	 * @param title
	 *            The title of the freeform activity dialog box
	 * @param text
	 *            The text the user entered in to the dialog box
	 */
	@Override
	public void logFreeformFeedback(String title, String text) {
		// A title matching none of the four logs nothing and shows no thank-you.
		if (title.equals(notThePersonFreeformTitle)) {
			logFeedback(notThePerson, freeform, text);
			displayer.showThankYou();
		} else if (title.equals(insuffientFreeformTitle)) {
			logFeedback(insufficient, freeform, text);
			displayer.showThankYou();
		} else if (title.equals(outdatedFreeformTitle)) {
			logFeedback(outdated, freeform, text);
			displayer.showThankYou();
		} else if (title.equals(inaccurateFreeformTitle)) {
			logFeedback(inaccurate, freeform, text);
			displayer.showThankYou();
		}
	}

	/**
	 * Call this when the freeform dialog is cancelled
	 * 
	 * @param title
	 *            The title of the freeform activity dialog box
	 */
	public void logFreeformCancel(String title) {
		// Unlike the OK path, a cancel only logs, with cancel as SPECIFIC, and shows no thank-you.
		if (title.equals(notThePersonFreeformTitle)) {
			logFeedback(notThePerson, freeform, cancel);
		} else if (title.equals(insuffientFreeformTitle)) {
			logFeedback(insufficient, freeform, cancel);
		} else if (title.equals(outdatedFreeformTitle)) {
			logFeedback(outdated, freeform, cancel);
		} else if (title.equals(inaccurateFreeformTitle)) {
			logFeedback(inaccurate, freeform, cancel);
		}
	}

	// ************************************************************
	// LIST ACTIVITY
	// ************************************************************

	private InteliusDialogueModel getDialogueListModel() {
		// Shared base for every list dialogue: a title separator and no OK button.
		InteliusDialogueModel model = new InteliusDialogueModel();
		model.hasTitleSeparator = true;
		model.hasOk = false;
		return model;
	}

	/**
	 * Use this method with onActivityResult to tell whether a result code
	 * belongs to one of the feedback list or freeform activities.
	 * 
	 * @param resultCode
	 *            The result code returned by the activity.
	 * @return true if the result code is one of the feedback codes
	 */
	public boolean isFeedbackResultCode(int resultCode) {
		// This must list the same codes that the switch in handleFeedbackResultCode handles. A
		// code left out here would be rejected by callers that check first.
		int[] codes = { R.integer.freeformOk, R.integer.freeformCancel, R.integer.notSatisfiedOk, R.integer.notSatisfiedCancel, R.integer.outdatedOk, R.integer.outdatedCancel, R.integer.inaccurateOk, R.integer.inaccurateCancel,
				R.integer.addressOk, R.integer.addressCancel, R.integer.contactOk, R.integer.contactCancel, R.integer.workOk, R.integer.workCancel, R.integer.educationOk, R.integer.educationCancel, R.integer.relativeOk,
				R.integer.relativeCancel, };
		for (int code : codes) {
			if (code == resultCode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both extras are read for every code. For list dialogues, text carries the chosen item; for
	 * free-form dialogues, title identifies the dialogue and text holds the entry. A code that
	 * matches no case does nothing.
	 */
	public void handleFeedbackResultCode(int resultCode, Intent data) {
		// get the state of the list item
		String title = data.getStringExtra("title");
		String text = data.getStringExtra("text");
		switch (resultCode) {
		case R.integer.freeformCancel:
			logFreeformCancel(title);
			break;
		case R.integer.freeformOk:
			logFreeformFeedback(title, text);
			break;
		case R.integer.notSatisfiedOk:
			handleNotSatisfied(text);
			break;
		case R.integer.notSatisfiedCancel:
			logNotSatisfiedFeedbackCancel();
			break;
		case R.integer.outdatedOk:
			handleOutdated(text);
			break;
		case R.integer.outdatedCancel:
			logOutdatedFeedbackCancel();
			break;
		case R.integer.inaccurateOk:
			handleInaccurate(text);
			break;
		case R.integer.inaccurateCancel:
			logInaccurateFeedbackCancel();
			break;
		case R.integer.addressOk:
			logAddressFeedbackOk(text);
			break;
		case R.integer.addressCancel:
			logAddressFeedbackCancel();
			break;
		case R.integer.contactOk:
			logContactFeedbackOk(text);
			break;
		case R.integer.contactCancel:
			logContactFeedbackCancel();
			break;
		case R.integer.workOk:
			logWorkFeedbackOk(text);
			break;
		case R.integer.workCancel:
			logWorkFeedbackCancel();
			break;
		case R.integer.educationOk:
			logEducationFeedbackOk(text);
			break;
		case R.integer.educationCancel:
			logEducationFeedbackCancel();
			break;
		case R.integer.relativeOk:
			logRelativeFeedbackOk(text);
			break;
		case R.integer.relativeCancel:
			logRelativeFeedbackCancel();
			break;
		}
	}

	/**
	 * Creates the not satisfied list model and passes it to the
	 * ProfileFeedbackDisplayer to display
	 */
	private void showNotSatisfied() {
		InteliusDialogueModel model = getDialogueListModel();
		model.title = notSatisfiedTitle;
		model.list = issues;
		// The dialogue returns these override codes, which is how its result is routed back to
		// handleNotSatisfied or logNotSatisfiedFeedbackCancel.
		model.overrideOkCode = R.integer.notSatisfiedOk;
		model.overrideCancelCode = R.integer.notSatisfiedCancel;
		displayer.showMessage(model);
	}

	/**
	 * Logs a cancellation of the full not satisfied list
	 */
	private void logNotSatisfiedFeedbackCancel() {
		// ISSUE is not satisfied and no TYPE is given, since the user left before picking a
		// reason.
		logFeedback(notSatisfied, null, cancel);
	}

	/**
	 * Creates the outdated list model and passes it to the
	 * ProfileFeedbackDisplayer to display
	 */
	private void showOutdated() {
		InteliusDialogueModel model = getDialogueListModel();
		model.title = outdatedTitle;
		model.list = outdatedType;
		model.overrideOkCode = R.integer.outdatedOk;
		model.overrideCancelCode = R.integer.outdatedCancel;
		displayer.showMessage(model);
	}

	/**
	 * Logs a cancellation of the full outdated list
	 */
	private void logOutdatedFeedbackCancel() {
		logFeedback(outdated, null, cancel);
	}

	/**
	 * Creates the inaccurate list model and passes it to the
	 * ProfileFeedbackDisplayer to display
	 */
	private void showInaccurate() {
		InteliusDialogueModel model = getDialogueListModel();
		model.title = inaccurateTitle;
		model.list = inaccurateType;
		model.overrideOkCode = R.integer.inaccurateOk;
		model.overrideCancelCode = R.integer.inaccurateCancel;
		displayer.showMessage(model);
	}

	/**
	 * Log a cancellation of the full inaccurate list
	 */
	private void logInaccurateFeedbackCancel() {
		logFeedback(inaccurate, null, cancel);
	}

	/**
	 * The first two reasons go straight to a free-form dialogue, and the other two open a second
	 * list. An unknown choice is ignored.
	 */
	private void handleNotSatisfied(String choice) {
		if (choice.equals(notThePerson)) {
			displayer.showFreeForm(notThePersonFreeformTitle);
		} else if (choice.equals(insufficient)) {
			displayer.showFreeForm(insuffientFreeformTitle);
		} else if (choice.equals(outdated)) {
			showOutdated();
		} else if (choice.equals(inaccurate)) {
			showInaccurate();
		}
	}

	/**
	 * Outdated choices log the first entry of the chosen category without showing a further list.
	 * For example, a profile with two addresses logs the first address label as SPECIFIC. Other
	 * opens the free-form dialogue instead of logging.
	 */
	private void handleOutdated(String choice) {
		if(choice.equals(address)) {
			logFeedback(outdated, address, specificAddress[0]);
			displayer.showThankYou();
		} else if (choice.equals(contact)) {
			logFeedback(outdated, contact, specificContact[0]);
			displayer.showThankYou();
		} else if (choice.equals(work)) {
			logFeedback(outdated, work, specificWork[0]);
			displayer.showThankYou();
		} else if (choice.equals(education)) {
			logFeedback(outdated, education, specificEducation[0]);
			displayer.showThankYou();
		} else if(choice.equals(other)) {
			displayer.showFreeForm(outdatedFreeformTitle);
		}
	}

	private void showSpecificAddress() {
		// With exactly one address, the choice is logged at once and no list is shown. Otherwise
		// the user picks an entry and the result returns as addressOk or addressCancel.
		if (specificAddress.length == 1) {
			logFeedback(inaccurate, address, specificAddress[0]);
			displayer.showThankYou();
			return;
		}
		InteliusDialogueModel model = getDialogueListModel();
		model.title = inaccurateSelectionTitle;
		model.list = specificAddress;
		model.overrideOkCode = R.integer.addressOk;
		model.overrideCancelCode = R.integer.addressCancel;
		displayer.showMessage(model);
	}

	private void logAddressFeedbackCancel() {
		logFeedback(inaccurate, address, cancel);
	}

	/**
	 * text is the address label chosen from the list.
	 */
	private void logAddressFeedbackOk(String text) {
		logFeedback(inaccurate, address, text);
		displayer.showThankYou();
	}

	private void showSpecificContact() {
		// Same single-entry shortcut as for addresses, routed through the contact codes.
		if (specificContact.length == 1) {
			logFeedback(inaccurate, contact, specificContact[0]);
			displayer.showThankYou();
			return;
		}
		InteliusDialogueModel model = getDialogueListModel();
		model.title = inaccurateSelectionTitle;
		model.list = specificContact;
		model.overrideOkCode = R.integer.contactOk;
		model.overrideCancelCode = R.integer.contactCancel;
		displayer.showMessage(model);
	}

	private void logContactFeedbackCancel() {
		logFeedback(inaccurate, contact, cancel);
	}

	private void logContactFeedbackOk(String text) {
		logFeedback(inaccurate, contact, text);
		displayer.showThankYou();
	}

	private void showSpecificWork() {
		// Same single-entry shortcut, routed through the work codes.
		if (specificWork.length == 1) {
			logFeedback(inaccurate, work, specificWork[0]);
			displayer.showThankYou();
			return;
		}
		InteliusDialogueModel model = getDialogueListModel();
		model.title = inaccurateSelectionTitle;
		model.list = specificWork;
		model.overrideOkCode = R.integer.workOk;
		model.overrideCancelCode = R.integer.workCancel;
		displayer.showMessage(model);
	}

	private void logWorkFeedbackCancel() {
		logFeedback(inaccurate, work, cancel);
	}

	private void logWorkFeedbackOk(String text) {
		logFeedback(inaccurate, work, text);
		displayer.showThankYou();
	}

	private void showSpecificEducation() {
		// Same single-entry shortcut, routed through the education codes.
		if (specificEducation.length == 1) {
			logFeedback(inaccurate, education, specificEducation[0]);
			displayer.showThankYou();
			return;
		}
		InteliusDialogueModel model = getDialogueListModel();
		model.title = inaccurateSelectionTitle;
		model.list = specificEducation;
		model.overrideOkCode = R.integer.educationOk;
		model.overrideCancelCode = R.integer.educationCancel;
		displayer.showMessage(model);
	}

	private void logEducationFeedbackCancel() {
		logFeedback(inaccurate, education, cancel);
	}

	private void logEducationFeedbackOk(String text) {
		logFeedback(inaccurate, education, text);
		displayer.showThankYou();
	}

	private void showSpecificRelative() {
		// Same single-entry shortcut, routed through the relative codes.
		if (specificRelatives.length == 1) {
			logFeedback(inaccurate, relatives, specificRelatives[0]);
			displayer.showThankYou();
			return;
		}
		InteliusDialogueModel model = getDialogueListModel();
		model.title = inaccurateSelectionTitle;
		model.list = specificRelatives;
		model.overrideOkCode = R.integer.relativeOk;
		model.overrideCancelCode = R.integer.relativeCancel;
		displayer.showMessage(model);
	}

	private void logRelativeFeedbackCancel() {
		logFeedback(inaccurate, relatives, cancel);
	}

	private void logRelativeFeedbackOk(String text) {
		logFeedback(inaccurate, relatives, text);
		displayer.showThankYou();
	}

	/**
	 * Entry categories either open a selection list or log directly. Age and Date of Death log the
	 * profile's own value as SPECIFIC without a list.
	 */
	private void handleInaccurate(String choice) {
		if (choice.equals(address)) {
			showSpecificAddress();
		} else if (choice.equals(contact)) {
			showSpecificContact();
		} else if (choice.equals(work)) {
			showSpecificWork();
		} else if (choice.equals(education)) {
			showSpecificEducation();
		} else if (choice.equals(relatives)) {
			showSpecificRelative();
		} else if (choice.equals(other)) {
			displayer.showFreeForm(inaccurateFreeformTitle);
		} else if (choice.equals(age)) {
			logFeedback(inaccurate, age, profile.getAge());
			displayer.showThankYou();
		} else if (choice.equals(death)) {
			logFeedback(inaccurate, death, profile.getDateOfDeath());
			displayer.showThankYou();
		}
	}
}
