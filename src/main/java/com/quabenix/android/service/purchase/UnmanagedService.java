/*
 * Base for presenters that start a purchase or subscription call and act only on its success.
 * Subscription-status updates and errors are ignored here, and each subclass supplies runService
 * to start the call and success to react to it, using the stored context to open its tracker.
 */
package com.quabenix.android.service.purchase;

import android.content.Context;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Subscription;

public abstract class UnmanagedService extends BaseISearchPresenter {

    public Context context;

    public UnmanagedService(ActivityStarter viewController, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, Context context) {
        // The superclass takes the user info provider before the app info provider, the reverse of
        // this constructor's parameter order.
        super(viewController, userInfoProvider, appInfoProvider);
        this.context = context;
    }

    @Override
    public void updateSubscriptionStatus(Subscription subscription) {

    }

    @Override
    public void error(Error error) {
    }

    public abstract void runService();
}
