/*
 * Keeps a local cache of product prices in a private shared-preferences file, keyed by product id.
 * updateProductInfo writes the price text of each fetched SkuDetails, getProductInfo reads every
 * stored entry back as strings, and getPrice picks one entry with a fallback. Without a Context,
 * writes are skipped and reads return an empty map.
 */
package com.quabenix.android.purchase.productinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.anjlab.android.iab.v3.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class ProductInfo {
    private static final String LOG_TAG = ProductInfo.class.getSimpleName();

    private static final String PRODUCT_PREFS = "productPreferences";
    /**
     * Same value as Context.MODE_PRIVATE, so only this app can read the file.
     */
    private static final int MODE_PRIVATE = 0;

    private final Context context;

    public ProductInfo(Context context) {

        if (context == null) {
            Log.w(LOG_TAG, "Initializing ProductInfo with null Context. Stuff will surely break.");
        }
        this.context = context;
    }

    private SharedPreferences sharedPreferences() {
        if (context != null) {
            return context.getSharedPreferences(PRODUCT_PREFS, MODE_PRIVATE);
        } else {
            return null;
        }
    }

    public void updateProductInfo(SkuDetails[] skuDetails) {
        if (context != null && skuDetails != null && skuDetails.length > 0) {

            Log.i(LOG_TAG, "Updating product info store");
            SharedPreferences prefs = sharedPreferences();
            SharedPreferences.Editor editor = prefs.edit();

            for (SkuDetails sku : skuDetails) {
                Log.d(LOG_TAG, "Product: " + sku.productId + ", " + sku.priceText);
                editor.putString(sku.productId, sku.priceText);
            }
            // Entries are only added or overwritten; ids absent from this array keep their old
            // prices. apply updates memory at once and writes to disk in the background.
            editor.apply();

        } else {
            Log.w(LOG_TAG, "Context is null, cannot update product info");
        }
    }

    public Map<String, String> getProductInfo() {

        Map<String, String> prices = new HashMap<String, String>();

        if (context != null) {
            SharedPreferences sharedPrefs = sharedPreferences();
            Map<String, ?> keys = sharedPrefs.getAll();

            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                // String.valueOf turns each stored value into text, so a value of any stored type
                // still comes back as a string.
                prices.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } else {
            Log.w(LOG_TAG, "Context is null, cannot retrieve product info");
        }

        return prices;
    }

    public String getPrice(String productId, String defaultValue) {
        // A null or empty default becomes an empty string, so getPrice("x", null) with no stored
        // price for x returns "".
        String defaultPrice = TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
        Map<String, String> prices = getProductInfo();

        // The default applies when the id is empty or no price has been stored for it.
        if (!TextUtils.isEmpty(productId) && prices.containsKey(productId)) {
            return prices.get(productId);
        }

        return defaultPrice;
    }

}
