/*
 * Turns a list of civil records into list rows. The constructor snapshots the records into an
 * array, and getView builds one CivilRecordListItem per position, filling its heading, title,
 * dismissal line and an HTML summary of defendant, address and liability. Each row's More Details
 * button forwards that row's record to the tap listener given by the caller, which the activity
 * passes in from the presenter.
 */
package com.quabenix.android.profile.civil;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quabenix.android.framework.INTUsState;
import com.quabenix.android.service.client.backgroundCheck.INTAddress;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecord;
import com.quabenix.android.service.client.backgroundCheck.INTDate;
import com.quabenix.android.service.client.backgroundCheck.INTName;

import java.util.ArrayList;
import java.util.List;

public class CivilRecordListAdapter extends BaseAdapter {

    private CivilRecordsListTapListener tapListener;
    /**
     * Copied from the caller's list at construction, so later changes to that list do not reach
     * the adapter; positions index straight into this array.
     */
    private INTCivilRecord[] civilRecords;
    private LayoutInflater inflater;
    /**
     * Looked up by position in getView; a stored entry is returned as it is instead of building a
     * new row.
     */
    private SparseArray<CivilRecordListItem> views;

    public CivilRecordListAdapter(LayoutInflater inflater, List<INTCivilRecord> civilRecords,
            CivilRecordsListTapListener tapListener) {
        super();

        this.civilRecords = civilRecords.toArray(new INTCivilRecord[civilRecords.size()]);
        views = new SparseArray<>(civilRecords.size());
        this.inflater = inflater;
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return civilRecords.length;
    }

    @Override
    public Object getItem(int position) {
        return civilRecords[position];
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the array positions, 0 to count minus 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row stored for this position wins; otherwise a fresh row is built below, and
        // convertView is not reused.
        View existingView = views.get(position);
        if (existingView != null) {
            return existingView;
        } else {
            final INTCivilRecord civilRecord = civilRecords[position];

            // Inflated with no parent, so the layout's root view comes back and is cast to the row
            // class.
            CivilRecordListItem civilRecordListItem = CivilRecordListItem.inflate(inflater, null);
            String caseNumber = civilRecord.getCaseNumber();
            // A null or empty case number hides the whole heading block rather than showing a
            // blank one.
            if (caseNumber == null || caseNumber.isEmpty()) {
                civilRecordListItem.removeHeading();
            } else {
                civilRecordListItem.setHeadingText(caseNumber);
            }

            String actionTypeName = civilRecord.getActionTypeName();
            INTDate filingDate = civilRecord.getFilingDate();
            // With a filing date the year is appended, so "Small Claims" and 2015 give "Small
            // Claims, 2015"; without one the action type name stands alone.
            String title = filingDate != null
                ? String.format("%s, %d", actionTypeName, filingDate.getYear())
                : actionTypeName;
            civilRecordListItem.setTitleText(title);

            String bankruptcyDismissal = civilRecord.getBankruptcyDismissal();
            // Only null hides the label; an empty value still shows as "Dismissal ".
            if (bankruptcyDismissal == null) {
                civilRecordListItem.removeDismissalText();
            } else {
                civilRecordListItem.setDismissalText("Dismissal " + bankruptcyDismissal);
            }

            // Lines are collected in the order Defendant, Address, Location, Liability, and any of
            // them may be absent.
            List<String> civilRecordSummaryList = new ArrayList<>();

            INTName defendantName = civilRecord.getDefendantName();
            if (defendantName != null) {
                civilRecordSummaryList.add(makeSummaryLine("Defendant", defendantName.getFullName()));
            }

            INTAddress defendantAddress = civilRecord.getDefendantAddress();
            if (defendantAddress != null) {
                String streetAddress = defendantAddress.getStreetAddress();
                String city = defendantAddress.getCity();
                String state = defendantAddress.getState();
                String address;

                if (streetAddress != null && !streetAddress.isEmpty()) {
                    civilRecordSummaryList.add(makeSummaryLine("Address", streetAddress));
                }

                // Location prefers "city, state", so "Austin" and "TX" give "Austin, TX"; a city
                // with no state stands by itself.
                if (city != null && !city.isEmpty()) {
                    if (state != null && !state.isEmpty()) {
                        address = String.format("%s, %s", city, state);
                    } else {
                        address = city;
                    }
                } else if (state != null && !state.isEmpty()) {
                    // With only a state, its initials are looked up; when the lookup returns null
                    // the raw state text is kept.
                    INTUsState usState = INTUsState.fromInitials(state);
                    if (usState != null) {
                        address = usState.getName();
                    } else {
                        address = state;
                    }
                } else {
                    // Neither city nor state is usable here, so the Location line is skipped.
                    address = null;
                }

                if (address != null) {
                    civilRecordSummaryList.add(makeSummaryLine("Location", address));
                }
            }

            String amountLiability = civilRecord.getAmountLiability();
            if (amountLiability != null && !amountLiability.isEmpty()) {
                civilRecordSummaryList.add(makeSummaryLine("Liability", amountLiability));
            }

            // Lines are joined with HTML breaks, so a single line gets no break and an empty list
            // gives an empty summary.
            String summary = TextUtils.join("<br/>", civilRecordSummaryList);
            civilRecordListItem.setSummary(summary);

            // The anonymous listener captures this row's final record, so each button reports its
            // own record.
            civilRecordListItem.setMoreDetailsOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tapListener.moreDetailsButtonTapped(civilRecord);
                }
            });

            return civilRecordListItem;
        }
    }

    private static String makeSummaryLine(String key, String value) {
        // Wraps the key in a gray font tag, so ("Liability", "500") becomes <font
        // color="#9a9a9a">Liability:</font> 500.
        return String.format("<font color=\"#9a9a9a\">%s:</font> %s", key, value);
    }
}
