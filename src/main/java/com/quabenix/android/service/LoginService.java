package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

/**
 * Service for the login call to the server
 *
 */
public class LoginService extends BasePremierService {
    private static final String METHOD = "method";

    protected QueryParams queryParams;


    public LoginService( LoginQueryParams loginQueryParams, ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super( searchListener, appInfoProvider, userInfoProvider);
        // This is the caller's object, and login() adds the "method" key to it.
        queryParams=loginQueryParams;
    } // end of ctor

	public void login() {
        // Overwrites any "method" the caller put in, so the call is always a login.
        queryParams.putGetParam(METHOD, "login");
        super.callService("user", queryParams);
    } // end of login


} // end of class LoginService
