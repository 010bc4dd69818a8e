/*
 * Callback for a screen that can reload the profile it currently shows.
 */
package com.quabenix.android.tickler;

public interface ProfileRefresher {
    void refreshProfile();
}
