package com.quabenix.android.service.client;

/**
 * The list of profiles in a response. count reads 0 when unset, while profile reads null.
 */
public class Profiles {
    private int count;
    private Profile[] profile;

    public int getCount() {
        return count;
    }

    public Profile[] getProfile() {
        return profile;
    }
}
