// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), which no registry serves in a form
// this build can use. Nothing is sent anywhere; hits are built as plain maps and the tracker keeps the last one.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    private Application autoReportsApplication;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void enableAutoActivityReports(Application application) {
        autoReportsApplication = application;
    }

    /** A tracker configured by the given XML resource (the resource is only remembered). */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
