package com.quabenix.android.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.quabenix.android.service.Service.SQLiteURLCache;
import com.quabenix.android.service.Service.URLCache;

import java.util.UUID;

/**
 * Device details and the URL cache for the services. The constructor only keeps the context,
 * because it is called from field initialisers before an Activity's base context is attached;
 * everything else is looked up when asked for.
 */
public class AppInfo implements AppInfoProvider {

    private static final String PREF_NAME = "appinfo";
    private static final String DEVICEID = "deviceid";

    /**
     * One cache for the application, rebuilt only when the application context changes.
     */
    private static SQLiteURLCache urlCache;
    private static Context urlCacheContext;

    private final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    @Override
    public String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * ANDROID_ID, or when the device has none, an id generated once and kept in preferences.
     */
    @Override
    public String getDeviceId() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            deviceId = settings.getString(DEVICEID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                settings.edit().putString(DEVICEID, deviceId).apply();
            }
        }
        return deviceId;
    }

    /**
     * Never null: the services strip its spaces for the devicemodel parameter.
     */
    @Override
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public URLCache getUrlCache() {
        synchronized (AppInfo.class) {
            Context appContext = context.getApplicationContext();
            if (urlCache == null || urlCacheContext != appContext) {
                urlCache = new SQLiteURLCache(appContext);
                urlCacheContext = appContext;
            }
            return urlCache;
        }
    }
}
