/*
 * Receiver for a finished array of call-log results.
 */
package com.quabenix.android.framework;

import com.quabenix.android.search.CallLogItem;

public interface CallLogInterface {

    void updateCallLogData(CallLogItem[] result);
}
