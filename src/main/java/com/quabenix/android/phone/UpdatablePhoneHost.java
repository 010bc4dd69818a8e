/*
 * Declares one callback through which a host is told whether its phone record is unlocked.
 */
package com.quabenix.android.phone;

public interface UpdatablePhoneHost {
    public void updateHost( boolean unlocked );
}
