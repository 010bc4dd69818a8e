/*
 * Adds delivery of profile detail rows to both host callbacks.
 */
package com.quabenix.android.profile;

import com.quabenix.android.profile.details.ProfileDetails;

public interface UpdateableProfileHost extends UpdateableHost, PurchaseHost {

	void updateDetails(ProfileDetails[] details);

}
