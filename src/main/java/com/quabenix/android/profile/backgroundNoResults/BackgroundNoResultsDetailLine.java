/*
 * A list row for the no-results screen: a ConstraintLayout subclass with a title label and a count
 * label. The labels are found once inflation finishes, and both are set from HTML strings.
 */
package com.quabenix.android.profile.backgroundNoResults;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;

public class BackgroundNoResultsDetailLine extends ConstraintLayout {

    /**
     * The layout's root must be this class. Callers pass a null parent, as the presenters do,
     * because with a non-null parent LayoutInflater returns that parent instead of the inflated
     * row.
     */
    public static BackgroundNoResultsDetailLine inflate(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return (BackgroundNoResultsDetailLine) inflater.inflate(R.layout.background_no_results_detail_line, parent);
    }

    TextView titleLabel;
    TextView countLabel;

    /**
     * These constructors are the ones the layout inflater uses when it builds the view from XML.
     */
    public BackgroundNoResultsDetailLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundNoResultsDetailLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The labels are resolved only here, so setTitle and setCount work only after inflation
        // has finished.
        super.onFinishInflate();

        titleLabel = (TextView) findViewById(R.id.title_label);
        countLabel = (TextView) findViewById(R.id.count_label);
    }

    public void setTitle(String title) {
        titleLabel.setText(Reprecation.fromHtml(title));
    }

    public void setCount(String count) {
        countLabel.setText(Reprecation.fromHtml(count));
    }
}
