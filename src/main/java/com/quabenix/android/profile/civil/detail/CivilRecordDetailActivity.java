/*
 * Shows the detail screen for one civil record. onCreate loads the layout, looks up its views,
 * builds a CivilRecordDetailPresenter and hands it the INTCivilRecord taken from the launching
 * intent's extras. From then on the presenter drives the screen only through the public view
 * methods here, filling labels, hiding sections and appending rows. Taps on the disclaimer link
 * come back to onClick, which forwards them to the listener the presenter registered through
 * setDisclaimerTapListener.
 */
package com.quabenix.android.profile.civil.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.Reprecation;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecord;

public class CivilRecordDetailActivity extends BaseProfileDetailActionBarActivity implements View.OnClickListener {
    // Members
    private CivilRecordDetailTapListener tapListener;

    // Views
    private View caseNumberTitle;
    private View caseNumberDivider;
    private TextView caseNumberLabel;
    private TextView actionTypeLabel;
    private TextView dismissalLabel;
    private TextView summaryLabel;
    private ViewGroup detailRowsContainer;
    private View detailsSeparator;
    private TextView additionalDetailsLabel;

    // BaseActivity overrides

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civil_detail);

        // Get views
        caseNumberTitle = findViewById(R.id.civil_record_detail_case_number_title);
        caseNumberDivider = findViewById(R.id.civil_record_detail_case_number_divider);
        caseNumberLabel = (TextView) findViewById(R.id.civil_record_detail_case_number_label);
        actionTypeLabel = (TextView) findViewById(R.id.civil_record_detail_action_type_label);
        dismissalLabel = (TextView) findViewById(R.id.civil_record_detail_dismissal_label);
        summaryLabel = (TextView) findViewById(R.id.civil_record_detail_summary_label);
        detailRowsContainer = (ViewGroup) findViewById(R.id.civil_record_detail_rows_container);
        detailsSeparator = findViewById(R.id.civil_record_detail_details_divider);
        additionalDetailsLabel = (TextView) findViewById(R.id.civil_record_detail_additional_details_label);
        // The whole TextView is registered with this activity as its click listener, so a tap
        // anywhere on it reaches onClick, not just a tap on the anchor text.
        TextView disclaimerLink = (TextView) findViewById(R.id.civil_record_detail_disclaimer_link);
        disclaimerLink.setText(Reprecation.fromHtml("Civil Records Check <a href=\"#\">Disclaimer</a>"));
        disclaimerLink.setOnClickListener(this);

        // Create presenter and initialize from bundle
        _presenter = new CivilRecordDetailPresenter(this, new AppInfo(this), new UserInfo(this),
                                                    favoritesTracker, this, this, this, profileId, searchTerm);
        init();

        // Update Civil record info from parcelable
        Object parcelable = getIntent().getExtras().get(getResources().getString(R.string.parcelable));
        // The record is read from the extras under the key held in the R.string.parcelable
        // resource. A missing value, or one that is not an INTCivilRecord, leaves the screen
        // unfilled. The views are already looked up and the presenter already built at this point,
        // which setCivilRecordInfo needs because it writes straight into the label fields.
        if (parcelable instanceof INTCivilRecord) {
            ((CivilRecordDetailPresenter) _presenter).setCivilRecordInfo((INTCivilRecord) parcelable);
        }
    }

    // View methods

    public void setTitle(String title) {
        // Without a toolbar the title is dropped silently.
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(title);
    }

    public void setCaseNumber(String caseNumber) {
        caseNumberLabel.setText(caseNumber);
    }

    /**
     * Heading, divider and value are hidden together so no empty case-number section is left
     * behind; GONE also frees their layout space.
     */
    public void removeCaseNumber() {
        caseNumberTitle.setVisibility(View.GONE);
        caseNumberDivider.setVisibility(View.GONE);
        caseNumberLabel.setVisibility(View.GONE);
    }

    public void setActionType(String actionType) {
        actionTypeLabel.setText(actionType);
    }

    public void setDismissal(String disposition) {
        dismissalLabel.setText(disposition);
    }

    public void removeDismissal() {
        dismissalLabel.setVisibility(View.GONE);
    }

    /**
     * summaryText is HTML markup (the presenter's lines joined by <br/> tags) and goes through
     * Reprecation.fromHtml before display.
     */
    public void setSummary(String summaryText) {
        summaryLabel.setText(Reprecation.fromHtml(summaryText));
    }

    public void clearDetailRows() {
        detailRowsContainer.removeAllViews();
    }

    /**
     * Rows appear in the order they are added. Earlier rows are kept, so a caller that wants a
     * fresh list calls clearDetailRows first.
     */
    public void addDetailRow(View row) {
        detailRowsContainer.addView(row);
    }

    public void setAdditionalInfo(String infoText) {
        additionalDetailsLabel.setText(Reprecation.fromHtml(infoText));
    }

    /**
     * The separator is hidden along with the label so no orphan divider remains.
     */
    public void removeAdditionalDetails() {
        additionalDetailsLabel.setVisibility(View.GONE);
        detailsSeparator.setVisibility(View.GONE);
    }

    public void setDisclaimerTapListener(CivilRecordDetailTapListener listener) {
        tapListener = listener;
    }

    // Click listener

    public void onClick(View view) {
        // Disclaimer link tap listener
        if (tapListener != null) {
            // Any view that uses this activity as its click listener lands here without a check on
            // which view it was; onCreate registers only the disclaimer link.
            tapListener.disclaimerLinkTapped();
        }
    }
}
