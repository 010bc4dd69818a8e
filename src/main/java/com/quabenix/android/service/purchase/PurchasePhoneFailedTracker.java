/*
 * Failed-purchase queue tied to the "phone" type, whose rows the background retry resends.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

public class PurchasePhoneFailedTracker extends PurchaseFailedTracker {
    public PurchasePhoneFailedTracker(Context context) {
        super(context, TYPE_PHONE);
    }
}
