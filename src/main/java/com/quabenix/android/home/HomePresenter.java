/*
 * Lets a home screen start install, open and purchase-retry calls, each through a new service
 * object that reports back to this presenter as its listener. Only success is acted on: when the
 * hosting activity also implements HomeView it is told the call succeeded, while error and
 * web-view requests do nothing.
 */
package com.quabenix.android.home;

import android.app.Activity;

import com.quabenix.android.common.HomeView;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.InstallService;
import com.quabenix.android.service.OpenService;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.purchase.InteliusPurchaseSubscriptionService;

public class HomePresenter extends BaseISearchPresenter {

    /**
     * Kept so purchase retries get an Activity, and so success can notify it when it is a
     * HomeView.
     */
    private Activity activity;

    public HomePresenter(Activity activity, ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(activityStarter, userInfoProvider, appInfoProvider);
        this.activity = activity;
    }

    /**
     * A new service is made per call, so nothing carries over between calls; results come back
     * through success or error.
     */
    public void install(){
        new InstallService(this, _appInfoProvider, _userInfoProvider).install();
    }

    public void open(){
        new OpenService(this, _appInfoProvider, _userInfoProvider).open();
    }

    public void attemptPurchaseRetry() {
        new InteliusPurchaseSubscriptionService(activity, this, _activityStarter, _appInfoProvider, _userInfoProvider).retryAllQueuedFailuresInBackground();
    }

    @Override
    public void success(Response response) {
        // The type check lets this presenter run under any activity; if the activity is not a
        // HomeView, the success is dropped.
        if (activity instanceof HomeView) {
            ((HomeView) activity).onServiceSuccess();
        }
    }

    @Override
    public void error(Error error) {

    }

    @Override
    public void showWebView(String initUrl) {

    }
}
