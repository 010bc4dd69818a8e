/*
 * Host callback that receives a profile's Addresses, extending the general profile host.
 */
package com.quabenix.android.profile.address;

import com.quabenix.android.profile.UpdateableHost;
import com.quabenix.android.service.client.Addresses;

public interface UpdateableAddressHost extends UpdateableHost {
    void updateHost(Addresses addresses);
}
