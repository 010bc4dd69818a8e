// Stand-in for the Google Analytics v2/v3 SDK's EasyTracker (libGoogleAnalytics), which no registry serves.
// Nothing is sent; it keeps the number of activities that have started and not stopped.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
    private static EasyTracker instance;
    private int startedActivities;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        startedActivities++;
    }

    public void activityStop(Activity activity) {
        startedActivities--;
    }
}
