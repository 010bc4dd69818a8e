/*
 * Sets up process-wide state when the app starts: it installs the Play Services security provider,
 * loads US state reference data from a raw JSON resource into INTUsState, and builds the Google
 * Analytics tracker. Static fields give code without a Context access to the single instance, the
 * application context, the device id and a logged-in flag. onCreate fills instance and context.
 * Its getTracker call fills deviceId and loggedIn. Before onCreate runs, getGATracker returns null
 * and appPackageName returns an empty string.
 */
package com.quabenix.android;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.INTUsState;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public class InteliusApplication extends MultiDexApplication {

    public static String deviceId;
    public static boolean loggedIn;
    public static boolean hasAskedForPermissions;
    private static InteliusApplication instance;
    private static Context context;

    private static Tracker mTracker;
    private static GoogleAnalytics sAnalytics;

    /**
     * Builds the tracker on the first call only. It is synchronized so that two threads calling at
     * once cannot both see null and create two trackers. deviceId and loggedIn are set only on
     * this first call, so later changes to the stored auth token do not update loggedIn here.
     */
    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            sAnalytics = GoogleAnalytics.getInstance(this);
            sAnalytics.enableAutoActivityReports(this);
            mTracker = sAnalytics.newTracker(R.xml.global_tracker);
            mTracker.enableAutoActivityTracking(true);
            mTracker.enableExceptionReporting(true);
            deviceId = new AppInfo(this).getDeviceId();
            // A non-empty stored auth token counts as logged in.
            loggedIn = ! (new UserInfo(this).getAuthToken()).isEmpty();
        }
        return mTracker;
    }

    public static String appPackageName(){
        return instance != null ? instance.getApplicationContext().getPackageName() : "";
    }

    public static Tracker getGATracker() {
        return instance == null ? null : instance.getTracker();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first Application object is kept as the static instance.
        if (instance == null) {
            instance = this;
        }
        context = getApplicationContext();

        // If installing the provider fails, the error is logged and startup continues.
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (Exception e) {
            Logger.logException("InteliusApplication", e);
        }

        //initialize the US state reference data
        try {
            //get a reference to resource.
            InputStream statesInputStream = context.getResources().openRawResource(R.raw.states);

            //use InputStreamReader since we are reading from a resource file
            InputStreamReader states = new InputStreamReader(statesInputStream ,"UTF-8");

            //convert json into the state map
            Type statesMapType = new TypeToken<Map<String, INTUsState>>(){}.getType();
            Map<String, INTUsState> stateMap;
            // The finally block closes the stream even when Gson throws. The outer catch then logs
            // the failure, and setStateMap is never called.
            try {
                stateMap = new Gson().fromJson(states, statesMapType);
            } finally {
                statesInputStream.close();
            }
            INTUsState.setStateMap(stateMap);
        } catch (Exception e) {
            Log.e(INTUsState.class.getSimpleName(), "Exception while parsing state metadata:", e);
        }

        // Called here so that deviceId and loggedIn are set during startup, before the start event
        // is logged.
        getTracker();
        Logger.logEvent("App start", new Date().toString());

    }

    public static Context getAppContext() {
        return InteliusApplication.context;
    }
}
