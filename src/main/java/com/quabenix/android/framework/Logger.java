/*
 * Sends analytics hits to the Google Analytics tracker held by InteliusApplication and mirrors
 * each one to logcat at verbose level. Every entry point fetches the tracker first and skips
 * sending when it is null, so calls made before a tracker exists do nothing beyond the log line.
 * Event hits are labelled with the device id from getDeviceId. The dimension index constants are
 * shared with UserInfo, which reports login and subscription changes through dimensionEvent.
 */
package com.quabenix.android.framework;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.quabenix.android.InteliusApplication;

import java.util.Arrays;

public class Logger {
    public final static String ACTION_CLEAR_HISTORY_TAPPED = "Clear History Tapped";
    public final static String ACTION_HISTORY_ITEM_SELECTED = "History Item Selected";
    public final static String ACTION_SEARCH_TAPPED = "Search Tapped";


    public final static String LOG_CATEGORY_PURCHASE = "Purchasing product";

    /**
     * Custom dimension slots passed to setCustomDimension; logPurchase uses index 3, and UserInfo
     * uses 1 and 2.
     */
    public final static int DIMENSION_INDEX_SUBSCRIPTION_STATUS = 1;
    public final static int DIMENSION_INDEX_LOGGED_IN = 2;
    public final static int DIMENSION_INDEX_HAS_PURCHASED = 3;
    public final static String VALUE_NO = "no";
    public final static String VALUE_YES = "yes";
    private final static String LOG_TAG = Logger.class.getSimpleName();
    /**
     * Label sent in place of a device id when none is known.
     */
    private final static String EMPTY_DEVICE_ID = "Unknown Device ID";


    public static void logEvent(final String category, final String action) {

        Log.v(LOG_TAG, "Category: " + category + ", Action: " + action);
        if (InteliusApplication.getGATracker() != null) {
            InteliusApplication.getGATracker().send(new HitBuilders.EventBuilder().setCategory(category)
                    .setAction(action).setLabel(getDeviceId()).build());
        }
    }

    /**
     * Falls back to EMPTY_DEVICE_ID when InteliusApplication.deviceId is null or empty, so every
     * event carries a non-empty label.
     */
    private static String getDeviceId() {
        String deviceId = InteliusApplication.deviceId;
        if (deviceId == null || deviceId.length() == 0) {
            return EMPTY_DEVICE_ID;
        }
        return deviceId;
    }

    /**
     * Same as the two-argument form, but also attaches an integer value to the event.
     */
    public static void logEvent(final String category, final String action, final int value) {
        Log.v(LOG_TAG, "Category: " + category + ", Action: " + action + ", Value: " + value);

        if (InteliusApplication.getGATracker() != null) {
            InteliusApplication.getGATracker().send(new HitBuilders.EventBuilder().setCategory(category)
                    .setAction(action).setLabel(getDeviceId()).setValue(value).build());
        }
    }

    /**
     * Adds one custom dimension to the event hit, so the dimension value is recorded together with
     * the category and action.
     */
    public static void dimensionEvent(int dimensionIndex, String dimensionValue, String category, String action) {
        Log.v(LOG_TAG, "Dimension: " + dimensionIndex + " -> " + dimensionValue + ", Category: " + category + ", Action: " + action);

        if (InteliusApplication.getGATracker() != null) {
            InteliusApplication.getGATracker().send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action).setLabel(getDeviceId())
                    .setCustomDimension(dimensionIndex, dimensionValue)
                    .build());

        }
    }

    public static void dimensionEvent(int dimensionIndex, String dimensionValue, String category, String action, int value) {
        Log.v(LOG_TAG, "Dimension: " + dimensionIndex + " -> " + dimensionValue + ", Category: " + category + ", Action: " + action + ", Value: " + value);

        if (InteliusApplication.getGATracker() != null) {
            InteliusApplication.getGATracker().send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action).setLabel(getDeviceId())
                    .setCustomDimension(dimensionIndex, dimensionValue)
                    .setValue(value).build());
        }

    }

    /**
     * Sends the failure as an ordinary event in category "exception". The action is the context
     * text followed by the message, the stack trace and the exception's toString; a null exception
     * yields the context text alone.
     */
    public static void logException(String context, Exception e) {
        logEvent("exception", context + (e != null ? e.getMessage() + Arrays.toString(e.getStackTrace()) + e.toString() : ""));
    }

    /**
     * Records a single-unit purchase of the SKU at the given price and marks the has-purchased
     * dimension as yes, then logs a plain purchase event whose action is the SKU.
     */
    public static void logPurchase(String SKU, double price) {
        Product product = new Product()
                .setId(SKU)
                .setPrice(price)
                .setQuantity(1);

        ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE);

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCustomDimension(DIMENSION_INDEX_HAS_PURCHASED, VALUE_YES)
                .addProduct(product)
                .setProductAction(productAction);

        Tracker tracker = InteliusApplication.getGATracker();
        // When no tracker exists the method returns here, so the follow-up logEvent is skipped too
        // and nothing reaches logcat.
        if (tracker == null) {
            return;
        }
        tracker.send(builder.build());
        logEvent(LOG_CATEGORY_PURCHASE, SKU);

    }

    public static void screenView(String screenName) {
        Log.v(LOG_TAG, "Screen View: " + screenName);

        if (InteliusApplication.getGATracker() != null) {
            // The screen name is set on the tracker before the screen view is built, because the
            // hit takes its screen name from the tracker; the name also stays set for later hits.
            InteliusApplication.getGATracker().setScreenName(screenName);
            InteliusApplication.getGATracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Logs the transition as an event whose category is the previous screen's friendly name and
     * whose action names the next one.
     */
    public static void nextActivity(String previousActivityId, String nextActivityId, Context context) {
        String prevFriendlyName = FriendlyName.getName(previousActivityId, context);
        String nextFriendlyName = FriendlyName.getName(nextActivityId, context);
        logEvent(prevFriendlyName, "Starting next activity: " + nextFriendlyName);
    }


    public static void screenViewByClassName(String className, Context context) {
        screenView(FriendlyName.getName(className, context));
    }

}
