/*
 * Displays one offence as a title above a container of detail rows. It must be created through
 * inflate so that onFinishInflate binds the title label and the row container. The adaptor then
 * sets the title and appends one WideDetailRow for each non-null item field.
 */
package com.quabenix.android.profile.criminal.detail;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;

public class CriminalDetailOffenceCell extends LinearLayout {

    private TextView titleLabel;
    private ViewGroup detailRowsContainer;

    /**
     * The layout is inflated without a parent, so its root element must be this class for the cast
     * to succeed.
     */
    public static CriminalDetailOffenceCell inflate(LayoutInflater layoutInflater) {
        return (CriminalDetailOffenceCell) layoutInflater.inflate(
                R.layout.profile_criminal_detail_offense_cell,
                null);
    }

    public CriminalDetailOffenceCell(Context context) {
        super(context);
    }

    public CriminalDetailOffenceCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CriminalDetailOffenceCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CriminalDetailOffenceCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Children exist only once inflation finishes, so the lookups belong here rather than in the
     * constructors. An instance built directly with a constructor keeps both fields null, and its
     * setters would fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleLabel = (TextView) findViewById(R.id.title_label);
        detailRowsContainer = (ViewGroup) findViewById(R.id.detail_lines_container);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void clearDetailRows() {
        detailRowsContainer.removeAllViews();
    }

    /**
     * Rows are added after any existing children, so the order of calls sets the display order.
     */
    public void addDetailRow(View detailRow) {
        detailRowsContainer.addView(detailRow);
    }
}
