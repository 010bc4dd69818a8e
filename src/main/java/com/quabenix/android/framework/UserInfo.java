/*
 * Persists the signed-in user's session and app state in the "userinfo" shared preferences file,
 * opening a SharedPreferences handle on every call. The auth token and user id are also moved on
 * read from the app's default preferences when a value is found there under the old keys. Login,
 * logout and subscription changes also send analytics dimension events through Logger. All writes
 * go through saveData, which commits synchronously and ignores null strings.
 */
package com.quabenix.android.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quabenix.android.service.client.FeatureFlags;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;

/**
 * User pref class
 * Holds all functions that are related to maintaining user preferences and the like
 * These values are persisted in shared preferences.
 * Object needs a context to work.
 */

public class UserInfo implements UserInfoProvider {

    private static final String USERID = "userid";
    private static final String AUTHTOKEN = "authtoken";
    private static final String DATADOMECOOKIE = "datadomecookie";
    private static final String FIRSTNAME = "firstname";
    private static final String LASTNAME = "lastname";
    private static final String OLDAUTHTOKEN = "authToken";
    /**
     * OLDUSERID has the same text as USERID, but it is read from the default preferences file
     * rather than PREF_NAME, so the two keys do not collide.
     */
    private static final String OLDUSERID = "userid";
    private static final String PREF_NAME = "userinfo";

    /**
     * Same value as Context.MODE_PRIVATE, so the preference file is private to this app.
     */
    private static final int MODE_PRIVATE = 0;

    private static final String SUBSCRIPTIONSTATUS = "subscriptionStatus";
    private static final String TIMEOFLASTPURCHASERETRY = "lastPurchaseRetry";
    private static final String HASSEENPERMISSIONS = "permissionsViewed";
    private static final String HASSEENTRIAL = "trialViewed";
    private static final String HASSEENTRIALEXPIRED = "expiredViewed";
    private static final String PURCHASEINTENTPRODUCTID = "purchaseintentproductid";
    private static final String VOUCHERCOUNT = "voucherCount";
    private static final String ACTION_LOG_IN = "Signed In";
    private static final String ACTION_LOG_OUT = "Signed out";
    private static final String LOG_CATEGORY = "User Actions";
    private static final String ACTION_SUBSCRIPTION_STATUS_CHANGED = "Subscription status changed";

    private final Context context;

    public UserInfo(Context context)
    {
        this.context = context;
    }

    /**
     * Before reading, moves any non-empty token found under the old key in the default preferences
     * into PREF_NAME and blanks the old entry. The move therefore happens once, and later calls
     * read straight from PREF_NAME. Returns "" when no token is stored.
     */
    public String getAuthToken()
    {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        if (getOldAuthToken().length() > 0) {
            saveData(settings, AUTHTOKEN, getOldAuthToken());
            clearOldAuthToken();
        }
        return settings.getString(AUTHTOKEN, "");
    }

    /**
     * Applies the same one-time move as getAuthToken, but to the user id.
     */
    public String getUserId()
    {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        if (getOldUserId().length() > 0) {
            saveData(settings, USERID, getOldUserId());
            clearOldUserId();
        }
        return settings.getString(USERID, "");
    }

    private String getOldAuthToken()
    {
        SharedPreferences userInfoOld = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return userInfoOld.getString(OLDAUTHTOKEN, "");
    }

    private void clearOldAuthToken()
    {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        saveData(s, OLDAUTHTOKEN, "");
    }

    private String getOldUserId()
    {
        SharedPreferences userInfoOld = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return userInfoOld.getString(OLDUSERID, "");
    }

    private void clearOldUserId()
    {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        saveData(s, OLDUSERID, "");
    }

    /**
     * Blanks the token, user id and names, reports the logged-out dimension and zeroes the voucher
     * count. Subscription status, purchase intent, the seen flags and the DataDome cookie stay
     * stored.
     */
    public void logOutUser()
    {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, AUTHTOKEN, "");
        saveData(settings, USERID, "");
        saveData(settings, FIRSTNAME, "");
        saveData(settings, LASTNAME, "");
        Logger.dimensionEvent(Logger.DIMENSION_INDEX_LOGGED_IN, Logger.VALUE_NO, LOG_CATEGORY, ACTION_LOG_OUT);
        clearVouchers();
    }

    /**
     * A null user changes nothing. Because saveData skips null strings, any null field on the user
     * leaves the value already stored for that key in place.
     */
    public void loginUser(Response.User user)
    {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        if (user != null) {
            Logger.dimensionEvent(Logger.DIMENSION_INDEX_LOGGED_IN, Logger.VALUE_YES, LOG_CATEGORY, ACTION_LOG_IN);
            saveData(settings, AUTHTOKEN, user.authToken);
            saveData(settings, USERID, user.userId);
            saveData(settings, FIRSTNAME, user.firstName);
            saveData(settings, LASTNAME, user.lastName);

        }
    }

    /**
     * Each change is written with commit(), so it is saved before this returns; a null value
     * returns without writing anything.
     */
    private static void saveData(SharedPreferences settings, String name, String value) {
        if (value == null || value.length() < 0) {
            return;
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        editor.commit();
    }

    private static void saveData(SharedPreferences settings, String name, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    /**
     * Logged in means a non-empty auth token, so this call also triggers the move in getAuthToken.
     */
    public boolean userLoggedIn()
    {
        return(getAuthToken().length() > 0);
    }

    public String getSubscriptionStatus()
    {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return settings.getString(SUBSCRIPTIONSTATUS, "");
    }

    public void setSubscriptionStatus(String status)
    {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, SUBSCRIPTIONSTATUS, status);
        // The analytics dimension gets the friendly form of the status from Subscription rather
        // than the raw string.
        Logger.dimensionEvent(Logger.DIMENSION_INDEX_SUBSCRIPTION_STATUS, Subscription.getFriendlyStatus(status), LOG_CATEGORY, ACTION_SUBSCRIPTION_STATUS_CHANGED);
    }

    /**
     * Returns the seconds elapsed since setTimeOfLastPurchaseRetry stored its timestamp, or the
     * fixed value 1000 when none is stored. For example, a stored 5000 read when the clock gives
     * 5090 seconds yields 90.
     */
    public long getTimeSinceLastPurchaseRetry()
    {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String timeLastPurchaseRetry = settings.getString(TIMEOFLASTPURCHASERETRY, "");
        if (!timeLastPurchaseRetry.equals("")) {
            Long savedTime = Long.parseLong(timeLastPurchaseRetry);

            // Stored time is in seconds
            long nowTime = System.currentTimeMillis() / 1000;

            long timeSince = nowTime - savedTime;
            return timeSince;
        }
        return 1000;
    }

    public void setTimeOfLastPurchaseRetry()
    {
        // Store the time in seconds
        long nowTime = System.currentTimeMillis() / 1000;
        // The time is kept as a decimal string, so it goes through the string form of saveData and
        // is read back with Long.parseLong.
        String timeString = "" + nowTime;
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, TIMEOFLASTPURCHASERETRY, timeString);
    }

    /**
     * Seen flags are stored as the strings "0" and "1". A missing key reads as "0", so a user who
     * was never marked counts as not having seen it.
     */
    public boolean hasSeenPermissions() {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        int hasSeenPermissions = Integer.parseInt(settings.getString(HASSEENPERMISSIONS, "0"));
        return (hasSeenPermissions > 0);
    }

    public void setHasSeenPermissions()
    {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, HASSEENPERMISSIONS, "1");
    }

    /**
     * Writes "0" rather than removing the key; this reads the same as never having been set.
     */
    public void setHasNotSeenPermissions()
    {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, HASSEENPERMISSIONS, "0");
    }

    public void setHasSeenTrial() {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, HASSEENTRIAL, "1");
    }

    public void setHasSeenTrialExpired() {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, HASSEENTRIALEXPIRED, "1");
    }


    /**
     * Uses the same "0"/"1" string flag scheme as hasSeenPermissions, on its own key.
     * TrailAlertCreater uses this and hasSeenTrialExpired to show each dialog once.
     */
    public boolean hasSeenTrial() {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        int hasSeenPermissions = Integer.parseInt(settings.getString(HASSEENTRIAL, "0"));
        return (hasSeenPermissions > 0);
    }

    public boolean hasSeenTrialExpired() {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        int hasSeenPermissions = Integer.parseInt(settings.getString(HASSEENTRIALEXPIRED, "0"));
        return (hasSeenPermissions > 0);
    }


    public void setPurchaseIntent(String identifier) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, PURCHASEINTENTPRODUCTID, identifier);
    }

    /**
     * Clearing stores an empty string, which getPurchaseIntent returns just as it would for a
     * missing key.
     */
    public void clearPurchaseIntent() {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, PURCHASEINTENTPRODUCTID, "");

    }
    public String getPurchaseIntent() {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return settings.getString(PURCHASEINTENTPRODUCTID, "");
    }

    /**
     * True only when a token is stored and the saved status is exactly "ACTIVE". A logged-out user
     * counts as unsubscribed whatever status is still stored.
     */
    @Override
    public boolean isAccountSubscribed() {

        if (userLoggedIn()) {
            return getSubscriptionStatus().equals("ACTIVE");
        } else {
            return false;
        }
    }

    @Override
    public boolean hasVoucherFeatureFlag() {
        return FeatureFlags.isVouchersEnabled();
    }

    /**
     * With the voucher feature flag off, this reports 0 whatever count is stored.
     */
    @Override
    public int getVoucherCount() {
        if (!hasVoucherFeatureFlag()) {
            return 0;
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return settings.getInt(VOUCHERCOUNT, 0);
    }

    @Override
    public void setVoucherCount(int count) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, VOUCHERCOUNT, count);
    }

    @Override
    public void clearVouchers() {
        setVoucherCount(0);
    }

    /**
     * Decrements the count by one and clamps it at zero, so 3 becomes 2 and 0 stays 0. Because
     * getVoucherCount reads 0 when the feature flag is off, a call made then overwrites the stored
     * count with 0.
     */
    @Override
    public void removeVoucher() {
        int count = getVoucherCount();
        if (count < 1) {
            setVoucherCount(0);
        } else {
            setVoucherCount(count - 1);
        }
    }

    @Override
    public boolean hasVoucher() {
        return getVoucherCount() > 0;
    }

    @Override
    public void setDataDomeCookie(String cookie) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        saveData(settings, DATADOMECOOKIE, cookie);
    }

    @Override
    public String getDataDomeCookie() {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return settings.getString(DATADOMECOOKIE, "");
    }

}
