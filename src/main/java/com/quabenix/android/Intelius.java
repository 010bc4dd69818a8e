/*
 * Hosts the Cordova web app in a WebView and bridges it to native code. onCreate sets up Cordova,
 * registers a Communicator under the JavaScript name "activity", tunes the WebView settings, then
 * loads the start page, adding an encoded phone number from the launching intent when one is
 * given. The Communicator keeps the auth token the page sends, in memory and in default shared
 * preferences, and returns that token or the device's secure Android ID on request. onStart and
 * onStop open and close analytics sessions, and onResume reports app activation.
 */
package com.quabenix.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.lang.reflect.Method;

import org.apache.cordova.CordovaActivity;

/**
 * <p/>
 * Main WebView(Browser)
 */
public class Intelius extends CordovaActivity {

    private final String dvmUrl = "https://mobile.premier.example/premier3.0/index.html";
    /**
     * Milliseconds, passed to loadUrl as the splash delay; it is used only when no number was
     * supplied.
     */
    private final int splashTime = 30000;// 30 secs

    private Communicator communicator;
    private String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // init sets up appView, so it must run before the bridge and settings lines below touch
        // appView.
        super.init();
        super.setIntegerProperty("splashscreen", R.drawable.splash1);

        //Making bridge
        communicator = new Communicator(this, appView);
        // Page scripts reach the bridge through this name, for example activity.getDeviceId().
        appView.addJavascriptInterface(communicator, "activity");

        //Applying settings
        final WebSettings settings = appView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath("/data/data/com.quabenix.android/userInfo");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setNavDump is looked up reflectively, it is not available on every API level
        try {
            Class[] paramBool = new Class[1];
            paramBool[0] = Boolean.TYPE;

            Class webSettingsClass = Class.forName("android.webkit.WebSettings");
            Method oldMethod = webSettingsClass.getDeclaredMethod("setNavDump", paramBool);
            oldMethod.invoke(settings, false);

        } catch (Exception e) {
            System.out.println(e);
        }

        //Check if a number was entered to be searched in premier
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            number = extras.getString("number");
            if (number != null) {
                // Uri.encode escapes the number for the query, so "+1 555" becomes "%2B1%20555";
                // this path loads without the splash delay.
                super.loadUrl(dvmUrl + "?phones=" + Uri.encode(number));
            } else {
                super.loadUrl(dvmUrl, splashTime);
            }
        } else {
            super.loadUrl(dvmUrl, splashTime);
            Log.v("PERSONAL:", "made it here");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period of the activity forms one
        // session.
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this, "FACEBOOK_APP_ID");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        EasyTracker.getInstance(this).activityStop(this);
    }

    /**
     * Javascript - Android communicator
     * Used to passe args from javascript to android and vice versa
     */
    public class Communicator {
        private final WebView mAppView;
        private final CordovaActivity mGap;
        private String authToken;
        private String did; // not used

        public Communicator(CordovaActivity gap, WebView view) {
            this.mAppView = view;
            this.mGap = gap;

        }


        @JavascriptInterface
        /**
         * Passing authtoken back from javascript
         *
         */
        public void setDeviceIdAuthToken(String did, String authToken) {
            // Kept in memory for getAuthToken; the preferences copy below survives restarts of the
            // activity.
            this.authToken = authToken;

			/* save authToken to shared preferences */
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Intelius.this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("authToken", authToken);
            // commit writes synchronously, so the token is stored before control returns to the
            // page.
            editor.commit();
        }

        @JavascriptInterface
        public String getDeviceId() {

            /* get device id */
            Context ctx = Intelius.this.getContext();
            // Read fresh on each call rather than cached.
            return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        @JavascriptInterface
        public String getAuthToken() {

            // Null until the page has called setDeviceIdAuthToken on this instance, since the
            // saved preference is never read back here.
            return authToken;
        }

    }
}
