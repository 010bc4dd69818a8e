/*
 * A host contract that extends `UpdateableHost` with a callback taking an array of relationship
 * analyses.
 */
package com.quabenix.android.profile.possibleRelationships;

import com.quabenix.android.profile.UpdateableHost;
import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;

public interface UpdatablePossibleRelationshipsHost extends UpdateableHost{

    void updateHost(INTRelationshipAnalysis[] analyses);
}
