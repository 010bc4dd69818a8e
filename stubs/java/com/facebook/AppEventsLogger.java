// Stand-in for the Facebook SDK's AppEventsLogger in the com.facebook package of its old versions, which no registry
// serves in a form this build can use. Nothing is sent; it keeps the app id of the last activation.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    private static String applicationId;

    public static void activateApp(Context context, String appId) {
        applicationId = appId;
    }
}
