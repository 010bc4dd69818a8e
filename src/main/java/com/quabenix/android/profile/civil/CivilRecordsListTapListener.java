/*
 * Callback through which each list row reports a More Details tap, passing that row's record.
 */
package com.quabenix.android.profile.civil;

import com.quabenix.android.service.client.backgroundCheck.INTCivilRecord;

public interface CivilRecordsListTapListener {
    void moreDetailsButtonTapped(INTCivilRecord civilRecord);
}
