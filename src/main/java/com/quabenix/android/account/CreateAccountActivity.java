/*
 * Sign-up screen that collects an email and a password entered twice, checks them with the
 * AccountBaseActivity validators, and passes them to a CreateAccountPresenter. The action button
 * is enabled only while all three fields are non-empty. An "email" extra on the launching intent
 * pre-fills the email field. The inherited success and callError re-enable the button, then either
 * finish with a toast or show an error dialogue.
 */
package com.quabenix.android.account;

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
import com.quabenix.android.common.INTOnTouchListener;
import com.quabenix.android.common.INTTextWatcher;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;

public class CreateAccountActivity extends AccountBaseActivity {
    private EditText _emailEditText;
    private EditText _passwordEditText;
    private EditText _repeatPasswordEditText;
    private CreateAccountPresenter _presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features cannot be requested once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_account);
        accountActionButton = (Button) findViewById(R.id.create_account_button);
        _emailEditText = (EditText) findViewById(R.id.email_editText);
        _passwordEditText = (EditText) findViewById(R.id.password_editText);
        _repeatPasswordEditText = (EditText) findViewById(R.id.repeat_password_editText);

        Drawable x = getResources().getDrawable(android.R.drawable.ic_notification_clear_all);
        _emailEditText.setOnTouchListener(new INTOnTouchListener(_emailEditText,x));
        _emailEditText.addTextChangedListener(
                new INTTextWatcher(_emailEditText, x) {
                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                        super.onTextChanged(s, start, before, count);
                        // Each of the three watchers checks all the fields, so the button reflects
                        // the whole form.
                        accountActionButton.setEnabled(requiredFieldsEntered(new EditText[]{_emailEditText, _passwordEditText, _repeatPasswordEditText}));
                    }
                });
        _passwordEditText.setOnTouchListener(new INTOnTouchListener(_passwordEditText, x));
        _passwordEditText.addTextChangedListener(
                new INTTextWatcher(_passwordEditText, x) {
                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                        super.onTextChanged(s, start, before, count);
                        accountActionButton.setEnabled(requiredFieldsEntered(new EditText[]{_emailEditText, _passwordEditText, _repeatPasswordEditText}));
                    }
                });
        _repeatPasswordEditText.setOnTouchListener(new INTOnTouchListener(_repeatPasswordEditText, x));
        _repeatPasswordEditText.addTextChangedListener(
                new INTTextWatcher(_repeatPasswordEditText, x) {
                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                        super.onTextChanged(s, start, before, count);
                        accountActionButton.setEnabled(requiredFieldsEntered(new EditText[]{_emailEditText, _passwordEditText, _repeatPasswordEditText}));
                    }
                });

        // Created before the click and editor listeners are attached, so any submit finds a
        // presenter already in place.
        _presenter = new CreateAccountPresenter(this, this,
                new AppInfo(this), new UserInfo(this));

        accountActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonTapped();
            }
        });

        // The keyboard's GO action on the repeat field submits like the button; any other action
        // returns false and is not consumed.
        _repeatPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    actionButtonTapped();
                    return true;
                }
                return false;
            }
        });

        // setText triggers the email watcher, so the button state is re-evaluated for the
        // pre-filled value.
        if (getIntent().hasExtra("email")) {
            Bundle extras = getIntent().getExtras();
            _emailEditText.setText(extras.getString("email"));
        }
    }

    private void actionButtonTapped() {
        // The password is checked only if the email passes. The mismatch check always runs and
        // replaces any earlier toast. For example, email "bad" with passwords "abc" and "abd"
        // shows the mismatch message, not the email one.
        Toast failMessage = validateEmail(_emailEditText.getText().toString());
        if (failMessage == null) {
            failMessage = validatePassword(_passwordEditText.getText().toString());
        }
        if (!_passwordEditText.getText().toString().equals(
                _repeatPasswordEditText.getText().toString())) {
            failMessage = Toast.makeText(getApplicationContext(), getString(R.string.passwords_do_not_match), Toast.LENGTH_LONG);
        }
        if (failMessage != null) {
            // Failure toasts are shown at the top centre of the screen.
            failMessage.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            failMessage.show();
        } else {
            // Reached only when the email, password rules and repeat match have all passed.
            _presenter.CreateAccount(_emailEditText.getText().toString(), _passwordEditText.getText().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create_account, menu);
        return true;
    }

    /**
     * The settings item is consumed without doing anything; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getSuccessMessageId() {
        return R.string.create_account_success;
    }

}
