/*
 * A LinearLayout row that shows one field label and its value. It is built by inflating the
 * background_check_detail_row layout, whose root must be this class for the cast to hold.
 * onFinishInflate looks up the two TextViews, so the setters only work on rows created through
 * inflation.
 */
package com.quabenix.android.profile.civil.detail;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;

public class DetailRow extends LinearLayout {
    // Views
    private TextView fieldLabel;
    private TextView valueLabel;

    // Inflation

    public static DetailRow inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the row is not attached; the caller adds it to a
        // container.
        return (DetailRow) inflater.inflate(R.layout.background_check_detail_row, null);
    }

    public static DetailRow inflate(LayoutInflater inflater, String field, String value) {
        DetailRow row = DetailRow.inflate(inflater);
        row.setFieldText(field);
        row.setValueText(value);
        return row;
    }

    // Initialization

    public DetailRow(Context context) {
        super(context);
    }

    public DetailRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DetailRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Lifecycle

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The setters depend on these lookups, which only run when the row is inflated from XML.
        fieldLabel = (TextView) findViewById(R.id.background_check_detail_row_field);
        valueLabel = (TextView) findViewById(R.id.background_check_detail_row_value);
    }

    // Data

    public void setFieldText(String text) {
        fieldLabel.setText(text);
    }

    public void setValueText(String text) {
        valueLabel.setText(text);
    }
}
