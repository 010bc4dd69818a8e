/*
 * Civil-records section of a background report. It extends INTReportModule with an optional state
 * and a list of civil records, and a missing list is replaced with an empty one on first read.
 */
package com.quabenix.android.service.client.backgroundCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTCivilRecordsModule extends INTReportModule {

    private String state;
    private List<INTCivilRecord> civilRecords;

    public String getState() {
        return state;
    }

    public boolean isSingleState() {
        // A module counts as single-state whenever any state value is present, even an empty
        // string.
        return state != null;
    }

    public List<INTCivilRecord> getCivilRecords() {
        // The first call replaces a missing list with an empty one. Later calls return views of
        // that same list, never null, and callers cannot modify it.
        if (civilRecords == null) {
            civilRecords = new ArrayList<>(0);
        }

        return Collections.unmodifiableList(civilRecords);
    }
}
