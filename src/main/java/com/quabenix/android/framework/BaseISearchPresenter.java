/*
 * Base for presenters that receive ISearchListener callbacks. Subscription updates go to a
 * TrialTracker built from the activity starter and user info, and web-view requests go to the
 * activity starter. Success and error handling are left to subclasses.
 */
package com.quabenix.android.framework;

import com.quabenix.android.service.ISearchListener;
import com.quabenix.android.service.TrialTracker;
import com.quabenix.android.service.client.Subscription;

/**
 * Base Presenter class to handle ISearch type operations.
 */
public abstract class BaseISearchPresenter extends BasePresenter implements ISearchListener {
    protected final UserInfoProvider _userInfoProvider;
    protected final AppInfoProvider _appInfoProvider;

    public BaseISearchPresenter(final ActivityStarter activityStarter, final UserInfoProvider userInfoProvider, final AppInfoProvider appInfoProvider) {
        super(activityStarter);
        _userInfoProvider = userInfoProvider;
        _appInfoProvider = appInfoProvider;
    }

    /**
     * Updates the subscription status.
     */
    @Override
    public void updateSubscriptionStatus(final Subscription subscription) {
       // A new TrialTracker is made for each update.
       new TrialTracker(_activityStarter, _userInfoProvider).updateSubscription(subscription);
    }

    @Override
    public void showWebView(String initUrl) {
        _activityStarter.showWebView(initUrl);
    }

}
