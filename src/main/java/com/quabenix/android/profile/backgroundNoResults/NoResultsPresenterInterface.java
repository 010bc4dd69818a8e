/*
 * Contract each no-results presenter fulfils to fill the activity's views.
 */
package com.quabenix.android.profile.backgroundNoResults;

public interface NoResultsPresenterInterface {
    void init(BackgroundNoResultsActivity activity, String name, String stateInitials);
}
