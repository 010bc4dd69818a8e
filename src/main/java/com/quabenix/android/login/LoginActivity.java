/*
 * Login screen that collects an email and password, checks the email, and passes both to a
 * LoginPresenter, with this activity as the presenter's starter and call responder. The sign-in
 * button is enabled only while both fields hold text and is disabled once a login is sent. The
 * forgot-password and create-account buttons do not open screens themselves. Each finishes this
 * activity with a result code read from an integer resource and the typed email under
 * "emailAddress", so the caller decides what to open next.
 */
package com.quabenix.android.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenix.android.R;
import com.quabenix.android.account.AccountBaseActivity;
import com.quabenix.android.common.INTOnTouchListener;
import com.quabenix.android.common.INTTextWatcher;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AccountBaseActivity {

    private LoginPresenter _presenter;

    private EditText _emailEditText;
    private EditText _passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
        setContentView(R.layout.activity_login);
        accountActionButton = (Button) findViewById(R.id.sign_in_button);
        _emailEditText = (EditText) findViewById(R.id.email_editText);
        _passwordEditText = (EditText) findViewById(R.id.password_editText);

        // The activity serves as both ActivityStarter and AccountCallResponder for the presenter.
        _presenter = new LoginPresenter(this, getBaseContext(), this, new AppInfo(this), new UserInfo(this));

        // One clear-icon drawable is shared by both fields' touch listeners and text watchers.
        final Drawable x = getResources().getDrawable(android.R.drawable.ic_notification_clear_all);

        _emailEditText.setOnTouchListener(new INTOnTouchListener(_emailEditText, x));
        _emailEditText.addTextChangedListener(new INTTextWatcher(_emailEditText, x) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Both watchers check both fields, so the button follows the state after whichever
                // field changed last.
                accountActionButton.setEnabled(requiredFieldsEntered(_emailEditText, _passwordEditText));
            }
        });

        _passwordEditText.setOnTouchListener(new INTOnTouchListener(_passwordEditText, x));
        _passwordEditText.addTextChangedListener(new INTTextWatcher(_passwordEditText, x)  {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                accountActionButton.setEnabled(requiredFieldsEntered(_emailEditText, _passwordEditText));
            }
        });

        accountActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonTapped();
            }
        });

        // The Go action on the password field submits like the button; other actions return false.
        _passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    actionButtonTapped();
                    return true;
                }
                return false;
            }
        });

        // Captured so the anonymous listeners can set the result on this activity and finish it.
        final LoginActivity mainActivity = this;
        final Button forgotPasswordButton = (Button) findViewById(R.id.forgot_password_button);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotPasswordIntent = new Intent();
                forgotPasswordIntent.putExtra("emailAddress", _emailEditText.getText().toString()) ;
                // The result code comes from an integer resource, so the caller must compare
                // against the same resources to tell forgot-password from create-account.
                mainActivity.setResult(getResources().getInteger(R.integer.forgotPassword), forgotPasswordIntent);
                mainActivity.finish();
            }

        });

        final Button createAccountButton = (Button) findViewById(R.id.create_account_button);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createAccountIntent = new Intent();
                createAccountIntent.putExtra("emailAddress", _emailEditText.getText().toString()) ;
                mainActivity.setResult(getResources().getInteger(R.integer.createAccount), createAccountIntent);
                mainActivity.finish();
            }

        });

    }


    private void actionButtonTapped() {
        // A non-null Toast means the email was rejected. It is shown at the top, the login is not
        // sent, and the button stays enabled.
        Toast toast = validateEmail(_emailEditText.getText().toString());
        if (toast != null) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }
        // Disabled before the presenter call to block repeat submissions while the login runs.
        accountActionButton.setEnabled(false);
        _presenter.logIn(String.valueOf(_emailEditText.getText()), String.valueOf(_passwordEditText.getText()));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    protected int getSuccessMessageId() {
        return R.string.login_success;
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
