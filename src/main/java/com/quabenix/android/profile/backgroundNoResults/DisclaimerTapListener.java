/*
 * Called when the user taps the no-results screen's disclaimer label.
 */
package com.quabenix.android.profile.backgroundNoResults;

public interface DisclaimerTapListener {
    void disclaimerTapped();
}
