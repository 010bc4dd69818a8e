/*
 * Runs sign-up in two steps: CreateAccount stores the credentials and starts a create-account
 * request, and the shared success callback then starts a login with the same email and password.
 * The pendingCall field holds the simple class name of the service whose reply is expected, which
 * is how success tells the two replies apart. Outcomes go to the AccountCallResponder, whose
 * callError receives either a rewritten message or the server's own text.
 */
package com.quabenix.android.account;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.login.AccountCallResponder;
import com.quabenix.android.service.CreateAccountService;
import com.quabenix.android.service.LoginQueryParams;
import com.quabenix.android.service.LoginService;
import com.quabenix.android.service.client.Response;

/**
 * Creates an account and then logs the new user in.
 */
public class CreateAccountPresenter extends BaseISearchPresenter {
    private final AccountCallResponder accountCallResponder;
    /**
     * Kept from CreateAccount so the follow-up login in success can reuse the same credentials.
     */
    private String email;
    private String password;
    /**
     * Simple class name of the service whose response is awaited; null until CreateAccount runs.
     */
    private String pendingCall;

    public CreateAccountPresenter(ActivityStarter activityStarter,
                                  AccountCallResponder accountCallResponder,
                                  AppInfoProvider appInfoProvider,
                                  UserInfoProvider userInfoProvider) {
        super(activityStarter, userInfoProvider, appInfoProvider);
        this.accountCallResponder = accountCallResponder;
    }

    public void CreateAccount(String email, String password) {
        this.email = email;
        this.password = password;
        LoginQueryParams createAccountParam = new LoginQueryParams(this.email, this.password);
        CreateAccountService createAccountService = new CreateAccountService(createAccountParam, this, _appInfoProvider, _userInfoProvider);
        // Set before createAccount() is called, so it is already in place even if the service
        // calls success before returning.
        pendingCall = CreateAccountService.class.getSimpleName();
        createAccountService.createAccount();
    }

    /**
     * After a create response, logs in once with the same credentials. The login response finds
     * pendingCall set to LoginService and reports success, so the login is never repeated.
     */
    public void success(Response response) {
        // An already logged-in user gets success reported at once, with no login request.
        if (_userInfoProvider.userLoggedIn())
            accountCallResponder.success();
        else if (pendingCall.equals(CreateAccountService.class.getSimpleName())) {
            pendingCall = LoginService.class.getSimpleName();
            LoginQueryParams loginQueryParams = new LoginQueryParams(email, password);
            LoginService loginService = new LoginService(loginQueryParams, this, _appInfoProvider, _userInfoProvider);
            loginService.login();
        } else
            accountCallResponder.success();
    }

    /**
     * A message containing "already exists" in any letter case is replaced with a fixed text,
     * other messages pass through, and a null error gets a generic retry text.
     */
    public void error(Error response) {
        // TODO: Move these string to strings.xml
        if (response != null)
            if (response.getMessage().toLowerCase().contains("already exists"))
                accountCallResponder.callError("An account with this email already exists.");
            else
                accountCallResponder.callError(response.getMessage());
        else
            accountCallResponder.callError("There is an error. Please try again later.");
    }
}
