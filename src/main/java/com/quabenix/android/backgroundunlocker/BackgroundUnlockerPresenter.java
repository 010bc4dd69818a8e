/*
 * Connects the unlock activity to a FullPurchaseRedeemService. RedeemVoucher starts a purchase,
 * and the service reports back through the FullPurchaseListener callbacks. On success the
 * presenter drops the stored voucher and lets the activity run its final animation. A failure
 * either shows an error or does nothing, and finishAnimation is reached only through
 * purchaseSuccess.
 */
package com.quabenix.android.backgroundunlocker;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BasePresenter;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.purchase.FullPurchaseListener;
import com.quabenix.android.service.purchase.FullPurchaseRedeemService;

public class BackgroundUnlockerPresenter extends BasePresenter implements FullPurchaseListener {
    private AppInfoProvider appInfoProvider;
    private UserInfoProvider userInfoProvider;
    private BackgroundUnlockerActionBarActivity activity;
    private String profileId;
    private FullPurchaseRedeemService service;

    public BackgroundUnlockerPresenter(BackgroundUnlockerActionBarActivity activity, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, String profileId) {
        super(activity);
        this.activity = activity;
        this.appInfoProvider = appInfoProvider;
        this.userInfoProvider = userInfoProvider;
        this.profileId = profileId;
    }

    public void RedeemVoucher() {
        // The service is built on the first call with the inherited _activityStarter and then
        // reused; each call starts another purchase.
        if (service == null) {
            service = new FullPurchaseRedeemService(profileId, activity, _activityStarter, appInfoProvider, userInfoProvider, this);
        }
        service.purchase();
    }


    @Override
    public void nativePurchaseFailed(Throwable throwable) {

    }

    @Override
    public void inteliusPurchaseFailed(Error error) {
        activity.showError(error);
    }

    @Override
    public void purchaseSuccess() {
        // The voucher is removed before the animation resumes.
        userInfoProvider.removeVoucher();
        activity.finishAnimation();
    }

    @Override
    public void showInitializationErrorMessage(String message) {
        // Null messages are dropped without showing anything.
        if ( message != null )
            activity.showMessage(message);
    }

}
