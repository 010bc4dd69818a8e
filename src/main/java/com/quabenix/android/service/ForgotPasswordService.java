/*
 * Requests a password reset by sending a ForgotPasswordQueryParams for the given login id to the
 * "user" endpoint.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

public class ForgotPasswordService extends BasePremierService
{
    public ForgotPasswordService(ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider)
    {
        super(searchListener, appInfoProvider, userInfoProvider);
    }

    /**
     * A new pack is built on each call, so the login id is chosen per call rather than at
     * construction.
     */
    public void forgotPassword(String loginId)
    {
        super.callService("user", new ForgotPasswordQueryParams(loginId));
    }
}
