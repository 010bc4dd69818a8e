/*
 * Holds the list of background reports along with how many more are available. Missing values are
 * replaced with safe defaults when read.
 */
package com.quabenix.android.service.client.backgroundCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTBackgroundReportCollection {

    private Integer available;
    private List<INTBackgroundReport> report;

    /**
     * Reports 0 when no count was provided.
     */
    public Integer countAvailable()
    {
        if (available == null) {
            return 0;
        }

        return available;
    }

    /**
     * Never returns null: a missing list becomes an empty read-only list, and a present list is
     * wrapped so callers cannot change it through the result.
     */
    public List<INTBackgroundReport> reports() {
        if (report == null) {
            return Collections.unmodifiableList(new ArrayList<INTBackgroundReport>());
        }
        return Collections.unmodifiableList(this.report);
    }
}
