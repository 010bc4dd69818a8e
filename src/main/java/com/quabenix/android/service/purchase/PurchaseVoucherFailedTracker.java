/*
 * Its "voucher" type fails the base check and becomes "other", so this tracker never inserts rows.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

public class PurchaseVoucherFailedTracker extends PurchaseFailedTracker {
    public PurchaseVoucherFailedTracker(Context context) {
        super(context, TYPE_VOUCHER);
    }
}
