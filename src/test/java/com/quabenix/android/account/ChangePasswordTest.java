package com.quabenix.android.account;

import android.app.Activity;

import com.quabenix.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangePasswordTest extends AccountTestBase {

    /**
     * Fills the three fields, taps the action button and then settles so the server's reply can
     * arrive; only the latest toast is read afterwards, so each call's outcome must be checked
     * before the next call.
     */
    private static void change(ChangePasswordActivity screen, String current, String fresh, String confirm) throws Exception {
        type(screen, R.id.current_password_editText, current);
        type(screen, R.id.new_password_editText, fresh);
        type(screen, R.id.confirm_new_password_editText, confirm);
        screen.accountActionButton.performClick();
        settle();
    }

    @Test
    public void changeFromMyAccount() throws Exception {
        newAccount("Start1234");
        ActivityController<? extends Activity> home = home();
        drawer(home.get(), "My Account");
        ActivityController<MyAccountActivity> account = follow(home, MyAccountActivity.class);
        account.get().findViewById(R.id.change_password_button).performClick();
        ChangePasswordActivity screen = follow(account, ChangePasswordActivity.class).get();
        type(screen, R.id.current_password_editText, "Start1234");
        type(screen, R.id.new_password_editText, "Second123");
        type(screen, R.id.confirm_new_password_editText, "Second123");
        // Submits through Go on the last field instead of the button, so this test covers the
        // editor-action path.
        go(screen, R.id.confirm_new_password_editText);
        settle();
        assertEquals(screen.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusalsHereAndAtTheServerAndATrialThatStartsMeanwhile() throws Exception {
        newAccount("Start1234");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Calls the presenter directly with an empty current password; the assertion follows
        // without settle(), so this refusal is shown at once, before any request.
        screen.presenter.changePassword("", "Second123", "Second123");
        assertEquals(screen.getString(R.string.all_fields_required), ShadowToast.getTextOfLatestToast());
        change(screen, "Start1234", "Second123", "Second124");
        assertEquals(screen.getString(R.string.passwords_do_not_match), ShadowToast.getTextOfLatestToast());
        change(screen, "Start1234", "Start1234", "Start1234");
        assertEquals(screen.getString(R.string.new_password_must_be_different_than_current), ShadowToast.getTextOfLatestToast());
        // A wrong current password passes the local checks and is refused by the server's reply.
        change(screen, "Wrong1234", "Second123", "Second123");
        assertEquals(screen.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());

        // No reply has set this install's trial state yet: the change's reply starts it, with its alert.
        change(screen, "Start1234", "Second123", "Second123");
        assertEquals(screen.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals("2 Day Trial!", dialogue(screen).title);

        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change(screen, "Second123", "Start1234", "Start1234");
        assertEquals(screen.getString(R.string.previous_passwords_cannot_be_reused), ShadowToast.getTextOfLatestToast());
    }
}
