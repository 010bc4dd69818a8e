package com.quabenix.android.profile.education;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.quabenix.android.R;

/**
 * Text view used as the trailing link row of the education list.
 */
public class ClassmatesEducationLinkCell extends AppCompatTextView {

    /**
     * Constructor for creation in source code (not from XML).
     */
    public ClassmatesEducationLinkCell(Context context) { super(context); }

    /**
     * Constructor for inflation from XML.
     */
    public ClassmatesEducationLinkCell(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    /**
     * Constructor for inflation from XML with a default style attribute.
     */
    public ClassmatesEducationLinkCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }


    /**
     * Inflates the cell from its layout resource.
     */
    static public ClassmatesEducationLinkCell inflate(LayoutInflater inflater) {
        // The layout's root must be this class or the cast fails; with no parent given, the root's
        // layout params are dropped.
        return (ClassmatesEducationLinkCell)inflater.inflate(R.layout.classmates_education_link_cell, null);
    }
}
