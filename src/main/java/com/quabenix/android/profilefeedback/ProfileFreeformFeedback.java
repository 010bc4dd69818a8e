/*
 * Callback reporting a finished free-form dialogue's title and entered text.
 */
package com.quabenix.android.profilefeedback;

public interface ProfileFreeformFeedback {
	public abstract void logFreeformFeedback(String title, String text);
}
