/*
 * A text view with the three usual constructors, so layouts can inflate it by class name.
 */
package com.quabenix.android.profile;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.quabenix.android.R;

public class TappableLinkCell extends AppCompatTextView {
	public TappableLinkCell(Context context) {
		super(context);
	}

	public TappableLinkCell(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

	}

	public TappableLinkCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	/**
	 * Inflates tappable_link_cell with no parent; the cast requires that layout's root to be this
	 * class.
	 */
	public static TappableLinkCell inflate(LayoutInflater inflater) {
		return (TappableLinkCell) inflater.inflate(R.layout.tappable_link_cell, null);
	}
}
