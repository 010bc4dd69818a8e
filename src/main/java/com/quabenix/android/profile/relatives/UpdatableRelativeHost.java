/*
 * Host contract that adds delivery of relative list items to the general profile-host updates.
 */
package com.quabenix.android.profile.relatives;

import com.quabenix.android.profile.UpdateableHost;
import com.quabenix.android.tickler.TicklerItem;

public interface UpdatableRelativeHost extends UpdateableHost {

    public void updateHost(TicklerItem[] listItems);
}
