package com.quabenix.android.framework;

import com.quabenix.android.service.Service.URLCache;

/**
 * Supplies device details and the URL cache to services through an interface.
 */
public interface AppInfoProvider {
    /**
     * Return a String property of the device.
     * @return String describing the OS version of the device
     */
    public String getDeviceOSVersion();

    /**
     * Return the android devices ID
     * @return String of the device ID
     */
    public String getDeviceId();

    /**
     * Return String property of the device
     * @return String
     */
    public String getDeviceName();

    /**
     * Returns the URL cache
     * @return URLCache
     */
    URLCache getUrlCache();

}
