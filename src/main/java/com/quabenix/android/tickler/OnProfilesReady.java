/*
 * Result callback for a search presenter; NameSearchTicklerPresenter calls onProfilesReady on
 * success and showError on error.
 */
package com.quabenix.android.tickler;

public interface OnProfilesReady {

    void onProfilesReady(TicklerItem[] profiles);

    void showError(Error error);
}
