/*
 * Shows a clear icon on the right of an EditText only while it holds text. The icon is set with
 * intrinsic bounds before each change, and removed after the change if the field is empty.
 */
package com.quabenix.android.common;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class INTTextWatcher implements TextWatcher {

    private EditText textView;
    private Drawable icon;

    public INTTextWatcher(EditText textView, Drawable icon) {
        this.textView = textView;
        this.icon = icon;
        // Sets the starting state from any text already in the field; the drawable keeps its
        // current bounds.
        this.textView.setCompoundDrawables(null, null, (textView.getText().toString().equals("") ? null : this.icon), null);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Gives the icon intrinsic bounds, so the setCompoundDrawables call in afterTextChanged
        // draws it at its proper size.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs once the edit is done; clearing the field removes the icon.
        textView.setCompoundDrawables(null, null, (textView.getText().toString().equals("") ? null : icon), null);
    }
}
