package com.quabenix.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;
import com.quabenix.android.account.CreateAccountActivity;
import com.quabenix.android.login.LoginActivity;
import com.quabenix.android.tickler.NameTicklerActionBarActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ways into the profile screens as a user takes them: log in, search by name, tap rows and buttons. */
public abstract class ProfileTestBase extends AppTestBase {

    /** Logs in on the login screen. */
    static void logIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_editText)).setText(email);
        ((EditText) login.findViewById(R.id.password_editText)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        settle();
    }

    /** Creates a new account (on its trial) on the create-account screen, for tests that change server state. */
    static void createAccount() throws Exception {
        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        String password = "Secret123";
        ((EditText) create.findViewById(R.id.email_editText)).setText("profile" + System.nanoTime() + "@example.com");
        ((EditText) create.findViewById(R.id.password_editText)).setText(password);
        ((EditText) create.findViewById(R.id.repeat_password_editText)).setText(password);
        create.findViewById(R.id.create_account_button).performClick();
        settle();
    }

    /** Home, a name search, then a tap on the given result row: the profile screen that row opens. */
    static ProfileActionBarActivity openFromNameSearch(String name, int row) throws Exception {
        return (ProfileActionBarActivity) start(profileIntentFromNameSearch(name, row));
    }

    /** The intent with which a tap on the result row of a name search (from Home) opens the profile screen. */
    static Intent profileIntentFromNameSearch(String name, int row) throws Exception {
        Activity home = launch();
        ((EditText) home.findViewById(R.id.name_editText)).setText(name);
        home.findViewById(R.id.search_button).performClick();
        Activity results = start(next(home, NameTicklerActionBarActivity.class));
        tapRow(results, R.id.name_tickler_listView, row);
        return next(results, ProfileActionBarActivity.class);
    }

    /** Opens the screen with a whole profile handed in, as phone results hand on a bought one: no search. */
    static Activity handedIn(Class<?> screen, String profile) throws Exception {
        return start(new Intent(app(), screen).putExtra("profileid", "p9001")
                .putExtra(BaseProfileActionBarActivity.PARAMS_FULL_PROFILE, profile));
    }

    /** Starts a screen that makes no server calls (dialogs, modal texts). */
    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next intent the activity started for the given screen, passing over others (such as the trial notice). */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()))
                return intent;
        }
        throw new AssertionError("no start of " + screen.getSimpleName());
    }

    /** The next intent the activity started, of any kind; null if none. */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static View rowView(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        assertNotNull(list.getAdapter());
        return list.getAdapter().getView(position, null, list);
    }

    static int rowCount(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    static void tapRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(rowView(activity, listId, position), position, position);
    }

    /** Taps the row, then opens the screen of the given class that the tap started. */
    static Activity openRow(Activity activity, int listId, int position, Class<?> screen) throws Exception {
        tapRow(activity, listId, position);
        return start(next(activity, screen));
    }
}
