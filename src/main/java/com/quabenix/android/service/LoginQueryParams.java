package com.quabenix.android.service;

/**
 * Wrapper object class for POST and GET query parameters
 *
 */
public class LoginQueryParams extends QueryParams {

    private static final String SP_KEY_LOGINID = "loginid";
    private static final String SP_KEY_PASSWORD = "password";

    /**
     * Credentials go in the POST body, not the URL; a null or empty value is dropped.
     */
    public LoginQueryParams( String loginid, String password ) {
        putPostParam( SP_KEY_LOGINID, loginid);
        putPostParam(SP_KEY_PASSWORD, password);

    } // end of ctor





} // end of class LoginQueryParams
