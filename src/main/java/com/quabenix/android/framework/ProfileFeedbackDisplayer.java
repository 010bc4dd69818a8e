package com.quabenix.android.framework;

import android.view.View;

import com.quabenix.android.dialogue.InteliusDialogueModel;

/**
 * Displays feedback to the user.
 */
public interface ProfileFeedbackDisplayer {
    /**
     * Displays the given message to the user.
     * @param message the user message.
     */
    public void showMessage(InteliusDialogueModel message);

    /**
     * Shows the given free text to the user.
     */
    public void showFreeForm(String text);

    /**
     * Shows a thank-you to the user.
     */
    public void showThankYou();

    /**
     * @return a view to show as the feedback cell
     */
    public View createFeedbackCell();
}
