/*
 * Callback a contact screen implements to receive phone items and alias names.
 */
package com.quabenix.android.profile.contact;

import com.quabenix.android.profile.UpdateableHost;

public interface UpdateableContactHost extends UpdateableHost {
    public void updateHost(ProfileContactItem[] phones, String[] aliases);
}
