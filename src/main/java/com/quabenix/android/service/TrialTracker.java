/*
 * Compares a subscription's newly reported status with the stored one to show a trial-start or
 * trial-expired alert, and stores the new status when it is one of the four known states.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AlertDisplayer;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Subscription;

public class TrialTracker {
    public static final String STATE_ACTIVE = "ACTIVE";
    public static final String STATE_EXPIRED = "TRIALEXPIRED";
    public static final String STATE_TRIAL = "TRIAL";

    public static final String STATE_UNKNOWN = "UNKNOWN";

    private AlertDisplayer displayer;
    private UserInfoProvider provider;

    public TrialTracker(AlertDisplayer displayer, UserInfoProvider provider) {
        this.displayer = displayer;
        this.provider = provider;
    }

    public void updateSubscription(Subscription subs) {
        if (subs != null) {
            // Read before saving, because the save overwrites the value this comparison needs.
            String prevStatus = provider.getSubscriptionStatus();
            String currentStatus = subs.status;
            saveIfValidStatus(currentStatus);
            // Case is ignored: stored "" with new "trial" shows the trial alert, stored "TRIAL"
            // with new "TRIALEXPIRED" shows the expiry alert, and other pairs show nothing.
            if ((prevStatus.equals("") || prevStatus.equalsIgnoreCase(STATE_UNKNOWN)) && currentStatus.equalsIgnoreCase(STATE_TRIAL)) {
                this.displayer.displayTrial();
            } else if (prevStatus.equalsIgnoreCase(STATE_TRIAL) && currentStatus.equalsIgnoreCase(STATE_EXPIRED)) {
                this.displayer.displayExpired();
            }
        }
    }

    /**
     * Unknown statuses are not stored, so the old status remains for the next comparison.
     */
    private void saveIfValidStatus(String currentStatus) {
        if(!currentStatus.equalsIgnoreCase(STATE_UNKNOWN) &&
                !currentStatus.equalsIgnoreCase(STATE_TRIAL) &&
                !currentStatus.equalsIgnoreCase(STATE_EXPIRED) &&
                !currentStatus.equalsIgnoreCase(STATE_ACTIVE)) {
            return;
        }
        provider.setSubscriptionStatus(currentStatus);
    }
}
