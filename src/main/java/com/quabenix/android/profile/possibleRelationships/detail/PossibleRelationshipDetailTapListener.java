package com.quabenix.android.profile.possibleRelationships.detail;

/**
 * Implemented by the presenter. The activity forwards its clicks here.
 */
public interface PossibleRelationshipDetailTapListener {
    /**
     * Handle an event when the View Profile button is tapped.
     */
    void viewProfileButtonTapped();

    /**
     * Handle an event when the disclaimer text is tapped.
     */
    void disclaimerTextTapped();
}
