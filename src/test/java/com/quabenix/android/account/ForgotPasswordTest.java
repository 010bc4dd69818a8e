package com.quabenix.android.account;

import android.app.Activity;

import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogue;
import com.quabenix.android.framework.AccountActionHandler;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.BaseActionBarActivity;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.login.ForgotPasswordActivity;
import com.quabenix.android.login.LoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends AccountTestBase {

    /** Hands the result back while reading the stand-in's log, where it makes the temporary password known. */
    private static String returnToReadingTheMail(ActivityController<?> to, ActivityController<?> finished) throws Exception {
        // Keeps the real stdout so the finally block can restore it even when returnTo fails an
        // assertion; without that, later output of the whole run would go into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on so each printed line reaches the buffer before the log is searched.
        System.setOut(new PrintStream(log, true));
        try {
            returnTo(to, finished);
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("temporary password for \\S+: (\\w+)").matcher(log.toString());
        assertTrue("no temporary password was issued", m.find());
        return m.group(1);
    }

    @Test
    public void resetFromLoginWithTheTemporaryPassword() throws Exception {
        String mail = newAccount("Start1234");
        // newAccount leaves the user logged in, so the flow starts from a logged-out state; the
        // final assertions show the reset logs the user in again.
        new UserInfo(app()).logOutUser();
        ActivityController<? extends Activity> home = home();
        drawer(home.get(), "Login");
        ActivityController<LoginActivity> login = follow(home, LoginActivity.class);
        type(login.get(), R.id.email_editText, mail);
        login.get().findViewById(R.id.forgot_password_button).performClick();
        returnTo(home, login);

        // The dialogue comes prefilled with the email typed on Login, and Go on its field confirms
        // the reset.
        ActivityController<InteliusDialogue> prompt = follow(home, InteliusDialogue.class);
        assertEquals("Reset Password?", text(prompt.get(), R.id.title));
        assertEquals(mail, text(prompt.get(), R.id.edit_text));
        go(prompt.get(), R.id.edit_text);
        // The temporary password appears in the log while Home handles the dialogue's result,
        // which is why the capture wraps that hand-back.
        String temporary = returnToReadingTheMail(home, prompt);

        ForgotPasswordActivity screen = follow(home, ForgotPasswordActivity.class).get();
        type(screen, R.id.temporary_password_editText, temporary);
        type(screen, R.id.new_password_editText, "Renewed123");
        type(screen, R.id.confirm_new_password_editText, "Renewed123");
        screen.accountActionButton.performClick();
        settle();
        assertEquals(screen.getString(R.string.forgot_password_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(new UserInfo(app()).userLoggedIn());
        // the login with the temporary password moved this install to the trial: its alert came with it
        assertEquals("2 Day Trial!", dialogue(screen).title);
    }

    @Test
    public void emptyOrUnknownEmailAndAWrongTemporaryPassword() throws Exception {
        String mail = newAccount("Start1234");
        new UserInfo(app()).logOutUser();
        ActivityController<? extends Activity> home = home();
        BaseActionBarActivity screen = (BaseActionBarActivity) home.get();
        // Built on Home itself, so each case can be checked without going through Login and the
        // dialogue.
        AccountActionHandler handler = new AccountActionHandler(screen, screen, new AppInfo(screen), new UserInfo(screen));

        handler.forgotPassword("");
        // Read without settle(), so an empty address is refused before any request.
        assertEquals("Please enter an email address.", ShadowToast.getTextOfLatestToast());
        handler.forgotPassword("nobody@example.com");
        settle();
        assertEquals("Sorry, but we couldn't find an account with that e-mail address. Please try again.",
                ShadowToast.getTextOfLatestToast());
        // After the unknown address nothing was started, so no reset screen opens.
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // A known address does open the reset screen; the test then types a temporary password
        // that was never issued.
        handler.forgotPassword(mail);
        settle();
        ForgotPasswordActivity reset = follow(home, ForgotPasswordActivity.class).get();
        type(reset, R.id.temporary_password_editText, "notissued1");
        type(reset, R.id.new_password_editText, "Renewed123");
        type(reset, R.id.confirm_new_password_editText, "Renewed123");
        reset.accountActionButton.performClick();
        settle();
        assertEquals(reset.getString(R.string.incorrect_temporary_password), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        // The wrong temporary password leaves the screen open and the user still logged out.
        assertFalse(new UserInfo(app()).userLoggedIn());
    }
}
