/*
 * Null-tolerant helpers that change a view's visibility or text; passing a null view makes each
 * call do nothing.
 */
package com.quabenix.android.common;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    //(view, View.GONE), (view, View.INVISIBLE)
    static public void hideView(View v, int visibility) {
        // Only GONE or INVISIBLE are applied; any other value, VISIBLE included, is ignored.
        if ((v != null) && ((visibility == View.GONE) || (visibility == View.INVISIBLE))) {
            v.setVisibility(visibility);
        }
    }

    static public void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    static public void setText(TextView v, String text) {
        if (v != null) {
            v.setText(text);
        }
    }
}
