/*
 * Sets method=resetpassword and the login id as GET parameters for a password reset.
 */
package com.quabenix.android.service;

public class ForgotPasswordQueryParams extends QueryParams {
    public ForgotPasswordQueryParams(String loginId) {
        putGetParam("method", "resetpassword");
        putGetParam("loginid", loginId);
    }
}
