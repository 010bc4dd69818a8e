package com.quabenix.android.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogue;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.service.CreateAccountService;
import com.quabenix.android.service.ISearchListener;
import com.quabenix.android.service.LoginQueryParams;
import com.quabenix.android.service.LoginService;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the user between screens: follows what a screen started, hands a finished screen's result back, and uses
 * Home's drawer. Accounts for a test are made or signed in through the app's own services beforehand.
 */
public abstract class AccountTestBase extends AppTestBase {

    /** Starts the launcher activity (Home) as launch() does, keeping its controller to pause and resume it. */
    protected static ActivityController<? extends Activity> home() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        settle();
        return home;
    }

    /** Starts the screen started last (by the given screen), with the intent the program built; the starter pauses. */
    protected static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        settle();
        return next;
    }

    /** The screen finished: its result goes back to the screen that started it, which resumes. */
    protected static void returnTo(ActivityController<?> to, ActivityController<?> finished) throws Exception {
        Activity done = finished.get();
        assertTrue(done.getClass().getSimpleName() + " did not finish", done.isFinishing());
        shadowOf(to.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        to.resume();
        settle();
    }

    /** The dialogue the app started last (InteliusDialogue), without showing it; null if none. */
    protected static InteliusDialogueModel dialogue(Activity any) {
        Intent intent = shadowOf(any).peekNextStartedActivity();
        if (intent == null || !InteliusDialogue.class.getName().equals(intent.getComponent().getClassName()))
            return null;
        shadowOf(any).getNextStartedActivity();
        return intent.getParcelableExtra(any.getString(R.string.parcelable));
    }

    /** Opens Home's drawer and returns its entries. */
    protected static List<String> drawer(Activity home) throws Exception {
        DrawerLayout layout = (DrawerLayout) home.findViewById(R.id.drawerLayout);
        // Without animation: Robolectric draws no frames for the slide.
        layout.closeDrawer(GravityCompat.START, false);
        layout.openDrawer(GravityCompat.START, false);
        ListView list = (ListView) home.findViewById(R.id.left_drawer);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.drawer_text)).getText().toString());
        return titles;
    }

    /** Opens Home's drawer and taps the entry with this title. */
    protected static void drawer(Activity home, String title) throws Exception {
        int i = drawer(home).indexOf(title);
        assertTrue("no drawer entry " + title, i >= 0);
        ListView list = (ListView) home.findViewById(R.id.left_drawer);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Presses the keyboard's Go action while typing in this field. */
    protected static void go(Activity screen, int id) {
        ((EditText) screen.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A new account at the stand-in, made through the app's CreateAccountService, which leaves it logged in. */
    protected static String newAccount(String password) throws Exception {
        String mail = "user" + System.nanoTime() + "@example.com";
        new CreateAccountService(new LoginQueryParams(mail, password), QUIET, new AppInfo(app()), new UserInfo(app())).createAccount();
        settle();
        assertTrue(new UserInfo(app()).userLoggedIn());
        return mail;
    }

    /** Logs in through the app's LoginService, as a user who logged in on an earlier run. */
    protected static void signIn(String mail, String password) throws Exception {
        new LoginService(new LoginQueryParams(mail, password), QUIET, new AppInfo(app()), new UserInfo(app())).login();
        settle();
        assertTrue(new UserInfo(app()).userLoggedIn());
    }

    private static final ISearchListener QUIET = new ISearchListener() {
        @Override public void success(Response response) {}
        @Override public void error(Error error) {}
        @Override public void showWebView(String url) {}
        @Override public void updateSubscriptionStatus(Subscription subscription) {}
    };
}
