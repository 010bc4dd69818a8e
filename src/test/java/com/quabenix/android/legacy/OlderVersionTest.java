/*
 * Exercises the classes of the earlier web-app version under Robolectric. These are the WebView
 * activity with its splash screen and JavaScript bridges, a Cordova plugin answering exec calls,
 * and the database helper that reads that version's SQLite store. The activity tests build the
 * screen from an intent and drive its WebView through the shadow. The exec test calls the Cordova
 * bridge directly and reads back the JavaScript the plugin evaluates. DatabaseHelper keeps a
 * static instance, so the database test clears it before every getInstance to make the helper read
 * the file again.
 */
package com.quabenix.android.legacy;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quabenix.android.DatabaseHelper;
import com.quabenix.android.Intelius;
import com.quabenix.android.framework.UserInfo;

import org.apache.cordova.CordovaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classes from the older web-app version, run from the intent or call that starts them. */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionTest {
    /**
     * The page the activity loads; a search appends its query to this exact string.
     */
    private static final String PAGE = "https://mobile.premier.example/premier3.0/index.html";

    private static ActivityController<Intelius> intelius(Intent intent) {
        // setup runs create, start and resume, so appView exists when the tests read it.
        return Robolectric.buildActivity(Intelius.class, intent).setup();
    }

    @Test
    public void inteliusShowsTheSplashThenThePageAndItsBridgeStoresTheToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<Intelius> controller = intelius(new Intent(context, Intelius.class));
        Intelius screen = controller.get();
        ShadowWebView web = shadowOf(screen.appView);
        // Without a number extra, nothing is loaded while the splash shows.
        assertNull(web.getLastLoadedUrl());
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // Two children while the splash shows; after the delay only one remains, so the splash is
        // removed from the layout rather than hidden.
        assertEquals(2, content.getChildCount());
        // Advances the main looper's clock by 30 seconds and runs every delayed task due by then,
        // which covers the splash delay without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(1, content.getChildCount());

        // The page reaches this bridge under the name "activity"; the cast fails if another object
        // is registered there.
        Intelius.Communicator bridge = (Intelius.Communicator) web.getJavascriptInterface("activity");
        assertEquals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), bridge.getDeviceId());
        // Storing the token puts it in the default shared preferences under authToken, and
        // UserInfo then reports the user as logged in.
        bridge.setDeviceIdAuthToken("dev-1", "tok-1");
        assertEquals("tok-1", bridge.getAuthToken());
        assertEquals("tok-1", PreferenceManager.getDefaultSharedPreferences(context).getString("authToken", null));
        assertTrue(new UserInfo(context).userLoggedIn());
        // Runs the rest of the lifecycle so the activity is destroyed within this test.
        controller.pause().stop().destroy();
    }

    @Test
    public void inteliusWithANumberSearchesItAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Intelius.class).putExtra("number", "+1 206 555 0100");
        // With a number extra the page loads at once, with the number percent-encoded into a
        // phones query: the plus sign becomes %2B and each space %20.
        assertEquals(PAGE + "?phones=%2B1%20206%20555%200100", shadowOf(intelius(intent).get().appView).getLastLoadedUrl());
        Intent otherExtra = new Intent(RuntimeEnvironment.getApplication(), Intelius.class).putExtra("other", "x");
        // Only the number extra triggers the immediate load; any other extra leaves the page
        // unloaded behind the splash.
        assertNull(shadowOf(intelius(otherExtra).get().appView).getLastLoadedUrl());
    }

    @Test
    public void versionNumberAnswersThePagesExecCalls() {
        Intelius screen = intelius(new Intent(RuntimeEnvironment.getApplication(), Intelius.class)).get();
        // Cordova registers its native bridge under _cordovaNative, so the page's exec calls can
        // be made from here directly.
        CordovaActivity.Bridge exec = (CordovaActivity.Bridge) shadowOf(screen.appView).getJavascriptInterface("_cordovaNative");
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);

        // Each answer is a callbackFromNative call with the callback id, a success flag, a status
        // code, the result array and a keep-callback flag of false.
        assertEquals("cordova.callbackFromNative(\"v1\",true,1,[\"4.7.0\"],false);", call(screen.appView, exec, "getAppVersion", "v1"));
        shadowOf(phone).setLine1Number("2065550100");
        assertEquals("cordova.callbackFromNative(\"p1\",true,1,[\"2065550100\"],false);", call(screen.appView, exec, "getPhoneNumber", "p1"));
        shadowOf(phone).setLine1Number(null);
        // With no line number the plugin answers with failure, status 9 and an empty result array.
        assertEquals("cordova.callbackFromNative(\"p2\",false,9,[],false);", call(screen.appView, exec, "getPhoneNumber", "p2"));
        // An action the plugin does not handle gets the same failure answer.
        assertEquals("cordova.callbackFromNative(\"u1\",false,9,[],false);", call(screen.appView, exec, "getBuild", "u1"));
    }

    private static String call(WebView view, CordovaActivity.Bridge exec, String action, String callbackId) {
        exec.exec("VersionNumber", action, callbackId, "[]");
        // The answer is evaluated on the main looper, so idle runs it before the last evaluated
        // script is read; that script is the answer to this call.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void databaseHelperReadsTheOlderWebAppsDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance open the database anew instead of reusing
        // an earlier helper.
        DatabaseHelper.databaseHelper = null;
        // With no database file the helper answers "0".
        assertEquals("0", DatabaseHelper.getInstance(context).getDeviceIDAndAuthToken());

        // The test creates the store under the name the helper reads, first with an empty table.
        SQLiteDatabase db = context.openOrCreateDatabase("InteliusPremier", Context.MODE_PRIVATE, null);
        db.execSQL("create table UserInfo (deviceId text, authToken text)");
        DatabaseHelper.databaseHelper = null;
        // An empty UserInfo table also gives "0".
        assertEquals("0", DatabaseHelper.getInstance(context).getDeviceIDAndAuthToken());
        db.execSQL("insert into UserInfo values ('dev-7', 'tok-7')");
        db.close();
        DatabaseHelper.databaseHelper = null;
        // With one row, the id and the token come back joined by "::".
        assertEquals("dev-7::tok-7", DatabaseHelper.getInstance(context).getDeviceIDAndAuthToken());
        // Cleared again so no later test inherits this helper.
        DatabaseHelper.databaseHelper = null;
    }
}
