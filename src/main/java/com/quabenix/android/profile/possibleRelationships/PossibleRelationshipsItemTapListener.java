/*
 * A callback through which a list row reports a details tap, passing along that row's relationship
 * analysis.
 */
package com.quabenix.android.profile.possibleRelationships;

import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;

public interface PossibleRelationshipsItemTapListener{
    void moreDetailsButtonTapped(INTRelationshipAnalysis item);
}
