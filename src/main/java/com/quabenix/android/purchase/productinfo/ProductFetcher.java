/*
 * Looks up product details from the Play billing service off the main thread and delivers them to
 * a listener. A subclass fixes the product type, and the caller runs execute with the product ids.
 * doInBackground queries the service with those ids and parses each returned JSON entry into a
 * SkuDetails. onPostExecute then passes the resulting array to the listener on the UI thread.
 * Failures are logged and yield whatever was parsed before them.
 */
package com.quabenix.android.purchase.productinfo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quabenix.android.InteliusApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProductFetcher extends AsyncTask<String, Void, SkuDetails[]> {

   private static final String LOG_TAG = ProductFetcher.class.getSimpleName();
   /**
    * A RESPONSE_CODE of 0 is the only value treated as success; any other code leaves the result
    * empty.
    */
   private static final int RESPONSE_CODE_OK = 0;
   private static final String RESPONSE_CODE_KEY = "RESPONSE_CODE";
   private static final String ITEM_ID_LIST_KEY = "ITEM_ID_LIST";
   private static final String DETAILS_LIST_KEY = "DETAILS_LIST";
   /**
    * Billing API version passed as the first argument of getSkuDetails.
    */
   private static final int GOOGLE_PLAY_VERSION = 3;
   private final String productType;
   private final IInAppBillingService iabService;
   private final IProductInfoReceived productInfoReceived;

   public ProductFetcher(String productType, IInAppBillingService iabService, IProductInfoReceived listener) {

      if (iabService == null) {
         Log.e(LOG_TAG, "Null billing service... Expect errors");
      }

      // A null or empty type is stored as an empty string, so this field is never null.
      this.productType = TextUtils.isEmpty(productType) ? "" : productType;
      this.iabService = iabService;
      this.productInfoReceived = listener;
   }

   @Override
   protected SkuDetails[] doInBackground(String... productIds) {

      List<String> skuList = new ArrayList<String>(Arrays.asList(productIds));

      Bundle querySkus = new Bundle();
      // The raw cast holds because skuList was built as an ArrayList just above.
      querySkus.putStringArrayList(ITEM_ID_LIST_KEY, (ArrayList) skuList);

      List<SkuDetails> skuDetails = new ArrayList<SkuDetails>();

      try {
         Bundle skuDetailsRaw = iabService.getSkuDetails(GOOGLE_PLAY_VERSION,
               InteliusApplication.appPackageName(), productType, querySkus);

         int response = skuDetailsRaw.getInt(RESPONSE_CODE_KEY);

         Log.d(LOG_TAG, "Product response code: " + response);
         if (response == RESPONSE_CODE_OK) {
            ArrayList<String> responseList = skuDetailsRaw.getStringArrayList(DETAILS_LIST_KEY);

            for (String thisResponse : responseList) {
               Log.d(LOG_TAG, "Product response: " + thisResponse);
               JSONObject object = new JSONObject(thisResponse);
               SkuDetails sd = new SkuDetails(object);

               skuDetails.add(sd);
               Log.d(LOG_TAG, "Product: " + sd.productId + "\tPrice: " + sd.priceText);
            }
         }

      } catch (RemoteException e) {
         Log.e(LOG_TAG, "Caught a nasty remote exception: " + e);
      } catch (JSONException j) {
         Log.e(LOG_TAG, "Had some problems with JSON ... so we fired him");
      }

      // Returns an empty array, not null, when the code is not OK or the remote call fails.
      return skuDetails.toArray(new SkuDetails[skuDetails.size()]);
   }

   @Override
   protected void onPostExecute(SkuDetails[] skuDetails) {

      if (productInfoReceived != null) {
         productInfoReceived.onProductInfoReceived(skuDetails);
      }
   }

}
