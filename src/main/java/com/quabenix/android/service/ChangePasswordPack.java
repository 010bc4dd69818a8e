/*
 * Builds a password-change request. The method name goes in the GET parameters, and both passwords
 * go in the POST parameters.
 */
package com.quabenix.android.service;

public class ChangePasswordPack extends QueryParams {
    private static final String SP_KEY_OLD_PASSWORD = "oldpassword";
    private static final String SP_KEY_NEW_PASSWORD = "newpassword";
    private static final String METHOD = "updatepassword";

    public ChangePasswordPack(String oldPassword, String newPassword) {
        putGetParam("method", METHOD);
        // Putting the passwords in the POST map keeps them out of the GET parameters that are
        // built into the request URL.
        putPostParam(SP_KEY_OLD_PASSWORD, oldPassword);
        putPostParam(SP_KEY_NEW_PASSWORD, newPassword);
    }
}
