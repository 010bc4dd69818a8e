package com.quabenix.android.framework;

import com.quabenix.android.service.client.Subscription;

/**
 * Interface so that other fragments can update view based on subscription status
 */
public interface TrialListener {
    /***
     * This initiates the update of the subscription status.
     *
     * @param subscription The subscription status we wish to update to.
     */
    public void updateSubscriptionStatus(Subscription subscription);
}
