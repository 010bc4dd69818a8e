/*
 * Renders one label and value pair for an offence cell, with both TextViews found in
 * onFinishInflate. The adaptor builds rows through the three-argument inflate, which inflates the
 * layout and then fills both texts. This way callers never use a row before its fields are bound.
 */
package com.quabenix.android.profile.criminal.detail;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;

public class WideDetailRow extends LinearLayout {

    private TextView fieldLabel;
    private TextView valueLabel;

    /**
     * Inflating without a parent ignores the root's layout attributes, and the parent's defaults
     * apply once the row is added. The layout root must be this class for the cast.
     */
    public static WideDetailRow inflate(LayoutInflater layoutInflater) {
        return (WideDetailRow) layoutInflater.inflate(
                R.layout.background_check_wide_detail_row,
                null);
    }

    /**
     * The value goes straight to setText; the adaptor only calls this with non-null values.
     */
    public static WideDetailRow inflate(LayoutInflater layoutInflater, String field, String value) {
        WideDetailRow wideDetailRow = inflate(layoutInflater);

        wideDetailRow.setFieldText(field);
        wideDetailRow.setValueText(value);

        return wideDetailRow;
    }

    public WideDetailRow(Context context) {
        super(context);
    }

    public WideDetailRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WideDetailRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WideDetailRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        fieldLabel = (TextView) findViewById(R.id.background_check_detail_row_field);
        valueLabel = (TextView) findViewById(R.id.background_check_detail_row_value);
    }

    public void setFieldText(String text) {
        fieldLabel.setText(text);
    }

    public void setValueText(String text) {
        valueLabel.setText(text);
    }

}
