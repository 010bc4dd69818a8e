/*
 * List adapter that turns marriage and divorce records into MarriageDivorceListItem rows, with an
 * optional footer view as the last row. The records are copied into an array at construction. Each
 * row is built once, on first request, and cached by position in a SparseArray for the adapter's
 * life, and convertView is not used. getView puts party 2 in the top name and party 1 in the
 * bottom name, picks the relation label from the record type, and joins the year and place into
 * HTML detail lines.
 */
package com.quabenix.android.profile.marriageDivorce;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quabenix.android.framework.INTUsState;
import com.quabenix.android.service.client.backgroundCheck.INTDate;
import com.quabenix.android.service.client.backgroundCheck.INTMarriageDivorceRecord;

import java.util.ArrayList;
import java.util.List;

public class MarriageDivorceRecordListAdapter
        extends BaseAdapter {
    private LayoutInflater inflater;
    private INTMarriageDivorceRecord[] marriageDivorceRecords;
    private SparseArray<View> views;
    /**
     * Number of rows: the record count, plus one when a footer is given.
     */
    private int itemCount = 0;

    public MarriageDivorceRecordListAdapter(LayoutInflater inflater,
                                            List<INTMarriageDivorceRecord> marriageDivorceRecords,
                                            @Nullable View footerView) {
        itemCount = marriageDivorceRecords.size();
        this.marriageDivorceRecords = marriageDivorceRecords.toArray(
                new INTMarriageDivorceRecord[itemCount]);
        this.inflater = inflater;

        // the footer view, if given, takes the last position of the list
        if (footerView != null) {
            ++itemCount;
        }
        // For example, 3 records plus a footer give itemCount 4, with the footer cached at
        // position 3, so getView returns the footer from the cache without reading the record
        // array. With no footer, the slot itemCount - 1 belongs to the last record and holds null
        // until that row is built.
        views = new SparseArray<>(itemCount);
        views.put(itemCount - 1, footerView);
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Positions beyond the record array, such as the footer's, yield null.
        return (position < marriageDivorceRecords.length) ?
                marriageDivorceRecords[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // every row view is built once and cached
        View view = views.get(position);
        // Cached rows are returned as they are, and that includes the footer row.
        if (view != null) return view;

        // instantiate and populate MarriageDivorceListItem

        MarriageDivorceListItem item = MarriageDivorceListItem.inflate(inflater, null);

        INTMarriageDivorceRecord marriageDivorceRecord = marriageDivorceRecords[position];

        // File Number
        String fileNumber = marriageDivorceRecord.getFileNumber();
        if (fileNumber == null) {
            // Only a null file number detaches the header; an empty string still shows it.
            item.removeHeader();
        } else {
            item.setHeaderTitle("File Number");
            item.setHeaderText(fileNumber);
        }

        // Party 2
        String party2Name = marriageDivorceRecord.getParty2Name().getFullName();
        Integer party2Age = marriageDivorceRecord.getParty2Age();
        String party2Label = null;
        // An age that is null, zero or negative shows just the name. An age of 34 shows the name
        // followed by ", 34".
        if ((party2Age == null) || (party2Age <= 0)) {
            party2Label = party2Name;
        } else {
            party2Label = String.format("%s, %d", party2Name, party2Age);
        }
        item.setTopName(party2Label);

        // Party 1
        String party1Name = marriageDivorceRecord.getParty1Name().getFullName();
        Integer party1Age = marriageDivorceRecord.getParty1Age();
        String party1Label = null;
        if ((party1Age == null) || (party1Age <= 0)) {
            party1Label = party1Name;
        } else {
            party1Label = String.format("%s, %d", party1Name, party1Age);
        }
        item.setBottomName(party1Label);

        // Relationship summary ("Married To", "Divorced From", etc.)
        String relationshipHeader = "Associated With";
        // Marriage is checked first, so a record that reports both types shows "Married To", and
        // one that reports neither keeps "Associated With".
        if (marriageDivorceRecord.isMarriageRecord()) {
            relationshipHeader = "Married To";
        } else if (marriageDivorceRecord.isDivorceRecord()) {
            relationshipHeader = "Divorced From";
        }
        item.setRelationText(relationshipHeader);

        // Further details
        List<String> details = new ArrayList<>();

        // Details - Year
        INTDate date = marriageDivorceRecord.getDate();
        if (date != null) {
            String year = date.getYear().toString();
            String html = makeDetailHtml("Year", year);
            details.add(html);
        }

        // Details - Place

        String city = marriageDivorceRecord.getCity();
        String county = marriageDivorceRecord.getCounty();
        String stateInitials = marriageDivorceRecord.getState();

        String place = null;
        // City takes priority over county. After a city or county, the state initials are
        // appended, e.g. city and "TX" give "<city>, TX". County "X" alone gives "X county". When
        // only the initials exist, they are replaced by the name INTUsState returns for them.
        if ((city != null) && !city.isEmpty()) {
            place = city;
        } else if ((county != null) && !county.isEmpty()) {
            place = String.format("%s county", county);
        }
        if ((stateInitials != null) && !stateInitials.isEmpty()) {
            if (place == null) {
                INTUsState state = INTUsState.fromInitials(stateInitials);
                // Initials that fromInitials does not recognise leave place null, so no Place line
                // is added.
                if (state != null) {
                    place = state.getName();
                }
            } else {
                place = String.format("%s, %s", place, stateInitials);
            }
        }
        if (place != null) {
            String html = makeDetailHtml("Place", place);
            details.add(html);
        }

        // The lines are joined with "<br>" into one HTML string. With neither a year nor a place,
        // the details view is detached from the row.
        if (details.size() > 0) {
            String detailsHtml = TextUtils.join("<br>", details);
            item.setDetails(detailsHtml);
        } else {
            item.removeDetails();
        }

        views.put(position, item);
        return item;
    }

    /**
     * Builds one detail line: the label and a colon inside a colored font tag, then the value,
     * e.g. "Year: 1998".
     */
    private static String makeDetailHtml(String label, String value) {
        return String.format("<font color=\"#9a9a9a\">%s:</font> %s", label, value);
    }

}
