/*
 * Robolectric tests that drive login and logout through the home screen's drawer and toolbar icon.
 * They check the toasts, error dialogue, drawer entries, toolbar icon and stored login state that
 * result. The drawer and toolbar tests also show that the login button is enabled only once both
 * fields hold text, and that a failed attempt leaves the login screen open.
 */
package com.quabenix.android.account;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.quabenix.android.R;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.login.LoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountTestBase {

    /**
     * Looks up the login action in the toolbar's menu and reports its visibility: the tests expect
     * it hidden while a user is logged in and visible after logout.
     */
    private static boolean loginIconShown(Activity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_home_login).isVisible();
    }

    @Test
    public void logInFromTheDrawer() throws Exception {
        ActivityController<? extends Activity> home = home();
        drawer(home.get(), "Login");
        ActivityController<LoginActivity> login = follow(home, LoginActivity.class);
        LoginActivity screen = login.get();
        type(screen, R.id.email_editText, "ann.morgan@example");
        // With only the e-mail typed the button is still disabled, so the check comes before the
        // password is entered.
        assertFalse(screen.accountActionButton.isEnabled());
        type(screen, R.id.password_editText, "Password1");
        assertTrue(screen.accountActionButton.isEnabled());
        screen.accountActionButton.performClick();
        // The address differs from the accepted one only by its missing ".com", and it is rejected
        // locally with a toast while the screen stays open.
        assertEquals(screen.getString(R.string.not_valid_email), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.email_editText, "ann.morgan@example.com");
        // The second attempt is sent with go() on the password field rather than with the button.
        go(screen, R.id.password_editText);
        settle();
        assertEquals(screen.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        returnTo(home, login);
        // subList(5, 7) takes drawer entries 5 and 6, the slot that switches between the logged-in
        // and logged-out pairs.
        assertEquals(Arrays.asList("My Account", "Log Out"), drawer(home.get()).subList(5, 7));
        assertFalse(loginIconShown(home.get()));
    }

    @Test
    public void wrongPasswordFromTheToolbarIcon() throws Exception {
        ActivityController<? extends Activity> home = home();
        ((Toolbar) home.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_home_login, 0);
        LoginActivity screen = follow(home, LoginActivity.class).get();
        type(screen, R.id.email_editText, "ann.morgan@example.com");
        type(screen, R.id.password_editText, "NotHerPassword1");
        screen.accountActionButton.performClick();
        settle();
        // A rejected password shows a dialogue instead of a toast; the screen stays open with the
        // button enabled for another try, and no login is stored.
        assertEquals("Login information is not correct.", dialogue(screen).message);
        assertFalse(screen.isFinishing());
        assertTrue(screen.accountActionButton.isEnabled());
        assertFalse(new UserInfo(app()).userLoggedIn());
    }

    @Test
    public void logOutFromTheDrawer() throws Exception {
        // Signing in before home() builds the home screen already logged in, so the login icon is
        // hidden from the start.
        signIn("ann.morgan@example.com", "Password1");
        Activity home = home().get();
        assertFalse(loginIconShown(home));
        drawer(home, "Log Out");
        assertEquals(home.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new UserInfo(app()).userLoggedIn());
        // After logout, the same two drawer slots read the logged-out pair again.
        assertEquals(Arrays.asList("Create Account", "Login"), drawer(home).subList(5, 7));
        assertTrue(loginIconShown(home));
    }
}
