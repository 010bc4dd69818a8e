/*
 * Lets loading code set the screen's toolbar title and push in a profile, header data and access
 * flag.
 */
package com.quabenix.android.profile;

import com.quabenix.android.service.client.Profile;
import com.quabenix.android.tickler.TicklerItem;

public interface UpdateableHost {

	void setToolbarTitle(String title);
	void updateHost(Profile profile, TicklerItem headerData, boolean fullAccess);
}
