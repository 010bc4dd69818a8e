package com.quabenix.android.account;

import android.app.Activity;

import com.quabenix.android.R;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreateAccountTest extends AccountTestBase {

    @Test
    public void createAccountFromLoginKeepsTheEmail() throws Exception {
        String mail = "new" + System.nanoTime() + "@example.com";
        ActivityController<? extends Activity> home = home();
        drawer(home.get(), "Login");
        ActivityController<LoginActivity> login = follow(home, LoginActivity.class);
        type(login.get(), R.id.email_editText, mail);
        login.get().findViewById(R.id.create_account_button).performClick();
        // Login finishes and its result goes back to Home, which then starts
        // CreateAccountActivity; follow picks up that intent, and the next assertion shows the
        // email typed on Login arrived with it.
        returnTo(home, login);

        CreateAccountActivity screen = follow(home, CreateAccountActivity.class).get();
        assertEquals(mail, text(screen, R.id.email_editText));
        type(screen, R.id.password_editText, "Secret123");
        type(screen, R.id.repeat_password_editText, "Secret123");
        go(screen, R.id.repeat_password_editText);
        settle();
        assertEquals(screen.getString(R.string.create_account_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(new UserInfo(app()).userLoggedIn());
    }

    @Test
    public void emailAndPasswordRulesThenATakenEmail() throws Exception {
        CreateAccountActivity screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        // Each row holds an email, a password, its repeat and the expected toast; each row breaks
        // one rule, such as a password with no number or a repeat that differs in one digit.
        String[][] refused = {
                {"someone@example", "Secret123", "Secret123", screen.getString(R.string.not_valid_email)},
                {"someone@example.com", "abcdefgh", "abcdefgh", screen.getString(R.string.passwords_must_contain_a_number)},
                {"someone@example.com", "12345678", "12345678", screen.getString(R.string.passwords_must_contain_a_letter)},
                {"someone@example.com", "abc1", "abc1", screen.getString(R.string.password_min_length)},
                {"someone@example.com", "Secret123", "Secret124", screen.getString(R.string.passwords_do_not_match)},
        };
        for (String[] c : refused) {
            type(screen, R.id.email_editText, c[0]);
            type(screen, R.id.password_editText, c[1]);
            type(screen, R.id.repeat_password_editText, c[2]);
            screen.accountActionButton.performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No settle() runs inside the loop, so every refusal is local, and the count proves each
        // row added exactly one toast.
        assertEquals(refused.length, ShadowToast.shownToastCount());

        type(screen, R.id.email_editText, "ann.morgan@example.com");
        type(screen, R.id.password_editText, "Secret123");
        type(screen, R.id.repeat_password_editText, "Secret123");
        screen.accountActionButton.performClick();
        settle();
        assertEquals("An account with this email already exists.", dialogue(screen).message);
        assertFalse(screen.isFinishing());
        // The screen stays open and nobody is logged in, since this test made no account
        // beforehand.
        assertFalse(new UserInfo(app()).userLoggedIn());
    }
}
