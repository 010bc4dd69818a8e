/*
 * Contract for reading and changing the stored user session, subscription state, trial-message
 * flags, purchase intent, voucher count and DataDome cookie; UserInfo implements it over shared
 * preferences.
 */
package com.quabenix.android.framework;

import com.quabenix.android.service.client.Response;

public interface UserInfoProvider {


    String getAuthToken();

    String getUserId();

    void logOutUser();

    void loginUser(Response.User user);

    boolean userLoggedIn();

    String getSubscriptionStatus();

    void setSubscriptionStatus(String status);

    long getTimeSinceLastPurchaseRetry();

    void setTimeOfLastPurchaseRetry();

    void setHasSeenTrial();

    void setHasSeenTrialExpired();

    boolean hasSeenTrial();

    boolean hasSeenTrialExpired();

    void setPurchaseIntent(String identifier);

    void clearPurchaseIntent();

    String getPurchaseIntent();

    /**
     * In UserInfo this requires both a login and a stored status of exactly "ACTIVE".
     */
    boolean isAccountSubscribed();

    boolean hasVoucherFeatureFlag();

    int getVoucherCount();

    void setVoucherCount(int count);

    void clearVouchers();

    void removeVoucher();

    boolean hasVoucher();

    void setDataDomeCookie(String cookie);

    String getDataDomeCookie();
}
