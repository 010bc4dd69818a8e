/*
 * Extends the base host interface with a callback that receives the built work-history rows.
 */
package com.quabenix.android.profile.professional;

import com.quabenix.android.profile.UpdateableHost;
import com.quabenix.android.profile.education.ProfileEducationItem;

public interface UpdatableProfessionalHost extends UpdateableHost {
    void updateHost(ProfileEducationItem[] val);
}
