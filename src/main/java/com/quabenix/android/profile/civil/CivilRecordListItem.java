/*
 * Row view for one civil record, built from a layout whose root must be this class. inflate hands
 * back that root, and onFinishInflate then finds the child labels, divider and button by id. After
 * that the adapter calls the setters and remove methods to fill in or hide them. The child fields
 * stay null until inflation finishes, so none of the setters may run before that.
 */
package com.quabenix.android.profile.civil;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;

public class CivilRecordListItem extends LinearLayout {

    /**
     * Set in onFinishInflate and null before then.
     */
    TextView headingTitleLabel;
    TextView headingTextLabel;
    View separatorView;
    TextView titleLabel;
    TextView dismissalLabel;
    TextView detailsListLabel;
    Button moreDetailsButton;

    public CivilRecordListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CivilRecordListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CivilRecordListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static CivilRecordListItem inflate(LayoutInflater inflater, @Nullable ViewGroup parent) {
        // With a null parent the inflater returns the layout's root, which the cast needs to be a
        // CivilRecordListItem; with a non-null parent the view is attached to it and that parent
        // is returned instead.
        return (CivilRecordListItem) inflater.inflate(R.layout.civil_record_list_item, parent);
    }

    @Override
    protected void onFinishInflate() {
        // The super call runs first, and the lookups below rely on the children already being
        // inflated at this point.
        super.onFinishInflate();

        headingTitleLabel = (TextView) findViewById(R.id.civil_record_heading_title_label);
        headingTextLabel = (TextView) findViewById(R.id.civil_record_heading_text_label);
        separatorView = findViewById(R.id.civil_record_header_divider);
        titleLabel = (TextView) findViewById(R.id.civil_record_title_label);
        dismissalLabel = (TextView) findViewById(R.id.civil_record_dismissal_label);
        detailsListLabel = (TextView) findViewById(R.id.civil_record_details_list_label);
        moreDetailsButton = (Button) findViewById(R.id.civil_record_more_details_button);
    }

    public void setHeadingTitle(String title) {
        headingTitleLabel.setText(title);
    }

    public void setHeadingText(String text) {
        headingTextLabel.setText(text);
    }

    public void removeHeading() {
        // GONE rather than INVISIBLE, so the heading title, text and divider take no space and the
        // row closes up.
        headingTitleLabel.setVisibility(GONE);
        headingTextLabel.setVisibility(GONE);
        separatorView.setVisibility(GONE);
    }

    public void setTitleText(String title) {
        titleLabel.setText(title);
    }

    public void setDismissalText(String dismissal) {
        dismissalLabel.setText(dismissal);
    }

    public void removeDismissalText() {
        dismissalLabel.setVisibility(GONE);
    }

    public void setSummary(String summary) {
        // The summary is HTML markup built by the adapter and goes through Reprecation.fromHtml
        // before display.
        detailsListLabel.setText(Reprecation.fromHtml(summary));
    }

    public void setMoreDetailsOnClickListener(OnClickListener onClickListener) {
        // Replaces any earlier listener; the adapter sets one per row.
        moreDetailsButton.setOnClickListener(onClickListener);
    }
}
