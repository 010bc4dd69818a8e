/*
 * Supplies the criminal detail list with a fixed set of views: an optional summary cell first, one
 * offence cell per CriminalDetailItem, an optional physical cell, and a disclaimer link last. The
 * constructor sizes and pre-fills the view array and leaves null slots for the offences. getView
 * builds each offence cell on first request and stores it back in the array, so each position
 * keeps one view for the adaptor's life. getItem maps list positions to the items array by
 * shifting past the summary cell.
 */
package com.quabenix.android.profile.criminal.detail;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;

public class CriminalDetailAdaptor extends BaseAdapter {
    private CriminalDetailItem[] items;
    private View[] views;
    private LayoutInflater layoutInflater;
    /**
     * True when slot 0 holds the summary cell, so offence positions start at 1 instead of 0.
     */
    private boolean hasFirstItem = false;

    public CriminalDetailAdaptor(LayoutInflater inflater,
                                 CriminalDetailItem[] detailItems,
                                 @Nullable View optionalSummaryCell,
                                 @Nullable View optionalPhysicalCell,
                                 View.OnClickListener tapListener) {
        items = detailItems;
        layoutInflater = inflater;

        // one slot per item plus the disclaimer link, plus the optional summary and physical cells
        int viewCount = items.length + 1;
        if (optionalSummaryCell != null) viewCount++;
        if (optionalPhysicalCell != null) viewCount++;

        views = new View[viewCount];

        if (optionalSummaryCell != null) {
            hasFirstItem = true;
            views[0] = optionalSummaryCell;
        }

        // Worked layout: with 2 items, a summary and a physical cell, viewCount is 5, giving the
        // summary at 0, items at 1 and 2, the physical cell at 3 and the disclaimer at 4. Without
        // the summary, viewCount is 4, items take 0 and 1 and the physical cell sits at 2.
        if (optionalPhysicalCell != null){
            views[viewCount-2] = optionalPhysicalCell;
        }

        // The disclaimer cell is inflated without a parent and clicks go to the listener passed
        // in, which in this screen is the activity.
        TextView tappableCell = (TextView) layoutInflater.inflate(R.layout.tappable_link_cell, null);
        tappableCell.setText(Reprecation.fromHtml("Criminal Records Check <a href=\"#\">Disclaimer</a>"));
        tappableCell.setOnClickListener(tapListener);
        views[viewCount-1] = tappableCell;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public CriminalDetailItem getItem(int i) {
        // Undo the summary offset. Positions holding the summary, physical or disclaimer cell fall
        // outside 0 to items.length-1 and return null.
        if (hasFirstItem) i--;

        if ((i < 0) || (i >= items.length)) {
            return null;
        }

        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Pre-filled and already built views are returned as they are, and the recycled view
        // argument is ignored, so a position always shows the same instance.
        if (views[i] != null) return views[i];

        CriminalDetailOffenceCell offenseCell = CriminalDetailOffenceCell.inflate(layoutInflater);

        // Only offence slots reach here, so getItem resolves an item. Each non-null field adds one
        // labelled row in the fixed order below, and null fields add none.
        CriminalDetailItem item = this.getItem(i);

        if (item != null) {
            offenseCell.setTitle(item.title);

            if (item.caseId != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Case:", item.caseId));
            }

            if (item.caseNumber != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Case Number:", item.caseNumber));
            }

            if (item.location != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Location:", item.location));
            }

            if (item.chargeType != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Charge Type:", item.chargeType));
            }

            if (item.chargeClass != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Charge Class:", item.chargeClass));
            }

            if (item.dateFiled != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Filed:", item.dateFiled));
            }

            if (item.caseDate != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Case Date:", item.caseDate));
            }

            if (item.caseStatus != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Case Status:", item.caseStatus));
            }

            if (item.initialPlea != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Initial Plea:", item.initialPlea));
            }

            if (item.disposition != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Disposition:", item.disposition));
            }

            if (item.finalRuling != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Final Ruling:", item.finalRuling));
            }

            if (item.fineAmount != null) {
                offenseCell.addDetailRow(WideDetailRow.inflate(layoutInflater, "Fine Amount:", item.fineAmount));
            }
        }

        // Cache the built cell so later calls for this position skip inflation and row building.
        views[i] = offenseCell;
        return offenseCell;
    }
}
