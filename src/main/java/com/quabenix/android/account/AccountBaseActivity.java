/*
 * Base class for account screens. It provides field checks, email and password rules, and the
 * AccountCallResponder callbacks that re-enable the action button. Subclasses must assign
 * accountActionButton before success or callError can run, and must supply the success message id.
 * The validators return a Toast ready to show, or null when the input passes, and leave showing it
 * to the caller.
 */
package com.quabenix.android.account;

import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.framework.BaseActivity;
import com.quabenix.android.login.AccountCallResponder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AccountBaseActivity extends BaseActivity implements AccountCallResponder {

    public Button accountActionButton;
    private final String LOG_TAG = this.getClass().getSimpleName();

    /**
     * Returns false if any field is empty; called with no fields, it returns true.
     */
    public boolean requiredFieldsEntered(EditText... fieldsToValidate) {
        boolean result = true;
        for (EditText field : fieldsToValidate) {
            if (field.getText().length() < 1) result = false;
        }

        return result;
    }

    /**
     * Returns null when the email passes.
     */
    protected Toast validateEmail(String emailText) {
        Toast toast = null;
        if (!isEmailValid(emailText)) {
            toast = Toast.makeText(getApplicationContext(), getString(R.string.not_valid_email), Toast.LENGTH_LONG);
        }

        return toast;
    }

    protected Toast validatePassword(String passwordText) {
        Toast toast = null;

        // Checks run in order: digit, then letter, then length, and only the first failure is
        // reported. For example, "abcdefgh" fails the digit rule, and "a1" passes the first two
        // rules but fails the eight-character minimum.
        if (!passwordText.matches(".*\\d.*"))
            toast = Toast.makeText(getApplicationContext(), getString(R.string.passwords_must_contain_a_number), Toast.LENGTH_LONG);
        else if (!passwordText.matches(".*[a-zA-Z].*"))
            toast = Toast.makeText(getApplicationContext(), getString(R.string.passwords_must_contain_a_letter), Toast.LENGTH_LONG);
        else if (passwordText.length() < 8)
            toast = Toast.makeText(getApplicationContext(), getString(R.string.password_min_length), Toast.LENGTH_LONG);


        return toast;
    }

    protected static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }

        return isValid;
    }

    protected abstract int getSuccessMessageId();

    @Override
    public void success() {
        // The button is re-enabled before the activity finishes. The toast is built from the
        // application context rather than from the finishing activity.
        accountActionButton.setEnabled(true);
        finish();
        Toast successToast = Toast.makeText(getApplicationContext(), getString(getSuccessMessageId()), Toast.LENGTH_LONG);
        successToast.setGravity(Gravity.CENTER, 0 , 0);
        successToast.show();

    }

    @Override
    public void callError(String error) {
        // Re-enabled so the user can submit again after the error dialogue.
        accountActionButton.setEnabled(true);
        InteliusDialogueModel errorDialogue = new InteliusDialogueModel();
        errorDialogue.title = "Error";
        errorDialogue.message = error;
        errorDialogue.hasCancel = false;
        showMessage(errorDialogue);
    }
}
