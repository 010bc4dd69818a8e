package com.quabenix.android.framework;

/**
 * Interface to encapsulate common actions available for displaying/notifying user of modal content.
 */
public interface AlertDisplayer {

    /**
     * Display trial message.
     */

    void displayTrial();

    /**
     * Display trial expired message.
     */
    void displayExpired();

    /**
     * Shows the page at initUrl to the user.
     */
    void showWebView(String initUrl);
}
