/*
 * Callback through which account calls report success, or failure with a message.
 */
package com.quabenix.android.login;

public interface AccountCallResponder {
    void success();
    void callError(String error);
}
