package com.quabenix.android.tickler;

/**
 * Acts as the interface that the Tickler view will use to interact with the user.
 */
public interface TicklerActivityInterface {
	/**
	 * Updates the Activity to show a set of profiles
	 * representing records of users.
	 * @param items A set of TicklerItems.
	 * @param serviceTitle The string that should be appended to the
	 * title of the Activity. Generally this should be the `searchTerm`.
	 */
	public void showProfiles(TicklerItem[] items, String serviceTitle);
	
	/**
	 * Presents an error to the user.
	 * @param error The error to present.
	 */
	public void showError(Error error);
}
