/*
 * Receives callbacks from the anjlab BillingProcessor and relays each one to a single
 * NativePurchaseListener, logging it under the "Native Purchase" category. Initialization raises
 * the ready flag and then tells the listener. Successful purchases pass the product id and
 * TransactionDetails straight through. Billing errors without a throwable are given one of the
 * shared exception instances, picked by error code. Restored history is reported without any data.
 */
package com.quabenix.android.service.purchase;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.quabenix.android.framework.Logger;

public class NativePurchaseHandler implements BillingProcessor.IBillingHandler {

    /**
     * The error exceptions are single static instances created when the class loads. Every report
     * reuses the same object, and its stack trace points at class initialization rather than at
     * the failure.
     */
    public static final Exception ERROR_INITIALIZATION = new Exception("You need to sign in to a Google Play account first.");
    public static final Exception ERROR_LOAD = new Exception("failed to load purchases");
    public static final Exception ERROR_SIGNATURE = new Exception("invalid signature");
    public static final Exception ERROR_CONTEXT = new Exception("lost context");
    public static final Exception ERROR_OTHER = new Exception("other error");
    public static final Exception ERROR_ALREADY_OWNED = new Exception("product already owned");
    /**
     * Set once in the constructor; every callback dereferences it, so it must not be null.
     */
    public NativePurchaseListener _listener;
    /**
     * Becomes true in onBillingInitialized and is never set back to false in this class.
     */
    public boolean _billingReady = false;
    public String LOGGER_CATEGORY = "Native Purchase";

    public NativePurchaseHandler(NativePurchaseListener purchaseListener) {
        _listener = purchaseListener;
    }


    // Product IDS - These are the ids for in app purchases
    public static String PROFILE = "inteliuspremier.consumable.profile";
    public static String PHONE = "inteliuspremier.consumable.phone";
    public static String MOBILEONLY = "inteliuspremier.sub.1month.9.99";
    public static String MOBILEWEB = "inteliuspremier.sub.1month";
    public static String ONEVOUCHER = "inteliuspremier.consumable.1voucher";
    public static String ONEVOUCHERPROFILE = "inteliuspremier.consumable.1voucher3";
    public static String ONEVOUCHERUPSELL = "inteliuspremier.consumable.1voucher2";
    public static String TWOVOUCHER = "inteliuspremier.consumable.2voucher";
    public static String THREEVOUCHER = "inteliuspremier.consumable.3voucher";

    // Google Play licence public key for the billing processor
    public static final String bpkey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj31lq+jc1DtWTbqnMCE/wL0UbnXDhZE9kqS3xe9SKI3ECc2N1CXuJK444eNs2fOXPg6SYBxrlnW9Ao7TKNwmt7ALtiIH7rBl26I0gVTqFfih8n+ftmZOhy4HY6ndIy3JoSM/00CQuPjtjpb6qtvssUx/1OCZ4YTd0y9c+PijYgI3aV6Yb1P4rVYLExYdRKMwNhKC8QqkfrEcsBdX3FGwBhIUxLEViwoAdhkVlRO6LMe0cEts6TAR1Fh4SWX6iHmbIEIVldqT6Fk1TA6+zToPGrKJ/dUAFFra0eV5qZxvQKFU+ryL3j/9YcO8gmleUYmmfqWfY6S9VuFDtPfd16uxswIDAQAB";



    @Override
    public void onBillingInitialized() {
        Logger.logEvent(LOGGER_CATEGORY,"Billing Initialized");
        // The flag is raised before the listener is told, so code run from nativeBillingReady
        // already reads true.
        _billingReady = true;
        _listener.nativeBillingReady();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Logger.logEvent(LOGGER_CATEGORY,"Billing Success");
        _listener.nativePurchaseSuccess(productId, details);
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        Logger.logEvent(LOGGER_CATEGORY,"Billing Error (code " + i + ")");
        // A throwable supplied by the library is passed on unchanged; only a null one is replaced.
        if(throwable == null) {
            switch(i) {
                // Code 7 makes two listener calls: nativePurchaseItemAlreadyOwned first, then
                // nativePurchaseFailure with ERROR_ALREADY_OWNED.
                case 7:
                    throwable = ERROR_ALREADY_OWNED;
                    _listener.nativePurchaseItemAlreadyOwned();
                    break;
                case 110:
                    throwable = ERROR_OTHER;
                    break;
                case 100:
                    throwable = ERROR_LOAD;
                    break;
                case 101:
                    throwable = ERROR_INITIALIZATION;
                    break;
                case 102:
                    throwable = ERROR_SIGNATURE;
                    break;
                // Codes not listed here fall through with no case matched, so throwable stays
                // null.
                case 103:
                    throwable = ERROR_CONTEXT;
                    break;
            }
        }
        // Called for every error, so the listener may receive null when the code is unlisted and
        // the library gave no throwable.
        _listener.nativePurchaseFailure(throwable);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Logger.logEvent(LOGGER_CATEGORY,"Billing History Restored");
        // No restored details are passed on; the listener has to query billing itself.
        _listener.nativePurchaseRestored();
    }
}
