/*
 * Base class for the purchase flows. It takes Google Play billing callbacks as a
 * NativePurchaseListener and server results through success and error, and links the two stages. A
 * store success turns the transaction into a Base64 receipt, runs the subclass's
 * afterNativePurchase hook, and passes product and receipt to _inteliusPurchaser. A server success
 * runs afterInteliusPurchase, tells the listener, and lets the server purchaser record the
 * success. Server errors are retried with the stored receipt up to a limit before the listener
 * hears of the failure; subclasses must set product and _inteliusPurchaser in their constructors.
 */
package com.quabenix.android.service.purchase;

import android.app.Activity;
import android.util.Base64;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Response;

import org.json.JSONObject;

public abstract class FullPurchaseService extends BaseISearchPresenter implements NativePurchaseListener {

    /**
     * Subclasses set this once the billing library reports ready; together with a non-null
     * _nativePurchaser it decides when a purchase may start.
     */
    public boolean _billingReady = false;
    public String product;
    public String LOGGER_CATEGORY = "Purchase";
    /**
     * Receipt from the last store success; error resends it on each retry.
     */
    private String receipt;
    /**
     * Counts server retries since the last store success; it is reset there and checked against
     * the limit in error.
     */
    private int retryCount = 0; 
	 /* 
	  * The activity we live in.
	  */
	public Activity _activity;
	/**
	 * The listener to coordinate success or failure.
	 */
	public FullPurchaseListener _listener;
	/**
	 * The purchaser where we get our receipts from..
	 */
	public BillingProcessor _nativePurchaser;
	/**
	 * The purchaser that tracks our receipts.
	 */
	public InteliusPurchaseService _inteliusPurchaser;
	
  /**
   *
   * This is the central controller of the activities.
   *
   * @param activity - post activity.
   * @param activityStarter - starting next activities
   * @param appInfoProvider - tracks the application state.
   * @param userInfoProvider - user information provider.
   * @param listener - notified of success or failure.
   */
  public FullPurchaseService(Activity activity,ActivityStarter activityStarter,AppInfoProvider appInfoProvider,UserInfoProvider userInfoProvider,FullPurchaseListener listener) {
      super(activityStarter,userInfoProvider,appInfoProvider);
      Logger.logEvent(LOGGER_CATEGORY, "Purchaser Initialized");
      _listener = listener;
      _activity = activity;
  }
  
  @Override
	public void success(Response response) {
      Logger.logEvent(LOGGER_CATEGORY, "API success withProduct: " + product);
      // Subclass cleanup runs before the listener is told of success; after that, the server
      // purchaser is told so it can record the completed purchase.
      afterInteliusPurchase();
      _listener.purchaseSuccess();
      _inteliusPurchaser.purchaseSuccess(product);
	}
  
  @Override
  public void nativePurchaseSuccess(String prodctId,final TransactionDetails tx) {
	  // The receipt is kept so error can resend it, and the counter reset gives each new purchase
	  // the full number of retries.
	  receipt = this.getReceipt(tx);
	  retryCount = 0;
	  Logger.logEvent(LOGGER_CATEGORY, "Native success withProduct: " + product);
	  afterNativePurchase();
      _inteliusPurchaser.purchase(product,receipt);
  }
  
  @Override
  public void nativeBillingReady() {
	  // The no-store message is shown unless the billing service is available and one-time
	  // products are supported; this reads _nativePurchaser, so the processor must already be set.
	  boolean isIabServiceAvailable = BillingProcessor.isIabServiceAvailable(_activity);
      boolean isOneTimeProductSupported = _nativePurchaser.isOneTimePurchaseSupported();
      if (isIabServiceAvailable && isOneTimeProductSupported) {
    	  // Yay! We're good...
      } else {
    	  _listener.showInitializationErrorMessage(_activity.getResources().getString(R.string.no_store_message));
      }
  }
  
  @Override
	public void error(Error error) {
	  int retryLimit = 3;
	  // A null error or a null message is logged as not specified.
	  String errorMessage = (error != null && error.getLocalizedMessage() != null) ? error.getLocalizedMessage() : "not specified";  
	  // With a limit of 3, the request is resent while the count is 0, 1 or 2, so there are up to
	  // four attempts in all; at count 3 the listener gets the failure.
	  if (retryCount < retryLimit) {
	       Logger.logEvent(LOGGER_CATEGORY, "API retry withProduct: " + product + " withError:" + errorMessage);
	       ++retryCount; 
	       _inteliusPurchaser.purchase(product,receipt);  
	   } else {
	       Logger.logEvent(LOGGER_CATEGORY, "API failure withProduct: " + product + " withError:" + errorMessage);
	       _listener.inteliusPurchaseFailed(error);
	  }
	  
	}
  
  @Override
  public void nativePurchaseFailure(Throwable error) {
	  String errorMessage = (error != null && error.getLocalizedMessage() != null) ? error.getLocalizedMessage() : "not specified";  
      Logger.logEvent(LOGGER_CATEGORY, "Native failure withProduct:" + product + " withError:" + errorMessage);
      _listener.nativePurchaseFailed(error);
	}
  
  @Override
  public void nativePurchaseRestored() {
  	 // NADA
  }

  @Override
	public void nativePurchaseItemAlreadyOwned() {
    	// Consume both one-time products so they can be bought again.
    	_nativePurchaser.consumePurchase(NativePurchaseHandler.PROFILE);
    	_nativePurchaser.consumePurchase(NativePurchaseHandler.PHONE);
	}
  
  public abstract void afterNativePurchase();

  public abstract void afterInteliusPurchase();

  /**
   * Builds a JSON object from five transaction fields, takes its UTF-8 bytes and encodes them with
   * Android Base64 DEFAULT flags, which wrap lines. Any exception, such as a null transaction or
   * purchaseInfo, is logged, and the empty string is returned.
   */
  public String getReceipt(TransactionDetails tx) {
      Logger.logEvent(LOGGER_CATEGORY, "Creating Encoded Receipt");
	  String purchaseJSON = "";
      try {
          JSONObject purchaseJson = new JSONObject();
          purchaseJson.put("orderId",tx.orderId);
          purchaseJson.put("productId", tx.productId);
          purchaseJson.put("purchaseTime", tx.purchaseTime);
          purchaseJson.put("purchaseToken", tx.purchaseToken);
          purchaseJson.put("responseData", tx.purchaseInfo.responseData);
    	  purchaseJSON = Base64.encodeToString(purchaseJson.toString().getBytes("UTF-8"), Base64.DEFAULT);
          Logger.logEvent(LOGGER_CATEGORY, "Receipt Encoding Success");
      } catch (Exception e) {
        Logger.logException(LOGGER_CATEGORY, e);
      }
	return purchaseJSON;
  }
}
