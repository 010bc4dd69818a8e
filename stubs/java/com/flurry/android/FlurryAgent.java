// Stand-in for the Flurry analytics SDK (com.flurry.android), which no registry serves.
// Nothing is sent; it keeps the API key and the number of open sessions.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private static String apiKey;
    private static int openSessions;

    public static synchronized void onStartSession(Context context, String key) {
        apiKey = key;
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        openSessions--;
    }
}
