/*
 * Sends an email and password to a LoginService and reports the result to an AccountCallResponder.
 * A response with a user logs that user in and signals success, and any error is passed on as a
 * message. A LoginService can be injected through the protected constructor; otherwise a new one
 * is built for each call with the given credentials.
 */
package com.quabenix.android.login;

import android.content.Context;
import android.util.Log;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.LoginQueryParams;
import com.quabenix.android.service.LoginService;
import com.quabenix.android.service.client.Response;

public class LoginPresenter extends BaseISearchPresenter {

    private final AccountCallResponder _callResponder;
    private LoginService _service;
    private static final String LOG_TAG = "LoginPresenter";

    public LoginPresenter(ActivityStarter activityStarter, Context context, AccountCallResponder callResponder, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        this(activityStarter, callResponder, null, appInfoProvider, userInfoProvider);
    }

    protected LoginPresenter(ActivityStarter activityStarter, AccountCallResponder callResponder, LoginService loginService, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(activityStarter, userInfoProvider, appInfoProvider);
        _callResponder = callResponder;
        _service = loginService;
    }

    public void logIn(String userName, String password) {
        // An empty username or password returns silently, and no callback is made.
        if (userName.isEmpty() || password.isEmpty()) return;

        LoginService service = _service == null ? new LoginService(new LoginQueryParams(userName, password), this, _appInfoProvider, _userInfoProvider) : _service;
        service.login();
    }

    @Override
    public void success(Response response) {
        // A success response without a user is ignored, so the responder hears nothing.
        if (response.user != null) {
            Log.d(LOG_TAG, "UIP: " + _userInfoProvider.userLoggedIn());
            _userInfoProvider.loginUser(response.user);
            _callResponder.success();
        }
    }

    @Override
    public void error(Error error) {
        Log.e(LOG_TAG, "error logging in: " + error);
        String message = error.getMessage();
        // Server validation failures are replaced by a fixed readable message; any other error
        // text is passed on unchanged.
        if (error.getMessage().contains(ForgotPasswordPresenter.INPUT_ELEMENT_VALIDATION_FAILED)) {
            message = "Login information is not correct.";
        }
        _callResponder.callError(message);
    }

}
