// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), which no registry serves in a form
// this build can use. Nothing is sent anywhere; hits are built as plain maps and the tracker keeps the last one.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final int configResId;
    private boolean autoActivityTracking;
    private boolean exceptionReporting;
    private String screenName;
    private Map<String, String> lastHit;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Keeps the hit, with the current screen name added, as the last one sent. */
    public void send(Map<String, String> hit) {
        lastHit = new HashMap<>(hit);
        if (screenName != null) {
            lastHit.put("screenName", screenName);
        }
    }
}
