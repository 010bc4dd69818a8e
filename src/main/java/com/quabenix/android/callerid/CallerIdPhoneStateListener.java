/*
 * Turns telephony call-state changes into caller identification. On ringing it marks the call as
 * started. For a number not in the contacts it also shows the overlay with a placeholder and
 * starts a search. The search answers through success or error, which refill the overlay and may
 * post a notification. Going off-hook after ringing records the answer time, and going idle hides
 * the overlay, writes a call-log entry if ringing was seen, and clears the flags, which are static
 * and shared by all instances.
 */
package com.quabenix.android.callerid;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.notification.ICallNotifier;
import com.quabenix.android.phone.PhoneInfo;
import com.quabenix.android.service.BaseSearchService;
import com.quabenix.android.service.CallerIdSearchPack;
import com.quabenix.android.service.ISearchListener;
import com.quabenix.android.service.client.Phone;
import com.quabenix.android.service.client.Profiles;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;

import java.util.Calendar;

public class CallerIdPhoneStateListener extends PhoneStateListener implements ISearchListener {

    private static final String LOG_TAG = CallerIdPhoneStateListener.class.getSimpleName();
    public static final String LOG_CATEGORY = "Caller ID";
    public static final String SESSION_EXPIRED = "Session expired.";
    public static final String PLEASE_SIGN_IN_TO_THE_APP = "Please sign in to the app.";

    /**
     * EXPIRED_AUTH_TOKEN is matched against error messages ignoring case; the other strings name
     * logged events.
     */
    private static final String
            ACTION_CALL_RECEIVED = "Call Received",
            ACTION_SEARCH_STARTED = "Search Started",
            ACTION_NAME_AVAILABLE = "Identified Caller",
            ACTION_NAME_UNAVAILABLE = "Could not identify caller",
            EXPIRED_AUTH_TOKEN = "Session Expired"
    ;

    /**
     * These are static so that all listener instances share one call's state.
     */
    private static boolean initiatedCallId = false;
    /**
     * True once the phone goes off-hook after ringing; logged as the answered flag and cleared on
     * idle.
     */
    private static boolean answeredCall = false;
    /**
     * Set at ringing and overwritten at off-hook, so an answered call logs its answer time as its
     * start and an unanswered one its ring time.
     */
    private static long callTimeStart;

    private final CallerIdView callerId;
    private final AppInfoProvider appInfoProvider;
    private final UserInfoProvider userInfoProvider;
    private final ICallNotifier callNotifier;
    private final ContactChecker contactChecker;
    private final PseudoCallLog callLog;
    /**
     * Null when built through the shorter constructor, in which case each search builds its own
     * service for the number.
     */
    private BaseSearchService _service;
    /**
     * Number of the search in progress, used by the fallback and expired-session displays.
     */
    private String phoneNumber;


    public CallerIdPhoneStateListener(CallerIdView cid, ICallNotifier cn, ContactChecker cc,
                                      AppInfoProvider appInfoProvider,
                                      UserInfoProvider userInfoProvider,
                                      PseudoCallLog pcl) {
        // Passes a null service so identifyCaller makes a fresh one per call.
        this(cid, cn, cc, appInfoProvider, userInfoProvider, null, pcl);
    }

    public CallerIdPhoneStateListener(CallerIdView cid, ICallNotifier cn, ContactChecker cc,
                                      AppInfoProvider appInfoProvider,
                                      UserInfoProvider userInfoProvider,
                                      BaseSearchService service,
                                      PseudoCallLog pcl ) {
        _service = service;
        this.callerId = cid;
        this.appInfoProvider = appInfoProvider;
        this.userInfoProvider = userInfoProvider;
        callNotifier = cn;
        contactChecker = cc;
        this.callLog = pcl;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Events without a number are dropped before the switch, so no flag changes on them, an
        // idle event included.
        if (incomingNumber == null || incomingNumber.length() < 1) {
            Log.d(LOG_TAG, "Call state changed -> " + state + " (NO_NUMBER)");
            return;
        }

        Log.d(LOG_TAG, "Call state changed -> " + state + " (" + incomingNumber + ")");
        Log.i("callid:", "phone state changed");
        switch (state) {

            case TelephonyManager.CALL_STATE_IDLE:
                Log.i(LOG_TAG, "IDLE");
                // The overlay is hidden on every idle event that has a number, whether or not it
                // was shown.
                callerId.hide();
                if (initiatedCallId) {
                    // end call time
                    long endCallTime = Calendar.getInstance().getTimeInMillis();
                    // Because initiatedCallId is set on every ringing, contacts are logged too,
                    // with inContacts telling them apart.
                    boolean inContacts = contactChecker.numberExists(incomingNumber);
                    String contactName = contactChecker.getContactName(incomingNumber);
                    callLog.addCallLog(incomingNumber, callTimeStart, endCallTime, answeredCall, inContacts, contactName);
                }

                initiatedCallId = false;
                answeredCall = false;

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // An off-hook with no ringing before it, such as an outgoing call, changes
                // nothing.
                if (initiatedCallId) {
                    answeredCall = true;
                    // answered call start time
                    callTimeStart = Calendar.getInstance().getTimeInMillis();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i("callid:", "phone state says its ringing");
                // prevent searching for the same phone number for a call
                if (!initiatedCallId) {
                    initiatedCallId = true;
                    // set call start time
                    callTimeStart = Calendar.getInstance().getTimeInMillis();
                    // Contacts skip the event, the overlay and the search, but stay marked as
                    // started so the call is still logged on idle.
                    if (!contactChecker.numberExists(incomingNumber)) {
                        Logger.logEvent(LOG_CATEGORY, ACTION_CALL_RECEIVED);
                        Log.i("callid:", "initiating callid");
                        // The placeholder reuses the location and connection type fields to carry
                        // the waiting text.
                        callerId.onPhoneInfoReceived(dummyCallIdInfo(incomingNumber, "Searching ...", "Please wait"));
                        callerId.show(incomingNumber);
                        Log.i("callid:", "showing placeholder");
                        identifyCaller(incomingNumber);
                    }
                }
        }
    }

    /*
     * Make a phone info out of a callerId and some additional fields to be displayed on the window
     *  (needed since we don't have easy message display capability another way ...)
     */
    private PhoneInfo dummyCallIdInfo(String id, String loc, String line) {
        // Only number, location and connection type are set; every other Phone field keeps its
        // default.
        Phone p = new Phone();
        p.detail = new Phone.Detail();
        p.detail.phoneNumber = id;
        p.detail.location = loc;
        p.detail.connectionType = line;
        return new PhoneInfo(p);
    }

    private void identifyCaller(String number) {
        // An injected service is searched as given; the number then reaches only phoneNumber.
        BaseSearchService service = _service;
        phoneNumber = number;
        if (service == null) {
            CallerIdSearchPack searchPack = new CallerIdSearchPack(number);
            service = new BaseSearchService(searchPack, this, appInfoProvider, userInfoProvider);
        }
        Logger.logEvent(LOG_CATEGORY, ACTION_SEARCH_STARTED);
        service.search();
    }

    // Following methods implement ISearchListener
    @Override
    public void success(Response results) {

        // A null response, or one without a phone, falls to the else branch.
        if (results != null && results.phone != null) {
            PhoneInfo phoneInfo = new PhoneInfo(results.phone);
            callerId.onPhoneInfoReceived(phoneInfo);

            // if there wasn't a business name/personal name found, just use the phone number
            String callerStr = "";
            if (phoneInfo.getName().equals("") && phoneInfo.getCompanyName().equals("") )
                callerStr = phoneInfo.getPhoneNumber();

            // if there was business owner name found, use business name, otherwise, use personal name
            else if (!phoneInfo.getCompanyName().equals(""))
                callerStr = phoneInfo.getCompanyName();
            else
                callerStr = phoneInfo.getName();

            //GA logging/search caller with name available
            if (phoneInfo.getName().equals("") && phoneInfo.getCompanyName().equals("")) {
                // The caller counts as unidentified only when both name and company are empty
                // strings; the subscription's friendly status is sent as the custom dimension.
                Logger.dimensionEvent(Logger.DIMENSION_INDEX_SUBSCRIPTION_STATUS, results.getSubscription().getFriendlyStatus(), LOG_CATEGORY, ACTION_NAME_UNAVAILABLE);
            } else {
                Logger.dimensionEvent(Logger.DIMENSION_INDEX_SUBSCRIPTION_STATUS, results.getSubscription().getFriendlyStatus(), LOG_CATEGORY, ACTION_NAME_AVAILABLE);
            }

            // set up and display the notification
            String text = callerStr + " - " + phoneInfo.getLocation();
            // The notification text is the chosen caller string, a dash and the location, and the
            // phone number is passed as the third argument.
            callNotifier.showNotification(text, "Learn more about this caller", phoneInfo.getPhoneNumber());

            Log.i(LOG_TAG, "Got some phone numbers here, thought you might like them.");
            // Get number of profiles in the response to this search.
            Profiles profilesTmp = results.getProfiles();
            int profileCount = 0;
            // ps: profiles.profile can be null
            if (profilesTmp != null && profilesTmp.getProfile() != null)
                profileCount = profilesTmp.getProfile().length;
            // The profile count, 0 when the profiles or their array is missing, is sent as the
            // event value.
            Logger.dimensionEvent(Logger.DIMENSION_INDEX_SUBSCRIPTION_STATUS, results.getSubscription().getFriendlyStatus(), "Search Results", "Caller ID", profileCount);
        } else {
            Log.w(LOG_TAG, "Quack. Received null CID Response");
            // Shows the searched number with blank location and line type.
            callerId.onPhoneInfoReceived(dummyCallIdInfo(phoneNumber, "", ""));
        }
    }

    @Override
    public void error(Error error) {
        String errorMessage = error.getMessage();
        Log.e(LOG_TAG, "Oopsie! Problem getting results for call id: " + errorMessage);
        // Substring match ignoring case: a message such as "Error: SESSION EXPIRED." matches, so
        // the overlay and a notification both ask the user to sign in; any other message only
        // shows the number with blank fields.
        if (errorMessage.toLowerCase().contains(EXPIRED_AUTH_TOKEN.toLowerCase())) {
            callerId.onPhoneInfoReceived(dummyCallIdInfo(phoneNumber, SESSION_EXPIRED, PLEASE_SIGN_IN_TO_THE_APP));
            callNotifier.showNotification(SESSION_EXPIRED, PLEASE_SIGN_IN_TO_THE_APP, phoneNumber);
        } else {
            callerId.onPhoneInfoReceived(dummyCallIdInfo(phoneNumber, "", ""));
        }
    }


    @Override
    public void showWebView(String url) {
        // No Op
    }

    @Override
    public void updateSubscriptionStatus(Subscription subscription) {

    }
}
