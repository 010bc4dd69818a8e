/*
 * Validates a password change locally, hands it to ChangePasswordService, and turns the result
 * into user-facing messages. Local failures and error results both reach the IMessenger as string
 * resource ids, and a successful result is forwarded to the AccountCallResponder. The service is
 * created with this presenter as its first argument, and the overridden success and error methods
 * handle the outcome.
 */
package com.quabenix.android.account;

import android.util.Log;

import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.IModalActivity;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.login.AccountCallResponder;
import com.quabenix.android.service.ChangePasswordService;
import com.quabenix.android.service.client.Response;

public class ChangePasswordPresenter  extends BaseISearchPresenter {
    private final static String LOG_TAG = ChangePasswordPresenter.class.getSimpleName();

    private IMessenger messageSender;
    private IModalActivity modalActivity;
    private ChangePasswordService passwordService;
    private AccountCallResponder accountResponder;
    private AppInfoProvider appInfoProvider;
    private UserInfoProvider userInfoProvider;

    /**
     * Allows a service to be injected; passing null makes changePassword build a new one on each
     * call.
     */
    protected ChangePasswordPresenter(ActivityStarter activityStarter, ChangePasswordService passwordService,
                                      IModalActivity modalActivity, IMessenger messageSender, AccountCallResponder accountResponder,
                                      AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(activityStarter, userInfoProvider, appInfoProvider);
        this.passwordService = passwordService;
        this.modalActivity = modalActivity;
        this.messageSender = messageSender;
        this.accountResponder = accountResponder;
        this.appInfoProvider = appInfoProvider;
        this.userInfoProvider = userInfoProvider;

    }

    /**
     * modalActivity must also implement ActivityStarter, because the cast in this delegation
     * throws ClassCastException at construction time otherwise.
     */
    public ChangePasswordPresenter(IModalActivity modalActivity, IMessenger messageSender, AccountCallResponder accountResponder, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        // The activity itself is the activity starter. No service is passed, so each
        // changePassword call builds its own service.
        this((ActivityStarter) modalActivity, null, modalActivity, messageSender, accountResponder, appInfoProvider, userInfoProvider);
    }

    public void changePassword(String oldInput, String newInput, String confirmInput) {
        // When validation fails it has already shown its message, so the method just returns and
        // no service call is made.
        if(passwordFailsValidation(oldInput, newInput, confirmInput)) return;

        // a fresh service is used per call unless one was injected
        ChangePasswordService service = passwordService;
        if (service == null) {
            service = new ChangePasswordService(this, appInfoProvider, userInfoProvider);
        }
        service.changePassword(oldInput, newInput, confirmInput);

    }

    /**
     * Returns true on the first failing rule, after showing its message, and false only if every
     * rule passes. Emptiness is checked first, then whether new and confirmation match, then
     * digit, letter, length, and finally reuse of the current password. For example, a matching
     * "password" fails the digit rule, "pass1" fails the length rule, and "abcd1234" as both old
     * and new reaches the final check.
     */
    private boolean passwordFailsValidation(String oldInput, String newInput, String confirmInput) {
        if (oldInput.isEmpty() || newInput.isEmpty() || confirmInput.isEmpty()) {
            Log.v(LOG_TAG, "changePassword: Required fields missing");
            messageSender.showMessage(R.string.all_fields_required);
            return true;
        }

        if (!newInput.equals(confirmInput)) {
            Log.v(LOG_TAG, "changePassword: Passwords must match");
            messageSender.showMessage(R.string.passwords_do_not_match);
            return true;
        }

        if (!newInput.matches(".*\\d.*")) {
            Log.v(LOG_TAG, "changePassword: Passwords must contain a number");
            messageSender.showMessage(R.string.passwords_must_contain_a_number);
            return true;
        }

        if (!newInput.matches(".*[a-zA-Z].*")) {
            Log.v(LOG_TAG, "changePassword: Passwords must contain a letter");
            messageSender.showMessage(R.string.passwords_must_contain_a_letter);
            return true;
        }

        if (newInput.length() < 8) {
            Log.v(LOG_TAG, "changePassword: Passwords must be >= 8 characters");
            messageSender.showMessage(R.string.password_min_length);
            return true;
        }

        // An exact, case-sensitive comparison, so "Abcd1234" is treated as different from
        // "abcd1234".
        if (newInput.equals(oldInput)) {
            Log.v(LOG_TAG, "changePassword: Current password == new password");
            messageSender.showMessage(R.string.new_password_must_be_different_than_current);
            return true;
        }

        return false;
    }

    @Override
    public void success(Response response) {
        // The response content is not used; only the fact of success is forwarded.
        accountResponder.success();
    }


    /**
     * Texts searched for inside service error messages. Any message that contains none of them
     * gets the generic change-password error.
     */
    public final static String OLD_PASSWORD_DOES_NOT_MATCH = "Old password does not match";
    public final static String NEW_PASSWORD_MUST_BE_NEW = "New password must not be the same as the current password.";
    public final static String PREVIOUS_PASSWORD_ERROR = "New password must not match any previous password";

    @Override
    public void error(Error error){
        Log.d(LOG_TAG, "Error!!" + error);
        String errorMessage = error.getMessage();

        // Matching uses contains, so each text may be part of a longer message. The first matching
        // branch wins if a message holds more than one.
        if (errorMessage.contains(OLD_PASSWORD_DOES_NOT_MATCH)) {
            messageSender.showMessage(R.string.incorrect_password);
        } else if (errorMessage.contains(PREVIOUS_PASSWORD_ERROR)) {
            messageSender.showMessage(R.string.previous_passwords_cannot_be_reused);
        } else if (errorMessage.contains(NEW_PASSWORD_MUST_BE_NEW)) {
            messageSender.showMessage(R.string.new_password_must_be_different_than_current);
        } else {
            messageSender.showMessage(R.string.change_password_error);
        }
    }


}
