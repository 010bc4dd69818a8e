/*
 * Callback for a screen that receives one tickler item as a header, in addition to the phone
 * updates it extends.
 */
package com.quabenix.android.tickler;

import com.quabenix.android.phone.UpdatablePhoneHost;

public interface OnHeaderReady extends UpdatablePhoneHost {
    void onHeaderReady(TicklerItem item);
}
