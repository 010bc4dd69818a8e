package com.quabenix.android.search;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogue;
import com.quabenix.android.home.HomeActionBarActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import stubapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home kept with its controller, its search tabs, the screens and dialogues it starts (started from the intents the
 * program builds, as the system would), and a second API stand-in with changed data for cases the shared data has not.
 */
@Config(shadows = SearchTestBase.DeviceGeocoder.class)
public abstract class SearchTestBase extends AppTestBase {
    protected ActivityController<HomeActionBarActivity> home;
    private ApiServer otherServer;

    /**
     * The device's geocoder, which here knows one place: Seattle, WA. (Robolectric's own answers only the listener form;
     * the blocking form the phone screen calls would wait for a location service until it times out.) It asks the
     * network, so the main thread, which would freeze while it waits, must not call it.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String place, int max) {
            assertNotSame(Looper.getMainLooper(), Looper.myLooper());
            List<Address> found = new ArrayList<>();
            if (place.equals("Seattle, WA")) {
                Address seattle = new Address(Locale.US);
                seattle.setLatitude(47.6062);
                seattle.setLongitude(-122.3321);
                found.add(seattle);
            }
            return found;
        }
    }

    /** Home from the launcher intent, as AppTestBase.launch() starts it. */
    protected HomeActionBarActivity home() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        home = Robolectric.buildActivity(HomeActionBarActivity.class, intent).setup();
        settle();
        return home.get();
    }

    /** Selects Home's tab with this tag and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T tab(String tag) throws Exception {
        ((FragmentTabHost) home.get().findViewById(R.id.tab_host)).setCurrentTabByTag(tag);
        home.get().getSupportFragmentManager().executePendingTransactions();
        return (T) home.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types into the name tab and taps Search; returns the tab's view. */
    protected View search(String name, String place) throws Exception {
        View tab = this.<NameSearchFragment>tab("name").getView();
        ((EditText) tab.findViewById(R.id.name_editText)).setText(name);
        ((EditText) tab.findViewById(R.id.location_autoCompleteTextView)).setText(place);
        tab.findViewById(R.id.search_button).performClick();
        return tab;
    }

    /** Starts the screen that `from` asked for last, from its intent, and lets its calls finish. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(start(intent));
    }

    /** Answers the dialogue that `from` opened with the given button, hands its result back, and returns its text. */
    protected static String answerDialogue(Activity from, int button) throws Exception {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity dialogue = next(from, InteliusDialogue.class);
        String text = ((TextView) dialogue.findViewById(R.id.title)).getText() + ": "
                + ((TextView) dialogue.findViewById(R.id.message)).getText();
        dialogue.findViewById(button).performClick();
        shadowOf(from).receiveResult(intent, shadowOf(dialogue).getResultCode(), shadowOf(dialogue).getResultIntent());
        return text;
    }

    /** The text of a list row's view with this id. */
    protected static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Starts a second API stand-in on the shared data changed by `edit`, and points the app at it. */
    protected void serverWith(Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubapi.data", file.toString());
        try {
            otherServer = ApiServer.start(0);
        } finally {
            System.clearProperty("stubapi.data");
        }
        System.setProperty("premier.host", otherServer.host());
    }

    @After
    public void stopOtherServer() {
        if (otherServer != null) {
            otherServer.stop();
        }
    }
}
