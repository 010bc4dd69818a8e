/*
 * Change-password screen that collects the current, new and confirmation passwords and passes them
 * to a ChangePasswordPresenter. The activity fills three presenter roles: modal activity,
 * messenger and account responder. Text watchers enable the action button only while all three
 * fields are non-empty. Submitting disables the button, and showMessage(String), success and
 * callError turn it back on.
 */
package com.quabenix.android.account;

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
import com.quabenix.android.common.INTOnTouchListener;
import com.quabenix.android.common.INTTextWatcher;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.IModalActivity;
import com.quabenix.android.framework.UserInfo;

public class ChangePasswordActivity extends AccountBaseActivity implements IModalActivity {
    private EditText _currentPasswordEditText;
    private EditText _newPasswordEditText;
    private EditText _confirmNewPasswordEditText;
    /**
     * Built during object construction, before onCreate runs. The same activity is passed in three
     * roles, together with AppInfo and UserInfo objects created from it.
     */
    final ChangePasswordPresenter presenter = new ChangePasswordPresenter(
            this, this, this, new AppInfo(this), new UserInfo(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_password);
        _currentPasswordEditText = (EditText) findViewById(R.id.current_password_editText);
        _newPasswordEditText = (EditText) findViewById(R.id.new_password_editText);
        _confirmNewPasswordEditText = (EditText) findViewById(R.id.confirm_new_password_editText);
        accountActionButton = (Button) findViewById(R.id.change_password_button);

        // One clear-all drawable is shared by the touch listeners and watchers of all three
        // fields.
        Drawable x = getResources().getDrawable(android.R.drawable.ic_notification_clear_all);
        _currentPasswordEditText.setOnTouchListener(new INTOnTouchListener(_currentPasswordEditText, x));
        _currentPasswordEditText.addTextChangedListener(
                new INTTextWatcher(_currentPasswordEditText, x) {
                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                        super.onTextChanged(s, start, before, count);
                        // Each watcher checks all three fields, not just its own, so editing any
                        // one field updates the button against the full set.
                        accountActionButton.setEnabled(requiredFieldsEntered(new EditText[]{_currentPasswordEditText, _newPasswordEditText, _confirmNewPasswordEditText}));
                    }
                });
        _newPasswordEditText.setOnTouchListener(new INTOnTouchListener(_newPasswordEditText, x));
        _newPasswordEditText.addTextChangedListener(
                new INTTextWatcher(_newPasswordEditText, x) {
                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                        super.onTextChanged(s, start, before, count);
                        accountActionButton.setEnabled(requiredFieldsEntered(new EditText[]{_currentPasswordEditText, _newPasswordEditText, _confirmNewPasswordEditText}));
                    }
                });
        _confirmNewPasswordEditText.setOnTouchListener(new INTOnTouchListener(_confirmNewPasswordEditText, x));
        _confirmNewPasswordEditText.addTextChangedListener(new INTTextWatcher(_confirmNewPasswordEditText, x) {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                super.onTextChanged(s, start, before, count);
                accountActionButton.setEnabled(requiredFieldsEntered(new EditText[]{_currentPasswordEditText, _newPasswordEditText, _confirmNewPasswordEditText}));
            }
        });

        accountActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonTapped();
            }
        });

        // Only the confirmation field submits on the keyboard's GO action. Returning true consumes
        // that action, and any other action returns false so the default handling still runs.
        _confirmNewPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    actionButtonTapped();
                    return true;
                }
                return false;
            }
        });
    }

    private void actionButtonTapped() {
        // Disabled before calling the presenter so a second tap cannot send a duplicate request
        // while one is pending.
        accountActionButton.setEnabled(false);
        presenter.changePassword(String.valueOf(_currentPasswordEditText.getText()),
                String.valueOf(_newPasswordEditText.getText()),
                String.valueOf(_confirmNewPasswordEditText.getText()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_change_password, menu);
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
    public void showMessage(String s) {
        // Re-enables the button after a message so the user can correct the input and retry.
        super.showMessage(s);
        accountActionButton.setEnabled(true);
    }

    @Override
    protected int getSuccessMessageId() {
        return R.string.change_password_success;
    }


}
