/*
 * Declares one callback that implementers handle to refresh their ads.
 */
package com.quabenix.android.common

interface AdsListener {
    fun onRefreshAds()
}
