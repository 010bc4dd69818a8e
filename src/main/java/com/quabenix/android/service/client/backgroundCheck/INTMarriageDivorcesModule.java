/*
 * Report module holding a list of marriage and divorce records; the getter turns a null list into
 * an empty one and returns it read-only.
 */
package com.quabenix.android.service.client.backgroundCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTMarriageDivorcesModule extends INTReportModule {
    private List<INTMarriageDivorceRecord> marriageDivorces;

    public List<INTMarriageDivorceRecord> getMarriageDivorces() {
        if ( marriageDivorces == null ) marriageDivorces = new ArrayList<INTMarriageDivorceRecord>(0);
        return Collections.unmodifiableList(marriageDivorces);
    }
}
