/*
 * Shows a message as a dialogue model, as plain text, or from a string resource.
 */
package com.quabenix.android.framework;

import android.support.annotation.StringRes;

import com.quabenix.android.dialogue.InteliusDialogueModel;

public interface IMessenger {
    void showMessage(InteliusDialogueModel model);

    void showMessage(String message);

    void showMessage(@StringRes int resId);
}
