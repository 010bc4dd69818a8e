/*
 * Shows the header cell of a criminal record: a titled case number, a divider and a summary label,
 * all looked up in onFinishInflate. The presenter either sets or removes each of the two parts.
 * Both removal methods hide the divider, so with the presenter's calls it stays visible only when
 * the case number and the summary are both shown.
 */
package com.quabenix.android.profile.criminal.detail;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;

public class CriminalDetailSummaryCell extends LinearLayout {

    private TextView caseNumberLabel;
    private View caseNumberTitle;
    private View dividerLine;
    private TextView summaryInfoLabel;


    /**
     * The layout is inflated without a parent, and its root must be this class. The fields are
     * bound only after inflation, so cells built with a constructor have null fields.
     */
    public static CriminalDetailSummaryCell inflate(LayoutInflater layoutInflater) {
        return (CriminalDetailSummaryCell) layoutInflater.inflate(
                R.layout.profile_criminal_detail_summary_cell,
                null);
    }

    public CriminalDetailSummaryCell(Context context) {
        super(context);
    }

    public CriminalDetailSummaryCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CriminalDetailSummaryCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CriminalDetailSummaryCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        caseNumberTitle = findViewById(R.id.case_number_title);
        caseNumberLabel = (TextView) findViewById(R.id.case_number_label);
        dividerLine = findViewById(R.id.divider_line);
        summaryInfoLabel = (TextView) findViewById(R.id.summary_label);
    }

    /**
     * Passes its text through Reprecation.fromHtml, like setSummaryInfo, which receives the
     * presenter's lines joined with "<br/>".
     */
    public void setCaseNumberLabel(String caseNumber) {
        caseNumberLabel.setText(Reprecation.fromHtml(caseNumber));
    }

    /**
     * Hides the title as well as the label, so no empty heading is left behind.
     */
    public void removeCaseNumber(){
        caseNumberTitle.setVisibility(GONE);
        caseNumberLabel.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
    }

    public void removeDivider(){
        dividerLine.setVisibility(GONE);
    }

    public void setSummaryInfo(String summaryInfo) {
        summaryInfoLabel.setText(Reprecation.fromHtml(summaryInfo));
    }

    /**
     * Hides the divider along with the label, just as removeCaseNumber does.
     */
    public void removeSummaryInfo(){
        dividerLine.setVisibility(GONE);
        summaryInfoLabel.setVisibility(GONE);
    }
}
