package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

/**
 * Service for the install call to the server
 *
 */
public class InstallService extends BasePremierService {
    /**
     * Sent as a GET param; its value picks the action on the "user" call.
     */
    private static final String METHOD = "method";

    protected QueryParams queryParams = new InstallSearchQueryParams();


    public InstallService( ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super( searchListener, appInfoProvider, userInfoProvider);
    } // end of ctor

	public void install() {
        // The params object belongs to this instance, so calling install() again overwrites the
        // same key instead of adding another.
        queryParams.putGetParam(METHOD, "install");
        super.callService("user", queryParams);
    } // end of install


} // end of class InstallService
