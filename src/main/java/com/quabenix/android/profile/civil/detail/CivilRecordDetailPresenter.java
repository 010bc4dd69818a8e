/*
 * Turns one INTCivilRecord into content for CivilRecordDetailActivity and opens the disclaimer.
 * setCivilRecordInfo fills or hides the case number, action type and dismissal. It also builds an
 * HTML summary from defendant and liability fields, appends a DetailRow for each non-empty record
 * field, and joins court and attorney facts into an HTML block, hiding that section when there are
 * none. updateData sets the toolbar title from a profile's name. The constructor registers the
 * presenter as the activity's disclaimer listener, so taps reach disclaimerLinkTapped, which
 * starts ModalMessageActivity.
 */
package com.quabenix.android.profile.civil.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.quabenix.android.ModalMessageActivity;
import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.INTUsState;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.service.client.Name;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.backgroundCheck.INTAddress;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecord;
import com.quabenix.android.service.client.backgroundCheck.INTDate;
import com.quabenix.android.service.client.backgroundCheck.INTName;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.ArrayList;
import java.util.List;

public class CivilRecordDetailPresenter extends BaseProfileDetailPresenter implements CivilRecordDetailTapListener {
    // Members
    private CivilRecordDetailActivity activity;

    // Initialization

    public CivilRecordDetailPresenter(ActivityStarter activityStarter,
                                      AppInfoProvider appInfoProvider,
                                      UserInfoProvider userInfoProvider,
                                      FavoritesTracker favoritesTracker,
                                      ContentLoader contentLoader,
                                      IMessenger messenger,
                                      CivilRecordDetailActivity activity,
                                      String profileId,
                                      String searchTerm) {
        super(activityStarter, appInfoProvider, userInfoProvider, favoritesTracker,
                contentLoader, messenger, profileId, searchTerm);
        this.activity = activity;
        // Registering here means the disclaimer link works as soon as the presenter exists,
        // without a separate call.
        this.activity.setDisclaimerTapListener(this);
    }

    // BaseProfileDetailPresenter overrides

    @Override
    public void updateData(Profile profile) {
        // Set title
        String title = null;
        // A null profile or name leaves title null, and the check below replaces it.
        Name name = profile != null ? profile.getName() : null;
        if (name != null) {
            title = name.getFullName();
        }
        // A null, empty or whitespace-only name falls back to the screen's own title.
        if (title == null || title.trim().equals("")) {
            title = "Civil Records Check";
        }
        activity.setTitle(title);
    }

    // CivilPresenter methods

    public void setCivilRecordInfo(INTCivilRecord data) {
        // Set case number
        String caseNumber = data.getCaseNumber();
        // A null or empty value hides the whole case-number section rather than showing a blank
        // value.
        if (caseNumber == null || caseNumber.isEmpty()) {
            activity.removeCaseNumber();
        } else {
            activity.setCaseNumber(caseNumber);
        }

        // Set action type
        String actionType = data.getActionTypeName();
        // Read once here and reused for the filing-date detail row further down.
        INTDate filingDate = data.getFilingDate();
        if (filingDate != null) {
            // A name of "Lien" with filing year 2015 becomes "Lien, 2015"; without a filing date
            // the name is shown alone.
            actionType = String.format("%s, %d", actionType, filingDate.getYear());
        }
        activity.setActionType(actionType);

        // Set dismissal
        String disposition = data.getBankruptcyDismissal();
        // Only null hides the label. Any other value, empty included, is shown after the
        // "Dismissal " prefix, so "Granted" gives "Dismissal Granted".
        if (disposition == null) {
            activity.removeDismissal();
        } else {
            activity.setDismissal("Dismissal " + disposition);
        }

        // Create summary
        List<String> summaryLines = new ArrayList<>();
        INTName defendantName = data.getDefendantName();
        if (defendantName != null) {
            summaryLines.add(makeSummaryLine("Defendant", defendantName.getFullName()));
        }
        INTAddress defendantAddress = data.getDefendantAddress();
        if (defendantAddress != null) {
            String defendantStreet = defendantAddress.getStreetAddress();
            if (defendantStreet != null && !defendantStreet.isEmpty()) {
                summaryLines.add(makeSummaryLine("Address", defendantStreet));
            }
            String defendantCity = defendantAddress.getCity();
            String defendantState = defendantAddress.getState();
            String defendantLocation = "";
            // City "Seattle" with state "WA" gives "Seattle, WA". A state alone becomes the
            // INTUsState full name, or the raw text if the initials are not recognised. With
            // neither, there is no location.
            if (defendantCity == null || defendantCity.isEmpty()) {
                if (defendantState == null || defendantState.isEmpty()) {
                    defendantLocation = null;
                } else {
                    INTUsState state = INTUsState.fromInitials(defendantState);
                    if (state != null) {
                        defendantLocation = state.getName();
                    } else {
                        defendantLocation = defendantState;
                    }
                }
            } else {
                defendantLocation = defendantCity;
                if (defendantState != null && !defendantState.isEmpty()) {
                    defendantLocation = String.format("%s, %s", defendantCity, defendantState);
                }
            }
            // A null location adds no line.
            if (defendantLocation != null) {
                summaryLines.add(makeSummaryLine("Location", defendantLocation));
            }
        }
        String amount = data.getAmountLiability();
        if (amount != null && !amount.isEmpty()) {
            summaryLines.add(makeSummaryLine("Liability", amount));
        }
        activity.setSummary(TextUtils.join("<br/>", summaryLines));

        // Add detail rows
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A filing date becomes a row only if getDate is non-null, and its text comes from
        // INTDate.toString. Action type "B" labels it "Filing Date:"; any other type labels it
        // "Recorded:".
        if (filingDate != null && filingDate.getDate() != null) {
            String filingDateLabel;
            if (data.getActionType().equals("B")) {
                filingDateLabel = "Filing Date:";
            } else {
                filingDateLabel = "Recorded:";
            }
            activity.addDetailRow(DetailRow.inflate(inflater, filingDateLabel, filingDate.toString()));
        }
        // Every remaining field follows the same rule: null or empty is skipped, and anything else
        // becomes one label/value row.
        if (data.getFilingType() != null && !data.getFilingType().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Filing Type:", data.getFilingType()));
        }
        if (data.getEntityType() != null && !data.getEntityType().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Entity Type:", data.getEntityType()));
        }
        if (data.getAssetsAvailable() != null && !data.getAssetsAvailable().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Assets:", data.getAssetsAvailable()));
        }
        if (data.getOriginalCaseNumber() != null && !data.getOriginalCaseNumber().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Original Case:", data.getOriginalCaseNumber()));
        }
        if (data.getOriginalBook() != null && !data.getOriginalBook().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Original Book:", data.getOriginalBook()));
        }
        if (data.getOriginalPage() != null && !data.getOriginalPage().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Original Page:", data.getOriginalPage()));
        }
        if (data.getOriginalDepartment() != null && !data.getOriginalDepartment().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Original Dept:", data.getOriginalDepartment()));
        }
        if (data.getOtherCaseNumber() != null && !data.getOtherCaseNumber().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Other Case:", data.getOtherCaseNumber()));
        }
        if (data.getBook() != null && !data.getBook().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Book:", data.getBook()));
        }
        if (data.getPage() != null && !data.getPage().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Page:", data.getPage()));
        }
        if (data.getCourtCode() != null && !data.getCourtCode().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Court Code:", data.getCourtCode()));
        }
        if (data.getAssociationCode() != null && !data.getAssociationCode().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Association Code:", data.getAssociationCode()));
        }
        if (data.getGenerationCode() != null && !data.getGenerationCode().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Generation Code:", data.getGenerationCode()));
        }
        if (data.getPlaintiff() != null && !data.getPlaintiff().isEmpty()) {
            activity.addDetailRow(DetailRow.inflate(inflater, "Plaintiff:", data.getPlaintiff()));
        }

        // Collect additional info
        List<String> additionalInfoLines = new ArrayList<>();
        if (data.getCourtName() != null && !data.getCourtName().isEmpty()) {
            String courtLabel;
            // The same "B" test used for the filing-date label decides whether the court is titled
            // "Bankruptcy Office".
            if (data.getActionType().equals("B")) {
                courtLabel = "Bankruptcy Office";
            } else {
                courtLabel = "Court Name";
            }
            additionalInfoLines.add(makeCourtInfo(courtLabel, data.getCourtName()));
        }
        // For this check and the two attorney checks, the object must be non-null and its mailing
        // address or full name non-empty.
        if (data.getCourtAddress() != null &&
                !data.getCourtAddress().getMailingAddress().isEmpty()) {
            additionalInfoLines.add(makeCourtInfo("Court Location", data.getCourtAddress().getMailingAddress()));
        }
        if (data.getAttorneyName() != null &&
                !data.getAttorneyName().getFullName().isEmpty()) {
            additionalInfoLines.add(makeCourtInfo("Attorney Name", data.getAttorneyName().getFullName()));
        }
        if (data.getAttorneyAddress() != null &&
                !data.getAttorneyAddress().getMailingAddress().isEmpty()) {
            additionalInfoLines.add(makeCourtInfo("Attorney Address", data.getAttorneyAddress().getMailingAddress()));
        }
        // With no blocks, the label and its separator are hidden instead of showing an empty
        // section.
        if (additionalInfoLines.size() > 0) {
            String htmlInfo = TextUtils.join("<br><br>", additionalInfoLines);
            activity.setAdditionalInfo(htmlInfo);
        } else {
            activity.removeAdditionalDetails();
        }
    }

    // Helpers

    private static String makeSummaryLine(String title, String value) {
        return String.format("<font color=\"#9a9a9a\">%s:</font> %s", title, value);
    }

    /**
     * Puts the title on its own line above the value and turns each newline in the value into
     * <br>, since HTML rendering would otherwise drop the line breaks. For example, "Line A\nLine
     * B" becomes Line A<br>Line B under the grey title.
     */
    private static String makeCourtInfo(String title, String value) {
        return String.format("<font color=\"#9a9a9a\">%s:</font><br>%s", title, value.replaceAll("\n", "<br>"));
    }

    /**
     * Reached from the activity's onClick through the listener set in the constructor. Passes the
     * title, the subtitle and the raw disclaimer resource id as extras, and starts
     * ModalMessageActivity through the activity itself.
     */
    @Override
    public void disclaimerLinkTapped() {
        // Show modal disclaimer message
        Intent disclaimerIntent = new Intent(activity, ModalMessageActivity.class);
        disclaimerIntent.putExtra("title", "Civil Records Check");
        disclaimerIntent.putExtra("subtitle", "Disclaimer");
        disclaimerIntent.putExtra("bodyResource", R.raw.civil_records_disclaimer);
        activity.startActivity(disclaimerIntent);
    }
}
