/*
 * Failed-purchase queue tied to the "person" type, used for profile purchases and their retries.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

public class PurchasePersonFailedTracker extends PurchaseFailedTracker {
    public PurchasePersonFailedTracker(Context context) {
        super(context, TYPE_PERSON);
    }
}
