/*
 * Callback that hands a looked-up PhoneInfo result to its listener.
 */
package com.quabenix.android.callerid;

import com.quabenix.android.phone.PhoneInfo;

public interface OnPhoneInfoReceived {
    void onPhoneInfoReceived(PhoneInfo phoneInfo);
}
