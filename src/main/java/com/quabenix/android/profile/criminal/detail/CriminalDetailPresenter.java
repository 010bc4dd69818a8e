/*
 * Turns a loaded profile into the rows of the criminal record detail screen. updateData sets the
 * host and toolbar, walks the background report down to the single-state criminal records, and
 * picks the record whose id matches the record number given at construction. From that record it
 * fills a summary cell, a defendant physical cell and one CriminalDetailItem per offence. It then
 * hands all three to the activity's setListItems, which wraps them in the adaptor. The presenter
 * also registers itself as the activity's disclaimer listener, so a tap on the disclaimer cell
 * ends in openDisclaimer.
 */
package com.quabenix.android.profile.criminal.detail;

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
import com.quabenix.android.profile.backgroundNoResults.DisclaimerTapListener;
import com.quabenix.android.profile.civil.detail.DetailRow;
import com.quabenix.android.profile.criminal.CriminalRecordsListPresenter;
import com.quabenix.android.service.client.Name;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.backgroundCheck.INTBackgroundReport;
import com.quabenix.android.service.client.backgroundCheck.INTCriminalDefendant;
import com.quabenix.android.service.client.backgroundCheck.INTCriminalOffense;
import com.quabenix.android.service.client.backgroundCheck.INTDate;
import com.quabenix.android.service.client.backgroundCheck.INTName;
import com.quabenix.android.service.client.backgroundCheck.INTPhysicalDescription;
import com.quabenix.android.service.client.backgroundCheck.INTSingleStateCriminalRecordsModule;
import com.quabenix.android.service.client.backgroundCheck.INTStateCriminalRecord;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CriminalDetailPresenter extends BaseProfileDetailPresenter implements DisclaimerTapListener {


    /**
     * Shared by all instances and used for the upload, birth, filing and case status dates. It
     * gives two-digit month/day/year in the default locale and time zone.
     */
    private static DateFormat shortDateFormatter = new SimpleDateFormat("MM/dd/yy");
    private CriminalDetailActionBarActivity activity;
    private String recordNum;

    public CriminalDetailPresenter(ActivityStarter activityStarter,
                                   AppInfoProvider appInfoProvider,
                                   UserInfoProvider userInfoProvider,
                                   FavoritesTracker favoritesTracker,
                                   ContentLoader contentLoader,
                                   IMessenger messenger,
                                   CriminalDetailActionBarActivity criminalDetailActionBarActivity,
                                   String profileId,
                                   String searchTerm,
                                   String recordNum) {
        super(activityStarter, appInfoProvider, userInfoProvider, favoritesTracker, contentLoader, messenger, profileId, searchTerm);
        this.recordNum = recordNum;
        activity = criminalDetailActionBarActivity;
        // Registering here links the adaptor's disclaimer cell, whose clicks reach the activity's
        // onClick, back to disclaimerTapped.
        activity.setDisclaimerTapListener(this);
    }

    @Override
    public void updateData(Profile profile) {
        // This runs before any of the early returns below, so the host is updated even when no
        // record is found.
        activity.updateHost(profile, null, isFullAccess);

        Name name = profile.getName();

        if(name != null){
            activity.setToolbarTitle(name.getFullName());
        }

        INTBackgroundReport report = profile.getBackgroundReport();
        // Each missing level (report, module, record list) ends the update early, and setListItems
        // is not called.
        if (report == null) return;

        INTSingleStateCriminalRecordsModule singleStateCriminalRecordsModule = report.getSingleStateCriminalRecordsModule();
        if(singleStateCriminalRecordsModule == null) return;

        List<INTStateCriminalRecord> list = singleStateCriminalRecordsModule.getStateCriminalRecords();
        if (list == null) return;

        INTStateCriminalRecord foundRecord = null;

        // Ids are compared ignoring case, and records with a null id are skipped. The first match
        // wins, so when ids repeat, later records are never shown.
        for(INTStateCriminalRecord record: list){
            if(record.getRecordId() != null && record.getRecordId().equalsIgnoreCase(recordNum)){
                foundRecord = record;
                break;
            }
        }

        // No match also returns without setting the list.
        if (foundRecord == null) return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CriminalDetailPhysicalCell physicalCell = null;
        // Every found record gets a summary cell. The physical cell stays null unless a defendant
        // exists, and the adaptor then leaves out its slot.
        CriminalDetailSummaryCell summaryCell = CriminalDetailSummaryCell.inflate(inflater);

        String tmp = foundRecord.getRecordId();
        // An empty or null record id hides the case number title, label and divider instead of
        // showing a blank.
        if (tmp != null && !tmp.isEmpty()) {
            summaryCell.setCaseNumberLabel(tmp);
        } else {
            summaryCell.removeCaseNumber();
        }

        // Holds at most two lines, date then location. With both present, the summary text is the
        // date line, then "<br/>", then the location line.
        List<String> summaryItems = new ArrayList<>(2);

        INTDate date = foundRecord.getRecordUploadDate();

        if (date != null && date.getDate() != null) {
            summaryItems.add(CriminalRecordsListPresenter.makeSummaryLine("Date", shortDateFormatter.format(date.getDate())));
        }

        tmp = foundRecord.getState();
        // A state value that INTUsState recognizes from its initials is shown by its full name.
        // Otherwise a non-empty raw value is shown as given, and a null or empty value adds no
        // location line.
        INTUsState intUsState = INTUsState.fromInitials(tmp);

        if (intUsState != null) {
            summaryItems.add(CriminalRecordsListPresenter.makeSummaryLine("Location", intUsState.getName()));
        } else if (tmp != null && !tmp.isEmpty()) {
            summaryItems.add(CriminalRecordsListPresenter.makeSummaryLine("Location", tmp));
        }

        // With neither line, removeSummaryInfo hides both the label and the divider.
        if (summaryItems.size() > 0) {
            summaryCell.setSummaryInfo(TextUtils.join("<br/>", summaryItems));
        } else {
            summaryCell.removeSummaryInfo();
        }

        INTCriminalDefendant defendant = foundRecord.getDefendant();
        if (defendant != null) {
            physicalCell = CriminalDetailPhysicalCell.inflate(inflater);

            INTName intName = defendant.getName();

            // An empty or null full name hides the label. When the defendant has no name object,
            // the label is left untouched.
            if (intName != null) {
                tmp = intName.getFullName();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.setNameLabel(String.format("Name on record: %s", tmp));
                } else {
                    physicalCell.removeNameLabel();
                }
            }

            // Tracks whether any row was added. Each attribute below adds a row only when it is
            // non-null and non-empty, in the fixed order DOB, race, gender, eye, hair, skin,
            // build, height, weight, ethnicity, body marks.
            boolean hasDetails = false;
            date = defendant.getDateOfBirth();

            if (date != null && date.getDate() != null) {
                physicalCell.addDetailRow(DetailRow.inflate(inflater, "DOB", shortDateFormatter.format(date.getDate())));
                hasDetails = true;
            }

            INTPhysicalDescription physicalDescription = defendant.getPhysical();

            if (physicalDescription != null) {
                tmp = physicalDescription.getRace();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Race", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getGender();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Gender", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getEyeColor();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Eye Color", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getHairColor();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Hair Color", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getSkinColor();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Skin Color", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getBuild();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Build", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getHeight();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Height", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getWeight();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Weight", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getEthnicity();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Ethnicity", tmp));
                    hasDetails = true;
                }

                tmp = physicalDescription.getBodyMarks();
                if (tmp != null && !tmp.isEmpty()) {
                    physicalCell.addDetailRow(DetailRow.inflate(inflater, "Body Marks", tmp));
                    hasDetails = true;
                }
            }

            // With no rows, the empty container and the divider are hidden; for example, a
            // defendant with only a name shows just the name line.
            if (!hasDetails) {
                physicalCell.removeDetailRowContainer();
            }
        }


        List<CriminalDetailItem> items = new ArrayList<>();
        // A record with no offences produces an empty array, leaving only the summary, physical
        // and disclaimer cells.
        if (foundRecord.getOffenses().size() > 0) {
          for (INTCriminalOffense offense : foundRecord.getOffenses()) {

              CriminalDetailItem item = new CriminalDetailItem();
              // A missing description becomes an empty title, while the other fields stay null so
              // the adaptor omits their rows. Dates are set only when both the wrapper and its
              // inner date are present.
              item.title = (offense.getOffenseDescription() != null) ? offense.getOffenseDescription() : "";

              item.location = offense.getOffenseLocation();

              if ((offense.getFiledDate() != null) && (offense.getFiledDate().getDate() != null)) {
                  item.dateFiled = shortDateFormatter.format(offense.getFiledDate().getDate());
              }

              item.caseId = offense.getCaseId();
              item.caseNumber = offense.getCaseNumber();
              item.caseStatus = offense.getCaseStatus();
              item.chargeClass = offense.getOffenseClass();
              item.chargeType = offense.getOffenseType();

              if ((offense.getCaseStatusDate() != null) && (offense.getCaseStatusDate().getDate() != null)) {
                  item.caseDate = shortDateFormatter.format(offense.getCaseStatusDate().getDate());
              }

              item.initialPlea = offense.getInitialPlea();
              item.finalRuling = offense.getFinalRuling();
              item.fineAmount = offense.getFineAmount();
              item.disposition = offense.getDisposition();
              items.add(item);
          }
        }

        // The array may be empty; the adaptor still counts the disclaimer cell and the non-null
        // summary and physical cells.
        activity.setListItems(items.toArray(new CriminalDetailItem[items.size()]), summaryCell, physicalCell);
    }

    @Override
    public void disclaimerTapped() {
        openDisclaimer();
    }

    public void openDisclaimer() {
        // ModalMessageActivity receives the title, subtitle and raw resource id of the disclaimer
        // text as extras, and is started from the host activity.
        Intent intent = new Intent(activity, ModalMessageActivity.class);
        intent.putExtra("title", "Criminal Records Check");
        intent.putExtra("subtitle", "Disclaimer");
        intent.putExtra("bodyResource", R.raw.criminal_records_disclaimer);
        activity.startActivity(intent);
    }
}
