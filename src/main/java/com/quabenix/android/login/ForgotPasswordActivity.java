/*
 * Screen where the user enters a temporary password and a new password twice, then hands them with
 * an email from the launching intent to a ForgotPasswordPresenter. The activity passes itself as
 * the presenter's modal activity, call responder and messenger, so the presenter shows messages
 * and closes this screen through it. The reset button is enabled only while all three fields hold
 * text. It is disabled when a request is sent and enabled again whenever a String message is
 * shown.
 */
package com.quabenix.android.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.account.AccountBaseActivity;
import com.quabenix.android.common.INTOnTouchListener;
import com.quabenix.android.common.INTTextWatcher;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.IModalActivity;
import com.quabenix.android.framework.UserInfo;

/**
 * A screen that resets the password using a temporary password.
 */
public class ForgotPasswordActivity extends AccountBaseActivity implements IModalActivity {

    /**
     * Package-visible and built in onCreate; every reset request goes through it.
     */
    ForgotPasswordPresenter presenter;

    /**
     * Stays null when the launching intent has no "email" extra, and is passed to the presenter as
     * it is.
     */
    private String _email;

    private EditText _temporaryPasswordEditText;
    private EditText _newPasswordEditText;
    private EditText _confirmNewPasswordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
        setContentView(R.layout.activity_forgot_password);

        // The activity fills three roles here: IModalActivity, which the presenter also casts to
        // ActivityStarter, AccountCallResponder and IMessenger.
        presenter = new ForgotPasswordPresenter(this, this, this, new AppInfo(this), new UserInfo(this));

        _temporaryPasswordEditText = (EditText) findViewById(R.id.temporary_password_editText);
        _newPasswordEditText = (EditText)  findViewById(R.id.new_password_editText);
        _confirmNewPasswordEditText = (EditText) findViewById(R.id.confirm_new_password_editText);
        accountActionButton = (Button) findViewById(R.id.reset_password_button);

        // One clear-icon drawable is shared by every field's touch listener and text watcher.
        final Drawable x = getResources().getDrawable(android.R.drawable.ic_notification_clear_all);

        _temporaryPasswordEditText.setOnTouchListener(new INTOnTouchListener(_temporaryPasswordEditText, x));
        _temporaryPasswordEditText.addTextChangedListener(new INTTextWatcher(_temporaryPasswordEditText, x) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each field's watcher checks all three fields, so typing in any one can change
                // the button. For example, emptying the confirm field disables it even when the
                // other two are filled.
                accountActionButton.setEnabled(requiredFieldsEntered(_temporaryPasswordEditText, _newPasswordEditText, _confirmNewPasswordEditText));
            }
        });

        _newPasswordEditText.setOnTouchListener(new INTOnTouchListener(_newPasswordEditText, x));
        _newPasswordEditText.addTextChangedListener(new INTTextWatcher(_newPasswordEditText, x) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                accountActionButton.setEnabled(requiredFieldsEntered(_temporaryPasswordEditText, _newPasswordEditText, _confirmNewPasswordEditText));
            }
        });

        _confirmNewPasswordEditText.setOnTouchListener(new INTOnTouchListener(_confirmNewPasswordEditText, x));
        _confirmNewPasswordEditText.addTextChangedListener(new INTTextWatcher(_confirmNewPasswordEditText, x) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                accountActionButton.setEnabled(requiredFieldsEntered(_temporaryPasswordEditText, _newPasswordEditText, _confirmNewPasswordEditText));
            }
        });

        accountActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonTapped();
            }
        });

        // The keyboard's Go action on the last field submits the same way as the button. Other
        // actions return false so their default handling goes on.
        _confirmNewPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    actionButtonTapped();
                    return true;
                }
                return false;
            }
        });

        // The extra is optional; without it _email stays null.
        if (getIntent().hasExtra("email")) {
            _email = getIntent().getExtras().getString("email");
        }
    }

    private void actionButtonTapped() {
        // The button is disabled before the request to block repeat taps. showMessage(String)
        // below turns it back on.
        accountActionButton.setEnabled(false);
        presenter.resetPassword(_email, String.valueOf(_temporaryPasswordEditText.getText()),
                String.valueOf(_newPasswordEditText.getText()), String.valueOf(_confirmNewPasswordEditText.getText()));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forgot_password, menu);
        return true;
    }

    @Override
    protected int getSuccessMessageId() {
        // Supplies the success text resource to the base class.
        return R.string.forgot_password_success;
    }

    @Override
    public void showMessage(String message) {
        // Re-enables the button after any String message so the user can try again.
        super.showMessage(message);
        accountActionButton.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; other items go to the base class.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
