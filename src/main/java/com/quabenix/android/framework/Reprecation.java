/*
 * Parses an HTML string into styled text, choosing the Html.fromHtml overload that the running
 * Android version supports.
 */
package com.quabenix.android.framework;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class Reprecation {
    public static Spanned fromHtml(String stringBlock) {
        // API 24 and later take a flags argument; legacy mode keeps the older parsing behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(stringBlock, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(stringBlock);
        }
    }
}
