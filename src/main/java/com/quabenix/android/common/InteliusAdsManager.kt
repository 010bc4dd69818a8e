/*
 * Decides from the held user info and a global feature flag whether ads should show, then applies
 * that decision to a publisher ad view.
 */
package com.quabenix.android.common

import android.view.View
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.quabenix.android.framework.UserInfo
import com.quabenix.android.service.client.FeatureFlags

class InteliusAdsManager constructor(private val userInfo: UserInfo) {

    /**
     * Returns whether an ad was requested, so callers know if the view is showing ads; a hidden
     * view never gets a load request.
     */
    fun setupAds(view: PublisherAdView): Boolean {

        return if (shouldShowAds()) {
            view.visibility = View.VISIBLE
            view.loadAd(PublisherAdRequest.Builder().build())
            true
        } else {
            // GONE rather than INVISIBLE, so the hidden ad takes no layout space.
            view.visibility = View.GONE
            false
        }
    }

    // Ads are shown to unsubscribed or trial users, only while the ads feature flag is on.
    fun shouldShowAds(): Boolean {
        return (!userInfo.isAccountSubscribed || userInfo.subscriptionStatus == "TRIAL") && FeatureFlags.isAndroidAds()
    }

}
