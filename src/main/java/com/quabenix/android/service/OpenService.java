package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

/**
 *  Service for call to open to the server
 *
 */
public class OpenService extends BasePremierService {
    private static final String METHOD = "method";

    /**
     * Reuses the install param type; only the "method" value differs.
     */
    protected QueryParams queryParams = new InstallSearchQueryParams();


    public OpenService( ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super( searchListener, appInfoProvider, userInfoProvider);
    } // end of ctor

	public void open() {
        // Same "user" call as install, told apart only by this value.
        queryParams.putGetParam(METHOD, "open");
        super.callService("user", queryParams);
    } // end of open


} // end of class OpenService
