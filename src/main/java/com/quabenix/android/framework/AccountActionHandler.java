/*
 * Turns forgot-password and create-account requests into screen changes and messages.
 * forgotPassword rejects an empty address with a message. Otherwise it calls
 * ForgotPasswordService, and the listener either opens ForgotPasswordActivity on success or shows
 * one of two messages on error. createAccount opens CreateAccountActivity directly. Both flows
 * pass the address to the next screen under the same extra key.
 */
package com.quabenix.android.framework;

import com.quabenix.android.account.CreateAccountActivity;
import com.quabenix.android.login.ForgotPasswordActivity;
import com.quabenix.android.service.ForgotPasswordService;
import com.quabenix.android.service.ISearchListener;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;

import java.util.HashMap;
import java.util.Map;

public class AccountActionHandler {

    private ActivityStarter _activityStarter;

    private IMessenger _messageDisplayer;
    private AppInfoProvider _appInfoProvider;
    private UserInfoProvider _userInfoProvider;

    /**
     * Extra key for the address, so ForgotPasswordActivity and CreateAccountActivity both receive
     * it under this name.
     */
    private static final String EMAIL = "email";

    public AccountActionHandler(ActivityStarter activityStarter, IMessenger messageDisplayer, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        _activityStarter = activityStarter;
        _messageDisplayer = messageDisplayer;
        _appInfoProvider = appInfoProvider;
        _userInfoProvider = userInfoProvider;
    }

    public void forgotPassword(String username) {
        // Only a zero-length string is caught here, so an address made of spaces still reaches the
        // service. The username must not be null.
        if (username.isEmpty()){
            _messageDisplayer.showMessage("Please enter an email address.");
        } else {
            ISearchListener listener = new ISearchListener() {
                @Override
                public void success(Response response) {
                    // Runs when the service reports success. The captured username is the same one
                    // sent in the request, and it is passed on under EMAIL.
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put(EMAIL, username);
                    _activityStarter.nextActivity(parameters, ForgotPasswordActivity.class);
                }

                @Override
                public void error(Error e) {
                    // Errors whose message contains "No user exists" get the account-not-found
                    // text. Every other error gets the generic apology.
                    if (e.getMessage().contains("No user exists")) {
                        _messageDisplayer.showMessage("Sorry, but we couldn't find an account with that e-mail address. Please try again.");
                    } else {
                        _messageDisplayer.showMessage("We apologize. Something went wrong, please try again");
                    }
                }

                @Override
                public void updateSubscriptionStatus(Subscription subscription) {

                }

                @Override
                public void showWebView(String initUrl) {

                }
            };
            // A new service is built for each request. Its result comes back only through the
            // listener above, not as a return value.
            new ForgotPasswordService(listener, _appInfoProvider, _userInfoProvider).forgotPassword(username);
        }
    }

    public void createAccount(String email) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(EMAIL, email);
        _activityStarter.nextActivity(parameters, CreateAccountActivity.class);
    }
}
