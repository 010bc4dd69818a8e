/*
 * Displays the defendant block of a criminal record: a name line, a divider and a container of
 * detail rows, all looked up in onFinishInflate. The presenter creates the cell through inflate,
 * then either sets or hides the name and appends one row per known attribute. When no row was
 * added, it calls removeDetailRowContainer, which hides both the container and the divider.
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
import com.quabenix.android.framework.Reprecation;

public class CriminalDetailPhysicalCell extends LinearLayout {

    private TextView nameLabel;
    private View dividerLine;
    private ViewGroup detailRowsContainer;

    /**
     * The layout's root must be this class for the cast to hold. The child fields are only
     * assigned in onFinishInflate, so an instance built with a constructor would have null fields.
     */
    public static CriminalDetailPhysicalCell inflate(LayoutInflater layoutInflater) {
        return (CriminalDetailPhysicalCell) layoutInflater.inflate(
                R.layout.profile_criminal_detail_physical_cell,
                null);
    }

    public CriminalDetailPhysicalCell(Context context) {
        super(context);
    }

    public CriminalDetailPhysicalCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CriminalDetailPhysicalCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CriminalDetailPhysicalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameLabel = (TextView) findViewById(R.id.name_line);
        dividerLine = findViewById(R.id.divider_line);
        detailRowsContainer = (ViewGroup) findViewById(R.id.defendant_physical_description_container);
    }

    /**
     * The name text is passed through Reprecation.fromHtml before it is set.
     */
    public void setNameLabel(String name) {
        nameLabel.setText(Reprecation.fromHtml(name));
    }

    public void removeNameLabel() {
        nameLabel.setVisibility(GONE);
    }

    public void removeDivider() {
        dividerLine.setVisibility(GONE);
    }

    public void clearDetailRows() {
        detailRowsContainer.removeAllViews();
    }

    public void addDetailRow(View detailRow) {
        detailRowsContainer.addView(detailRow);
    }

    /**
     * Hides the divider together with the empty container, so neither takes space when the
     * defendant has no detail rows.
     */
    public void removeDetailRowContainer(){
        detailRowsContainer.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
    }
}
