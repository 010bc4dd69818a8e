/*
 * Turns the right-hand compound drawable of an EditText into a clear button. Releasing a touch
 * over that icon empties the field and removes the icon.
 */
package com.quabenix.android.common;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class INTOnTouchListener implements View.OnTouchListener {

    private EditText textView;
    private Drawable icon;

    public INTOnTouchListener(EditText textView, Drawable icon) {
        this.textView = textView;
        this.icon = icon;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 is the right drawable; when no icon is shown, there is nothing to tap.
        if(textView.getCompoundDrawables()[2] == null){
            return false;
        }
        if(event.getAction() != MotionEvent.ACTION_UP){
            return false;
        }
        // Hit test: the touch x must fall within the icon's intrinsic width, to the left of the
        // right padding.
        if(event.getX() > textView.getWidth() - textView.getPaddingRight() - icon.getIntrinsicWidth()){
            textView.setText("");
            textView.setCompoundDrawables(null, null, null, null);
        }
        // Always returns false, so the EditText still handles the touch normally.
        return false;
    }
}
