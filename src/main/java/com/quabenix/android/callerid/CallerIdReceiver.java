package com.quabenix.android.callerid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.notification.CallNotifier;

public class CallerIdReceiver extends BroadcastReceiver {
    /**
     * The one listener of this process. Listening again with it renews its registration instead of
     * adding another listener.
     */
    private static CallerIdPhoneStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // initialize the TelephonyManager and start listening with the CallerIdPhoneStateListener
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int events = PhoneStateListener.LISTEN_CALL_STATE;
        // The first broadcast makes the listener, and each broadcast registers it again. Call
        // state lives in the listener's static fields.
        if (listener == null) listener = new CallerIdPhoneStateListener(
                new CallerIdView(context),
                new CallNotifier(context),
                new ContactChecker(context),
                new AppInfo(context),
                new UserInfo(context),
                new PseudoCallLog(context)
        );
        telephonyManager.listen(listener, events);
    }
    /**
     * Suppresses the lint warning for reading the device's line number.
     */
    @SuppressLint("HardwareIds")
    private String getUserPhoneNumber(TelephonyManager telephonyManager,
                                        Context context) {


        // This returns "" only when all three permissions are denied. Any one granted permission
        // lets getLine1Number run.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return "";
        return telephonyManager.getLine1Number();
    }
}
