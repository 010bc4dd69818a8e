/*
 * Report module holding relationship analyses; the getter replaces a null list with an empty one
 * and returns a view callers cannot modify.
 */
package com.quabenix.android.service.client.backgroundCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTMarriagePredictionModule extends INTReportModule {
    private List<INTRelationshipAnalysis> relationshipAnalyses;

    public List<INTRelationshipAnalysis> getRelationshipAnalyses() {
        if (relationshipAnalyses == null) {
            relationshipAnalyses = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(relationshipAnalyses);
    }
}
