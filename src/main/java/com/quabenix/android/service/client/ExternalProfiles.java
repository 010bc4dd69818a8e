/*
 * Holds an array of ExternalProfile entries with a count. The count is a Number rather than an
 * int, so it stays null when never set.
 */
package com.quabenix.android.service.client;

public class ExternalProfiles {
    private ExternalProfile[] externalProfile;
    private Number count;

    public Number getCount() {
        return count;
    }

    public void setCount(Number count) {
        this.count = count;
    }

    public ExternalProfile[] getExternalProfile() {
        return externalProfile;
    }

    public void setExternalProfile(ExternalProfile[] externalProfile) {
        this.externalProfile = externalProfile;
    }
}
