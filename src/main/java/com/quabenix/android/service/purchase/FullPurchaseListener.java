package com.quabenix.android.service.purchase;

/**
 *
 * The various activities implement these error conditions. 
 *
 */
public interface FullPurchaseListener {
  /**
   * Native store failures arrive as a Throwable, while server purchase failures arrive as an
   * Error.
   */
  public void nativePurchaseFailed(Throwable error);
  public void inteliusPurchaseFailed(Error error);
  public void purchaseSuccess(); 
  public void showInitializationErrorMessage(String message);
}
