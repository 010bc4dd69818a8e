/*
 * Supplies account data to the account screen and runs purchase restores. getAccountInfo either
 * reports signed-out account info at once when the auth token is empty, or starts an
 * AccountInfoService request whose success or error callback reaches the AccountInfoReceiver.
 * restorePurchases wires a billing processor to a FullPurchaseRestoreService, and its outcome
 * comes back through the FullPurchaseListener methods, which hide the loader's progress bar and
 * show a message. A successful restore republishes the last fetched account info marked
 * SUBSCRIBED, so it depends on success having stored accountInfo first.
 */
package com.quabenix.android.account;

import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BasePresenter;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.purchase.PurchaseActivity;
import com.quabenix.android.service.AccountInfoService;
import com.quabenix.android.service.ISearchListener;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;
import com.quabenix.android.service.client.VoucherAvailability;
import com.quabenix.android.service.purchase.FullPurchaseListener;
import com.quabenix.android.service.purchase.FullPurchaseRestoreService;
import com.quabenix.android.service.purchase.NativePurchaseHandler;

import java.util.HashMap;
import java.util.Map;

public class MyAccountPresenter extends BasePresenter implements ISearchListener, FullPurchaseListener {
    private final static String LOG_TAG = "MyAccountPresenter";
    private final AccountInfoReceiver accountInfoReceiver;

    private final AppInfoProvider appInfoProvider;
    private final UserInfoProvider userInfoProvider;
    /**
     * Last account info built in success; purchaseSuccess reads it to keep the name, count and
     * vouchers.
     */
    private AccountInfo accountInfo;
    private final ActivityStarter activityStarter;
    private final IMessenger messenger;
    /**
     * Receives the progress-bar changes from the restore callbacks.
     */
    public ContentLoader loader;

    /**
     * Has no setters; the constructor turns null inputs into defaults (UNKNOWN status, 0 searches,
     * an empty voucher map), while a null user name is kept and reads as signed out.
     */
    public class AccountInfo {
        private Subscription.StatusType _accountStatus;
        private String _userName;
        private int _searchCount;
        private Map<String, VoucherAvailability> vouchers;

        AccountInfo(Subscription.StatusType accountStatus, String userName, Integer searchCount, Map<String, VoucherAvailability> vouchers) {
            if (accountStatus == null) {
                _accountStatus = Subscription.StatusType.UNKNOWN;
            } else {
                _accountStatus = accountStatus;
            }
            _userName = userName;
            if (searchCount == null) {
                _searchCount = 0;
            } else {
                _searchCount = searchCount;
            }
            if (vouchers == null) {
                this.vouchers = new HashMap<>();
            } else {
                this.vouchers = vouchers;
            }
        }

        public String getUserName() {
            return _userName;
        }

        public boolean signedIn() {
            // For example, the "" name that getAccountInfo uses for signed-out users gives false.
            return ((_userName != null) && (_userName.length() > 0));
        }

        public Subscription.StatusType getAccountStatus() {
            return _accountStatus;
        }

        public Integer numSearches() {
            return _searchCount;
        }

        public VoucherAvailability getVoucherAvailability(String voucherType) {
            // Returns null for a type with no entry, which the activity shows as no vouchers.
            return vouchers.get(voucherType);
        }

    }

    public MyAccountPresenter(ActivityStarter activityStarter,
                              AccountInfoReceiver accountInfoReceiver,
                              AppInfoProvider appInfoProvider,
                              UserInfoProvider userInfoProvider,
                              IMessenger messenger,
                              ContentLoader loader) {
        this(activityStarter, accountInfoReceiver, null, appInfoProvider, userInfoProvider, messenger, loader);
    }

    public MyAccountPresenter(ActivityStarter activityStarter,
                              AccountInfoReceiver accountInfoReceiver,
                              AccountInfoService accountInfoService,
                              AppInfoProvider appInfoProvider,
                              UserInfoProvider userInfoProvider, IMessenger messenger, ContentLoader loader) {
        super(activityStarter);
        this.activityStarter = activityStarter;
        this.accountInfoReceiver = accountInfoReceiver;
        this.appInfoProvider = appInfoProvider;
        this.userInfoProvider = userInfoProvider;
        this.messenger = messenger;
        this.loader = loader;
    }

    // Change password clicked
    public void changePassword() {
        Log.i(LOG_TAG, "Change password clicked, Presenter");
        // Opens ChangePasswordActivity with no extras.
        activityStarter.nextActivity(new HashMap<>(), ChangePasswordActivity.class);
    }


    public void getAccountInfo() {
        // An empty token means signed out: the receiver is called synchronously with BASIC status
        // and an empty name, and no request is made.
        if (userInfoProvider.getAuthToken().isEmpty()) {
            Log.w(LOG_TAG, "Non-logged in user fetching account info");
            // Not logged in
            accountInfoReceiver.accountInfoUpdated(new AccountInfo(Subscription.StatusType.BASIC, "", 0, null));
        } else {
            Log.i(LOG_TAG, "Logged in user fetching account info");
            // A new service is made per call; its response arrives in success or error below.
            AccountInfoService accountInfoService = new AccountInfoService(this, appInfoProvider, userInfoProvider);
            accountInfoService.accountInfo();
        }
    }

    public void restorePurchases(PurchaseActivity activity) {
        // The activity fills both of the first two arguments, and this presenter is the listener
        // for the outcome.
        FullPurchaseRestoreService fullPurchaseRestoreService = new FullPurchaseRestoreService(activity, activity, new AppInfo(activity), new UserInfo(activity), this);

        NativePurchaseHandler nativePurchaseHandler = new NativePurchaseHandler(fullPurchaseRestoreService);
        String key = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
        BillingProcessor billingProcessor = new BillingProcessor(activity, key, nativePurchaseHandler);
        // The activity is given the same processor that restore uses.
        activity.setBillingProcessor(billingProcessor);

        fullPurchaseRestoreService.restore(billingProcessor);
    }

    @Override
    public void nativePurchaseFailed(Throwable error) {
        // Each failure callback hides the progress bar before showing a message; a null throwable
        // only hides it.
        this.loader.setProgressBarVisisble(false);
        if (error != null) {
            messenger.showMessage(error.getLocalizedMessage());
        }
    }

    @Override
    public void inteliusPurchaseFailed(Error error) {
        this.loader.setProgressBarVisisble(false);
        messenger.showMessage(error.getLocalizedMessage());
    }

    @Override
    public void showInitializationErrorMessage(String error) {
        this.loader.setProgressBarVisisble(false);
        if (error != null) {
            messenger.showMessage(error);
        }
    }

    @Override
    public void purchaseSuccess() {
        this.loader.setProgressBarVisisble(false);
        messenger.showMessage("Restore Success!");
        // Rebuilds the info instead of refetching: name, search count and vouchers come from the
        // last success, and the status is forced to SUBSCRIBED.
        accountInfoReceiver.accountInfoUpdated(new AccountInfo(Subscription.StatusType.SUBSCRIBED,
                accountInfo._userName,
                accountInfo._searchCount,
                accountInfo.vouchers));
    }

    @Override
    public void updateSubscriptionStatus(Subscription subscription) {
        Log.i(LOG_TAG, "updateSubscriptionStatus() called");
    }

    @Override
    public void success(Response response) {
        Log.i(LOG_TAG, "Success: " + response);
        Log.i(LOG_TAG, "Details:\n" + response.accountDetails.memberSince + "\n" +
                response.accountDetails.subscriptionVia + "\n" +
                response.accountDetails.userName + "\n" +
                response.accountStats.totalSearches);

        // totalSearches is a string parsed to an int, and a non-numeric value throws
        // NumberFormatException here; null status and vouchers get their defaults inside
        // AccountInfo.
        accountInfo = new AccountInfo(response.getSubscription().getStatus(),
                response.accountDetails.userName,
                Integer.parseInt(response.accountStats.totalSearches),
                response.getVouchers());

        accountInfoReceiver.accountInfoUpdated(accountInfo);
    }

    @Override
    public void error(Error response) {
        Log.e(LOG_TAG, "received error response:\n" + response);
        // Passed on unchanged; the activity shows it and hides its progress bar.
        accountInfoReceiver.accountInfoUpdateFailed(response);
    }

    @Override
    public void showWebView(String url) {
        // Not used here
    }

}
