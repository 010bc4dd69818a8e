package com.quabenix.android.framework;

import com.quabenix.android.service.client.Profile;

/**
 * Provides profile data to a view.
 */
public interface ProfileResponseProvider {
    /**
     * @return the current profile
     */
    Profile getProfile();

    /**
     * Updates the view for the given keys.
     * @param keys A list of keys that were updated.
     * @param order The index of each key.
     */
    void updateView(final Object[] keys, final int[] order);
}
