/*
 * Adds a clear icon to phone-number formatting. While text is being edited, the icon is set with
 * intrinsic bounds. After each change, the icon stays only if the field still has text, so an
 * empty field never shows it.
 */
package com.quabenix.android.common;

import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.widget.EditText;

public class INTPhoneTextWatcher extends PhoneNumberFormattingTextWatcher {

    private EditText textView;
    private Drawable icon;

    public INTPhoneTextWatcher(EditText textView, Drawable icon) {
        this.textView = textView;
        this.icon = icon;
        // The initial icon follows the current text; setCompoundDrawables uses whatever bounds the
        // drawable already has.
        this.textView.setCompoundDrawables(null, null, (textView.getText().toString().equals("") ? null : this.icon), null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The formatter runs first, so the emptiness check sees the formatted text.
        super.afterTextChanged(s);
        textView.setCompoundDrawables(null, null, (textView.getText().toString().equals("") ? null : icon), null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        // Setting the icon with intrinsic bounds gives the drawable the bounds that the later
        // setCompoundDrawables calls depend on.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

}
