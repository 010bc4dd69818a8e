/*
 * Resets a password in two server steps. It checks the entered values locally, logs in with the
 * email and temporary password, and on login success changes the password from the temporary one
 * to the new one. The two passwords are held in fields between resetPassword and success, because
 * the login callback carries no passwords. Messages reach the user through the IMessenger, and the
 * modal activity is finished once the change succeeds. A ChangePasswordService can be injected
 * through the protected constructor; otherwise success builds one with its own listener.
 */
package com.quabenix.android.login;

import android.util.Log;

import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.IModalActivity;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.service.ChangePasswordService;
import com.quabenix.android.service.ISearchListener;
import com.quabenix.android.service.LoginQueryParams;
import com.quabenix.android.service.LoginService;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;

public class ForgotPasswordPresenter extends BaseISearchPresenter {
    private static final String LOG_TAG = ForgotPasswordActivity.class.getSimpleName();
    private final AccountCallResponder accountCallResponder;

    /**
     * Null when built through the public constructor; success then creates a service for each
     * call.
     */
    private final ChangePasswordService service;
    private final IModalActivity modalActivity;
    private final IMessenger messenger;
    /**
     * Set only after validation passes. success clears temporaryPassword after sending the change,
     * so a second login success without a new resetPassword does nothing.
     */
    private String temporaryPassword;
    private String newPassword;

    public static final String AUTHENTICATION_FAILED = "Authencation failed";
    public static final String INPUT_ELEMENT_VALIDATION_FAILED = "Input element validation failed";

    protected ForgotPasswordPresenter(ActivityStarter activityStarter, ChangePasswordService changePasswordService, IModalActivity modalActivity, AccountCallResponder accountCallResponder, IMessenger messenger, AppInfo appInfo, UserInfo userPrefs) {
        super(activityStarter, userPrefs, appInfo);
        service = changePasswordService;
        this.modalActivity = modalActivity;
        this.accountCallResponder = accountCallResponder;
        this.messenger = messenger;
    }

    public ForgotPasswordPresenter(IModalActivity modalActivity, AccountCallResponder accountCallResponder, IMessenger messenger, AppInfo appInfo, UserInfo userPrefs) {
        // The modal activity is cast to ActivityStarter, so whatever is passed must implement both
        // interfaces or the cast throws ClassCastException.
        this((ActivityStarter) modalActivity, null, modalActivity, accountCallResponder, messenger, appInfo, userPrefs);
    }

    public void resetPassword(String email, String temporaryPassword, String newPassword, String confirmPassword) {
        // An empty email stops here with a message before any other check.
        if (email.isEmpty()) {
            messenger.showMessage(R.string.please_enter_email);
            return;
        }

        if (passwordFailsValidation(temporaryPassword, newPassword, confirmPassword)) return;

        if (newPassword.equals(confirmPassword)) {
            // Stored so success can send them once the login with the temporary password succeeds.
            this.temporaryPassword = temporaryPassword;
            this.newPassword = newPassword;
            //  Log in with the temporary password first; the password change is made in success() below
            new LoginService(new LoginQueryParams(email, this.temporaryPassword), this, _appInfoProvider, _userInfoProvider).login();
        } else {
            messenger.showMessage(R.string.passwords_do_not_match);
        }
    }

    /**
     * Returns true after showing the message of the first rule that fails. The rules run in this
     * order: all three fields non-empty, new equals confirm, has a digit, has a letter, at least 8
     * characters, differs from the temporary password. For example, "abc1" fails only at the
     * length check, and "abcdefg1" passes unless it equals the temporary password.
     */
    private boolean passwordFailsValidation(String temporaryPassword, String newPassword, String confirmPassword) {
        if (temporaryPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
            Log.v(LOG_TAG, "changePassword: Required fields missing");
            messenger.showMessage(R.string.all_fields_required);
            return true;
        }
        if (!newPassword.equals(confirmPassword)) {
            Log.v(LOG_TAG, "changePassword: Passwords must match");
            messenger.showMessage(R.string.passwords_do_not_match);
            return true;
        }

        // matches must cover the whole string, so .* on both sides lets the digit sit anywhere.
        if (!newPassword.matches(".*\\d.*")) {
            Log.v(LOG_TAG, "changePassword: Passwords must contain a number");
            messenger.showMessage(R.string.passwords_must_contain_a_number);
            return true;
        }
        if (!newPassword.matches(".*[a-zA-Z].*")) {
            Log.v(LOG_TAG, "changePassword: Passwords must contain a letter");
            messenger.showMessage(R.string.passwords_must_contain_a_letter);
            return true;
        }
        if (newPassword.length() < 8) {
            Log.v(LOG_TAG, "changePassword: Passwords must be >= 8 characters");
            messenger.showMessage(R.string.password_min_length);
            return true;
        }
        if (newPassword.equals(temporaryPassword)) {
            Log.v(LOG_TAG, "changePassword: Current password == new password");
            messenger.showMessage(R.string.new_password_must_be_different_than_current);
            return true;
        }
        return false;
    }

    @Override
    public void success(Response response) {
        // Acts only when the user is logged in after the login and both passwords are still held;
        // otherwise the login success is ignored.
        if (_userInfoProvider.userLoggedIn() && temporaryPassword != null && newPassword != null) {
            ChangePasswordService service = this.service == null ? new ChangePasswordService(new ISearchListener() {
                @Override
                public void success(Response response) {
                    messenger.showMessage(R.string.forgot_password_success);
                    modalActivity.finish();
                }

                @Override
                public void error(Error error) {
                    String errorMessage = error.getMessage();
                    // Server error text is matched by substring to choose a specific message; any
                    // other error gets the generic reset error.
                    if (errorMessage.contains("New password must not match any previous password")) {
                        messenger.showMessage(R.string.previous_passwords_cannot_be_reused);
                        return;
                    }
                    if(errorMessage.contains("New password must not be the same as the current password.")) {
                        messenger.showMessage(R.string.new_password_must_be_different_than_current);
                        return;
                    }
                    messenger.showMessage(R.string.forgot_password_error);
                }

                @Override public void updateSubscriptionStatus(Subscription subscription) {}

                @Override public void showWebView(String initUrl) {}
            }, _appInfoProvider, _userInfoProvider) : this.service;

            // The new password is sent twice, as both the new and the confirmation value.
            service.changePassword(temporaryPassword, newPassword, newPassword);
            // Clearing only the temporary password is enough to make the guard above fail on a
            // repeat success.
            this.temporaryPassword  = null;
        }
    }

    /**
     * Handles login failures. A message without the validation-failed text gets the generic error.
     * A message with it shows "incorrect temporary password" only if it also holds the
     * authentication-failed text, and the generic error otherwise.
     */
    @Override
    public void error(Error error) {
        Log.e(LOG_TAG, error.getMessage());
        String errorMessage = error.getMessage();
        if (!errorMessage.contains(INPUT_ELEMENT_VALIDATION_FAILED)) {
            messenger.showMessage(R.string.forgot_password_error);
            return;
        }
        if (errorMessage.contains(AUTHENTICATION_FAILED)) {
            messenger.showMessage(R.string.incorrect_temporary_password);
            return;

        }
        messenger.showMessage(R.string.forgot_password_error);

    }
}
