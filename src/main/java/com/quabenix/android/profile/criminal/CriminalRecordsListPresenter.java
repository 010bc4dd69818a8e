/*
 * Builds the criminal record list from a profile's background report and opens a record's detail
 * screen. updateData reads the single-state criminal records module and resolves its state code
 * once. For each record it builds a CriminalRecordsListItem whose name and summary text are HTML
 * fragments joined with <br/> tags. getSummaryLines assembles labeled lines with makeSummaryLine
 * in a fixed order, and the finished array goes to the activity's setListItems. openDetail
 * packages the profile id, search term and record number for the next activity.
 */
package com.quabenix.android.profile.criminal;

import android.text.TextUtils;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.INTUsState;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.profile.criminal.detail.CriminalDetailActionBarActivity;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.backgroundCheck.INTAddress;
import com.quabenix.android.service.client.backgroundCheck.INTCriminalDefendant;
import com.quabenix.android.service.client.backgroundCheck.INTCriminalOffense;
import com.quabenix.android.service.client.backgroundCheck.INTPhysicalDescription;
import com.quabenix.android.service.client.backgroundCheck.INTSingleStateCriminalRecordsModule;
import com.quabenix.android.service.client.backgroundCheck.INTStateCriminalRecord;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CriminalRecordsListPresenter extends BaseProfileDetailPresenter {

    private CriminalRecordsListActivity activity;

    public CriminalRecordsListPresenter(ActivityStarter activityStarter,
                                        AppInfoProvider appInfoProvider,
                                        UserInfoProvider userInfoProvider,
                                        FavoritesTracker favoritesTracker,
                                        ContentLoader contentLoader,
                                        IMessenger messenger,
                                        CriminalRecordsListActivity activity,
                                        String profileid,
                                        String searchterm) {
        super(activityStarter,appInfoProvider,userInfoProvider,favoritesTracker, contentLoader, messenger,profileid,searchterm);
        this.activity = activity;
    }

    @Override
    public void updateData(Profile profile) {
        // Nothing happens for a null profile.
        if(profile != null) {
            activity.updateHost(this.profile, null, isFullAccess);
            activity.setToolbarTitle(this.profile.getName().getFullName());
            INTSingleStateCriminalRecordsModule criminalRecords = profile.getBackgroundReport().getSingleStateCriminalRecordsModule();
            String state = criminalRecords.getState();
            // Only a two-letter code is looked up; a code INTUsState does not know, or any value
            // of another length, is kept as given. The one resulting state label is shared by
            // every row.
            if (state != null && state.length() == 2) {
                INTUsState usState = INTUsState.fromInitials(state);
                if (usState != null) {
                    state = usState.getName();
                }
            }
            List<INTStateCriminalRecord> stateCriminalRecords = criminalRecords.getStateCriminalRecords();
            // The array is sized to the record list and filled in order, with count as the write
            // index.
            CriminalRecordsListItem[] criminalRecordItems = new CriminalRecordsListItem[stateCriminalRecords.size()];
            int count = 0;
            for (INTStateCriminalRecord stateCriminalRecord : stateCriminalRecords) {
                String record = "";
                String imageLink = "";
                INTCriminalDefendant defendant = stateCriminalRecord.getDefendant();
                if (defendant != null) {
                    if (defendant.getName() != null) {
                        // Builds the name cell as HTML: the full name, then a Born line separated
                        // by <br/> only when a name came first. With no name the Born line stands
                        // alone, and with neither the cell is empty.
                        record += defendant.getName().getFullName();
                    }
                    if (defendant.getDateOfBirth() != null && defendant.getDateOfBirth().getDate() != null) {
                        if (!record.isEmpty()) {
                            record += "<br/>";
                        }
                        record += String.format("Born: %s", defendant.getDateOfBirth().toString());
                    }
                    // Only the first image is used; when the image list is empty or its first
                    // entry is null, imageLink stays empty and the adaptor skips loading.
                    if (defendant.getImages().size() > 0 && defendant.getImages().get(0) != null) {
                        imageLink = defendant.getImages().get(0).getUri().toString();
                    }
                }
                // The record id becomes the case number that the row's button later passes to
                // openDetail.
                criminalRecordItems[count] = new CriminalRecordsListItem(stateCriminalRecord.getRecordId(),
                        state,
                        record,
                        profile.getAge(),
                        getSummaryLines(stateCriminalRecord),
                        imageLink);
                count++;
            }
            activity.setListItems(criminalRecordItems);
        }
    }

    /**
     * Lines appear in a fixed order: race, gender, address, appearance, build, body marks and
     * offense count. Each is skipped when its data is null or empty, except the offense count,
     * which is always added, even when there is no defendant.
     */
    private String getSummaryLines(INTStateCriminalRecord stateCriminalRecord) {
        List<String> summaryItems = new ArrayList<String>();
        INTCriminalDefendant defendant = stateCriminalRecord.getDefendant();
        if (defendant != null) {
            //-- Race and Gender
            INTPhysicalDescription physical = defendant.getPhysical();
            if (physical != null) {
                String race = physical.getRace();
                if (race != null && !race.isEmpty()) {
                    summaryItems.add(makeSummaryLine("Race", race));
                }
                String gender = physical.getGender();
                if (gender != null && !gender.isEmpty()) {
                    summaryItems.add(makeSummaryLine("Gender", gender));
                }
            }

            //-- Address
            List<INTAddress> addresses = defendant.getAddresses();
            // Only the first address is used. City and state give City, ST; state alone is
            // expanded to its INTUsState name when fromInitials knows it and is otherwise kept as
            // is. City alone is shown bare, and neither adds no line.
            if (addresses.size() > 0) {
                INTAddress address = addresses.get(0);
                String addressInfo = address.getCity();
                String state = address.getState();
                if (state != null && !state.isEmpty()) {
                    if (addressInfo != null && !addressInfo.isEmpty()) {
                        addressInfo = String.format("%s, %s", addressInfo, state);
                    } else {
                        INTUsState usState = INTUsState.fromInitials(state);
                        if (usState == null) {
                            addressInfo = state;
                        } else {
                            addressInfo = usState.getName();
                        }
                    }
                }
                if (addressInfo != null && !addressInfo.isEmpty()) {
                    summaryItems.add(makeSummaryLine("Address", addressInfo));
                }
            }

            //-- Appearance
            if (physical != null) {
                // Eye and hair colour are joined with a comma, e.g. blue eyes, brown hair, and the
                // line is skipped when both are missing.
                List<String> appearanceInfo = new ArrayList<String>(2);
                String eyeColor = physical.getEyeColor();
                if (eyeColor != null && !eyeColor.isEmpty()) {
                    appearanceInfo.add(String.format("%s eyes", physical.getEyeColor()));
                }
                String hairColor = physical.getHairColor();
                if (hairColor != null && !hairColor.isEmpty()) {
                    appearanceInfo.add(String.format("%s hair", physical.getHairColor()));
                }
                if (appearanceInfo.size() > 0) {
                    summaryItems.add(makeSummaryLine("Appearance", TextUtils.join(", ", appearanceInfo)));
                }
            }

            //-- Build
            if (physical != null) {
                // A null height or weight becomes empty and trim drops the spare space, so height
                // only, weight only or both give a line, and neither gives none.
                String build = String.format("%s %s",
                        physical.getHeight() != null ? physical.getHeight() : "",
                        physical.getWeight() != null ? physical.getWeight() : ""
                ).trim();
                if (!build.isEmpty()) {
                    summaryItems.add(makeSummaryLine("Build", build));
                }
            }

            //-- Body Marks
            if (physical != null) {
                String bodyMarks = physical.getBodyMarks();
                if (bodyMarks != null && !bodyMarks.isEmpty()) {
                    summaryItems.add(makeSummaryLine("Body Marks", bodyMarks));
                }
            }
        }

        //-- Offense Count
        List<INTCriminalOffense> offenses = stateCriminalRecord.getOffenses();
        // A null offense list counts as zero, so such a record shows Offense Count: 0.
        int offenseCount = offenses != null ? offenses.size() : 0;
        summaryItems.add(makeSummaryLine("Offense Count", String.valueOf(offenseCount)));

        // Lines are joined with <br/> tags, matching the HTML markup the adaptor hands to
        // Reprecation.fromHtml.
        return TextUtils.join("<br/>", summaryItems);
    }

    public static String makeSummaryLine(String key, String value) {
        // Puts the label and its colon inside a font tag with a fixed colour and leaves the value
        // plain after a space, e.g. Gender and Female give the tagged Gender: followed by Female.
        return String.format("<font color=\"#9a9a9a\">%s:</font> %s", key, value);
    }

    public void openDetail(String recordnumber) {
        // The three keys profileid, searchterm and recordnumber go into a string map, which is
        // handed to the activity starter along with the detail activity class.
        Map<String, String> params = new HashMap<String, String>();
        params.put("profileid",profileid);
        params.put("searchterm",searchTerm);
        params.put("recordnumber",recordnumber);
        _activityStarter.nextActivity(params, CriminalDetailActionBarActivity.class);
    }
}
