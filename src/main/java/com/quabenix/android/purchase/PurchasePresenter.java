/*
 * Presents the purchase choices for a profile, phone number or subscription and runs the chosen
 * purchase through the billing library. The get...Cells methods build the PurchaseItem rows and
 * store the profile or phone id and state that later calls read, so one of them is expected to run
 * before purchase or whatsIncluded. purchase maps an item id to a flow that records purchaseType,
 * builds a purchase service with a NativePurchaseHandler and a BillingProcessor, hands the
 * processor to the activity and starts buying. Phone numbers are first checked by a search whose
 * success callback starts the purchase. Services report back through the FullPurchaseListener
 * callbacks, and purchaseSuccess then either refreshes the profile or opens the background
 * unlocker for voucher buys.
 */
package com.quabenix.android.purchase;

import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.quabenix.android.R;
import com.quabenix.android.backgroundunlocker.BackgroundUnlockerActionBarActivity;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.BasePresenter;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;
import com.quabenix.android.profile.ProfileActionBarActivity;
import com.quabenix.android.purchase.productinfo.ProductInfo;
import com.quabenix.android.purchase.whatsincluded.WhatsIncludedActivity;
import com.quabenix.android.purchase.whatsincluded.WhatsIncludedProcessor;
import com.quabenix.android.service.BaseSearchService;
import com.quabenix.android.service.ISearchListener;
import com.quabenix.android.service.PhoneSearchPack;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;
import com.quabenix.android.service.purchase.FullPurchaseListener;
import com.quabenix.android.service.purchase.FullPurchasePhoneService;
import com.quabenix.android.service.purchase.FullPurchaseProfileService;
import com.quabenix.android.service.purchase.FullPurchaseSubscriptionService;
import com.quabenix.android.service.purchase.FullPurchaseVoucherService;
import com.quabenix.android.service.purchase.NativePurchaseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The presenter for the {@link com.quabenix.android.purchase.PurchaseActivity}
 */
public class PurchasePresenter extends BasePresenter implements FullPurchaseListener, ISearchListener {
    private static final String LOG_TAG = "PurchasePresenter";

    /* Intent parameters passed on to the background unlocker */
    public static final String PARMS_PROFILE_ID = "profileId";
    public static final String PARMS_PROFILE_STATE = "profileState";

    /**
     * Screen this presenter drives: it supplies the context for services and strings, receives
     * progress-bar changes, and is type-checked to choose phone or profile behavior.
     */
    private final PurchaseActivity activity; 
    
    /**
     * Shows error text to the user from the failure callbacks.
     */
    private final IMessenger messenger;
    
    /**
     * Holds the search started by checkPhoneIsPurchasable; each check replaces it.
     */
    private BaseSearchService searchService;
    
    /**
     * Profile id or phone number under purchase, set by the cell builders; the purchase flows,
     * whatsIncluded and the redemption after a voucher success all read it.
     */
    private String phoneOrProfile;
    /**
     * Set only by the voucher-related builders and read only when redeemProfile runs after a
     * voucher purchase.
     */
    private String state;
    
    /**
     * Last array returned by a cell builder; each builder replaces it.
     */
    private PurchaseItem [] items;
    
    // Kind of purchase in progress, decides what happens after a successful purchase
    private static final int TYPE_PURCHASE = 0; 
    private static final int TYPE_SUBSCRIPTION = 1;
    private static final int TYPE_VOUCHER = 2;
    
    /**
     * Written by each purchase flow before billing starts and read by purchaseSuccess; a voucher
     * request rejected by purchaseVouchers leaves it unchanged.
     */
    private int purchaseType = TYPE_PURCHASE; // Default
    
    /**
     * Aliases for the NativePurchaseHandler product ids, so the ids placed in PurchaseItem rows
     * are the same strings that purchase and whatsIncluded compare against.
     */
    private final String PHONE_PROFILE = NativePurchaseHandler.PHONE;
    private final String MOBILE_SUBSCRIPTION = NativePurchaseHandler.MOBILEONLY;
    private final String NAME_PROFILE = NativePurchaseHandler.PROFILE;
    private final String MOBILE_AND_WEB_SUBSCRIPTION = NativePurchaseHandler.MOBILEWEB;
    private final String ONE_VOUCHER = NativePurchaseHandler.ONEVOUCHER;
    private final String ONE_VOUCHER_UPSELL = NativePurchaseHandler.ONEVOUCHERUPSELL;
    private final String ONE_VOUCHER_PROFILE = NativePurchaseHandler.ONEVOUCHERPROFILE;
    private final String TWO_VOUCHER = NativePurchaseHandler.TWOVOUCHER;
    private final String THREE_VOUCHER = NativePurchaseHandler.THREEVOUCHER;
    
	/**
	 * Optional source of extra what's-included parameters; it is null after the shorter
	 * constructor until setWhatsIncluded is called.
	 */
	private WhatsIncludedProcessor whatsIncluded;
	
    public PurchasePresenter(PurchaseActivity activity, IMessenger messenger, WhatsIncludedProcessor wi, ActivityStarter activityStarter) {
        super(activityStarter);
        this.activity = activity;
        this.messenger = messenger;
        this.whatsIncluded = wi;
    }

    /**
     * Leaves whatsIncluded null, so whatsIncluded adds no processor entries until setWhatsIncluded
     * supplies one.
     */
    public PurchasePresenter(PurchaseActivity activity, IMessenger messenger, ActivityStarter activityStarter) {
    	this(activity, messenger, null, activityStarter);
    }

    /**
     * Purchase the product with the productId
     * 
     * @param productId - product ID identifies the type of product: PHONE_PROFILE, NAME_PROFILE, MOBILE_SUBSCRIPTION, ETC
     */
    public void purchase(String productId) {
    	// The progress bar is shown before dispatch and is hidden only by a listener callback;
    	// nothing in this class hides it when the id matches no branch, the phone number is blank,
    	// or a voucher buy turns into the use-voucher prompt. productId must be non-null because
    	// equalsIgnoreCase is called on it.
    	activity.setProgressBarVisisble(true);

    	if(productId.equalsIgnoreCase(NAME_PROFILE)) {
    		purchasePersonProfile(activity);
    	} else if( productId.equalsIgnoreCase(PHONE_PROFILE) ) {
    		// Phone profiles are not bought directly: a search checks availability first, and
    		// success continues to purchasePhoneProfile.
    		checkPhoneIsPurchasable();
    	} else if ( productId.equalsIgnoreCase(MOBILE_SUBSCRIPTION) ) {
    		purchaseMobile(activity);
    	} else if ( productId.equalsIgnoreCase(MOBILE_AND_WEB_SUBSCRIPTION) ) {
    		purchaseMobileAndWeb(activity);
    	} else if ( productId.equalsIgnoreCase(ONE_VOUCHER) ) {           
    		purchaseOneVoucher(activity);
    	} else if ( productId.equalsIgnoreCase(TWO_VOUCHER) ) {
    		purchaseTwoVoucher(activity);
    	} else if ( productId.equalsIgnoreCase(THREE_VOUCHER) ) {
    		purchaseThreeVoucher(activity);
    	} else if ( productId.equalsIgnoreCase(ONE_VOUCHER_UPSELL) ) {
    		purchaseOneVoucherUpsell(activity);
    	} else if ( productId.equalsIgnoreCase(ONE_VOUCHER_PROFILE) ) {
    		purchaseOneVoucherProfile(activity);
    	}
    }
    
    @Override
    public void nativePurchaseFailed(Throwable t) {
    	// Hides the progress bar first so the screen is usable again whatever follows.
    	activity.setProgressBarVisisble(false);
        
        // A null throwable skips the message but still reaches the log, where string concatenation
        // records it as null.
        if (t != null) {
            messenger.showMessage(t.getLocalizedMessage());
        }

        Logger.logEvent("Purchasing product", "Error occurred while purchasing from native: " + t);

    }

    @Override
    public void inteliusPurchaseFailed(Error error) {
    	// Same handling as nativePurchaseFailed, for failures reported as an Error.
    	activity.setProgressBarVisisble(false);
        
        if (error != null) {
            messenger.showMessage(error.getLocalizedMessage());
        }

        Logger.logEvent("Purchasing product", "Error occurred while purchasing from intelius: " + error);
    }

    @Override
    public void showInitializationErrorMessage(String message) {
    	activity.setProgressBarVisisble(false);
        // A null message is not shown but is still logged.
        if (message != null) {
            messenger.showMessage(message);
        }

        Logger.logEvent("Purchasing product", "Error occurred while initializing from native: " + message);
    }

    /**
     * This is called by the different purchase services when they have completed a purchase successfully.
     * What follows depends on the kind of purchase that was started.
     */
    @Override
    public void purchaseSuccess() {

    	// For example, after purchaseMobile purchaseType is TYPE_SUBSCRIPTION and the activity
    	// refreshes the profile; after purchaseTwoVoucher it is TYPE_VOUCHER and redeemProfile
    	// opens the unlocker with the phoneOrProfile and state stored by the last cell builder.
    	activity.setProgressBarVisisble(false);

    	Log.v(LOG_TAG, "Purchase succeeded");

        // Only the three type constants are ever assigned, so no default branch is needed.
        switch ( purchaseType ) {

	        case TYPE_PURCHASE:
	        case TYPE_SUBSCRIPTION:
				activity.refreshProfile();
	        	break;
	        	
	        case TYPE_VOUCHER:
	        	redeemProfile(phoneOrProfile, state);
	        	break;
        	
        }

	}

	public void whatsIncluded(String productId) {
    	
    	// Starts with product_type, product_id taken from the stored phoneOrProfile, and the
    	// calling screen's class name, then adds price and title by product before opening
    	// WhatsIncludedActivity.
    	Map<String, String> parameters = new HashMap<String, String>();
    	
    	parameters.put("product_type", String.valueOf(productId));
    	parameters.put("product_id", phoneOrProfile);    
    	parameters.put("source_class", activity.getClass().getSimpleName());
    	
        ProductInfo productInfo = new ProductInfo(activity);
        
        if ( productId.equalsIgnoreCase(NAME_PROFILE) ) {
        	
            // The single-profile price comes from ProductInfo, with the profile_price string as
            // its default argument.
            parameters.put("price", productInfo.getPrice(NativePurchaseHandler.PROFILE, activity.getString(R.string.profile_price)));
            parameters.put("title", "this 1 full profile");
            
        	// Extra what's-included entries are merged only when the screen is a profile screen
        	// and a processor was supplied; putAll lets the processor's entries replace any keys
        	// of the same name put earlier.
        	if ( (activity instanceof ProfileActionBarActivity) && (whatsIncluded != null) ) {
        		
        		parameters.put(WhatsIncludedProcessor.WI_INCLUDED, String.valueOf(true));
        		
        		parameters.putAll(whatsIncluded.getMap());
        	}
        	
        } else if ( productId.equalsIgnoreCase(PHONE_PROFILE) ) {
        	
            parameters.put("price", productInfo.getPrice(NativePurchaseHandler.PHONE, activity.getString(R.string.profile_price)));
            parameters.put("title", "this 1 full profile");
            
        	if ( (activity instanceof ProfileActionBarActivity) && (whatsIncluded != null) ) {
        		
        		parameters.put(WhatsIncludedProcessor.WI_INCLUDED, String.valueOf(true));
        		
        		parameters.putAll(whatsIncluded.getMap());
        	}
        	
    	} else if ( productId.equalsIgnoreCase(MOBILE_SUBSCRIPTION) ) {
            // Subscriptions put their price into the x_per_month format string, so the map holds
            // the formatted monthly text rather than the bare price.
            String price = productInfo.getPrice(NativePurchaseHandler.MOBILEONLY, activity.getString(R.string.mobile_only_price));

            parameters.put("price",  activity.getString(R.string.x_per_month,price));
            parameters.put("title", "unlimited mobile access");

    		
    	} else if ( productId.equalsIgnoreCase(MOBILE_AND_WEB_SUBSCRIPTION) ) {
        	String price = productInfo.getPrice(NativePurchaseHandler.MOBILEWEB, activity.getString(R.string.mobile_web_price));
        	
            parameters.put("price",  activity.getString(R.string.x_per_month,price));
            parameters.put("title", "unlimited web and mobile access");
            
    	} else if ( productId.equalsIgnoreCase(ONE_VOUCHER) || productId.equalsIgnoreCase(TWO_VOUCHER) || productId.equalsIgnoreCase(THREE_VOUCHER) ) {
    		
            parameters.put("product_type", "background");

    	} 
    	
        // Opened through the ActivityStarter given to the constructor, not through the activity.
        _activityStarter.nextActivity(parameters, WhatsIncludedActivity.class);
    	
	}

	public void setWhatsIncluded(WhatsIncludedProcessor wi) {
		this.whatsIncluded = wi;
	}
    
    /** Products availability */

    public void checkPhoneIsPurchasable() {
    	
        // phoneOrProfile must be non-null here; getPhoneWithSubscriptionCells sets it.
        Log.i(LOG_TAG, "Checking phone number profile purchase availability");
        
        // A blank number is only logged: no search starts and no callback follows.
        if (phoneOrProfile.isEmpty()) {

            Log.e(LOG_TAG, "Attempted to purchase blank phone number");
        
        } else {
        	
            PhoneSearchPack phoneSearchPack = new PhoneSearchPack(phoneOrProfile, true);
            
            // This presenter is the search listener, so the result arrives in success and failures
            // arrive in error.
            searchService = new BaseSearchService(phoneSearchPack,
                    this, 
                    new AppInfo(activity),
                    new UserInfo(activity));
            
            searchService.search();
        }
    }

    /** Purchases */
    
    public void purchaseMobileAndWeb(PurchaseActivity activity) {
    	
    	// Recorded before the service is built so purchaseSuccess takes the profile-refresh path.
    	// Each call builds a fresh service, handler and BillingProcessor, and the MOBILEWEB id
    	// tells the service which plan to subscribe to.
    	purchaseType = TYPE_SUBSCRIPTION;;
    	
        FullPurchaseSubscriptionService fullPurchaseSubscriptionService;
		
        fullPurchaseSubscriptionService = new FullPurchaseSubscriptionService( 
        		activity,
        		activity,
                new AppInfo(activity),
                new UserInfo(activity),
                this, 
                NativePurchaseHandler.MOBILEWEB
                );
        
        NativePurchaseHandler nativePurchaseHandler;
        
        // The handler wraps the service so billing events reach it.
        nativePurchaseHandler = new NativePurchaseHandler(fullPurchaseSubscriptionService);
        
        BillingProcessor billingProcessor;
        
        billingProcessor = new BillingProcessor(activity, 
        		"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj31lq+jc1DtWTbqnMCE/wL0UbnXDhZE9kqS3xe9SKI3ECc2N1CXuJK444eNs2fOXPg6SYBxrlnW9Ao7TKNwmt7ALtiIH7rBl26I0gVTqFfih8n+ftmZOhy4HY6ndIy3JoSM/00CQuPjtjpb6qtvssUx/1OCZ4YTd0y9c+PijYgI3aV6Yb1P4rVYLExYdRKMwNhKC8QqkfrEcsBdX3FGwBhIUxLEViwoAdhkVlRO6LMe0cEts6TAR1Fh4SWX6iHmbIEIVldqT6Fk1TA6+zToPGrKJ/dUAFFra0eV5qZxvQKFU+ryL3j/9YcO8gmleUYmmfqWfY6S9VuFDtPfd16uxswIDAQAB", 
        		nativePurchaseHandler);
        
        // The activity keeps this processor; the subscription starts only after it is set.
        activity.setBillingProcessor(billingProcessor);
        
        fullPurchaseSubscriptionService.subscribe(billingProcessor);
        
	}

    public void purchaseMobile(PurchaseActivity activity) {
    	
    	// Same steps as purchaseMobileAndWeb, with the MOBILEONLY plan id.
    	purchaseType = TYPE_SUBSCRIPTION;;
    	
        FullPurchaseSubscriptionService fullPurchaseSubscriptionService;
		
        fullPurchaseSubscriptionService = new FullPurchaseSubscriptionService( 
        		activity,
        		activity,
                new AppInfo(activity),
                new UserInfo(activity),
                this, 
                NativePurchaseHandler.MOBILEONLY
                );
        
        NativePurchaseHandler nativePurchaseHandler;
        
        nativePurchaseHandler = new NativePurchaseHandler(fullPurchaseSubscriptionService);
        
        BillingProcessor billingProcessor;
        
        billingProcessor = new BillingProcessor(activity, 
        		"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj31lq+jc1DtWTbqnMCE/wL0UbnXDhZE9kqS3xe9SKI3ECc2N1CXuJK444eNs2fOXPg6SYBxrlnW9Ao7TKNwmt7ALtiIH7rBl26I0gVTqFfih8n+ftmZOhy4HY6ndIy3JoSM/00CQuPjtjpb6qtvssUx/1OCZ4YTd0y9c+PijYgI3aV6Yb1P4rVYLExYdRKMwNhKC8QqkfrEcsBdX3FGwBhIUxLEViwoAdhkVlRO6LMe0cEts6TAR1Fh4SWX6iHmbIEIVldqT6Fk1TA6+zToPGrKJ/dUAFFra0eV5qZxvQKFU+ryL3j/9YcO8gmleUYmmfqWfY6S9VuFDtPfd16uxswIDAQAB", 
        		nativePurchaseHandler);
        
        activity.setBillingProcessor(billingProcessor);
        
        fullPurchaseSubscriptionService.subscribe(billingProcessor);
        
	}

    public void purchasePhoneProfile(PurchaseActivity activity) {

    	// Reached from onPhonePurchaseAvailable once the search reports the number purchasable;
    	// the stored phone number is passed to the service.
    	purchaseType = TYPE_PURCHASE;;
    	
    	FullPurchasePhoneService fullPurchasePhoneService;
    	
    	fullPurchasePhoneService = new FullPurchasePhoneService(
    			phoneOrProfile,
    			activity,
    			activity,
    			new AppInfo(activity),
    			new UserInfo(activity),
    			this);
    	
        NativePurchaseHandler nativePurchaseHandler;
        nativePurchaseHandler = new NativePurchaseHandler(fullPurchasePhoneService);
        
        BillingProcessor billingProcessor;
        
        billingProcessor = new BillingProcessor(activity, 
        		"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj31lq+jc1DtWTbqnMCE/wL0UbnXDhZE9kqS3xe9SKI3ECc2N1CXuJK444eNs2fOXPg6SYBxrlnW9Ao7TKNwmt7ALtiIH7rBl26I0gVTqFfih8n+ftmZOhy4HY6ndIy3JoSM/00CQuPjtjpb6qtvssUx/1OCZ4YTd0y9c+PijYgI3aV6Yb1P4rVYLExYdRKMwNhKC8QqkfrEcsBdX3FGwBhIUxLEViwoAdhkVlRO6LMe0cEts6TAR1Fh4SWX6iHmbIEIVldqT6Fk1TA6+zToPGrKJ/dUAFFra0eV5qZxvQKFU+ryL3j/9YcO8gmleUYmmfqWfY6S9VuFDtPfd16uxswIDAQAB", 
        		nativePurchaseHandler);
        
        activity.setBillingProcessor(billingProcessor);
        
        fullPurchasePhoneService.purchase(billingProcessor);

    }

    public void purchasePersonProfile(PurchaseActivity activity) {

    	// Buys the stored profile id directly, without the availability search used for phone
    	// numbers.
    	purchaseType = TYPE_PURCHASE;;
    	
    	FullPurchaseProfileService fullPurchaseProfileService;
    	
    	fullPurchaseProfileService = new FullPurchaseProfileService(
    			phoneOrProfile, 
    			activity,
    			activity, 
    			new AppInfo(activity), 
    			new UserInfo(activity), 
    			this);
    	
        NativePurchaseHandler nativePurchaseHandler;
        nativePurchaseHandler = new NativePurchaseHandler(fullPurchaseProfileService);
        
        BillingProcessor billingProcessor;
        
        billingProcessor = new BillingProcessor(activity, 
        		"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj31lq+jc1DtWTbqnMCE/wL0UbnXDhZE9kqS3xe9SKI3ECc2N1CXuJK444eNs2fOXPg6SYBxrlnW9Ao7TKNwmt7ALtiIH7rBl26I0gVTqFfih8n+ftmZOhy4HY6ndIy3JoSM/00CQuPjtjpb6qtvssUx/1OCZ4YTd0y9c+PijYgI3aV6Yb1P4rVYLExYdRKMwNhKC8QqkfrEcsBdX3FGwBhIUxLEViwoAdhkVlRO6LMe0cEts6TAR1Fh4SWX6iHmbIEIVldqT6Fk1TA6+zToPGrKJ/dUAFFra0eV5qZxvQKFU+ryL3j/9YcO8gmleUYmmfqWfY6S9VuFDtPfd16uxswIDAQAB", 
        		nativePurchaseHandler);
        
        activity.setBillingProcessor(billingProcessor);
        
        fullPurchaseProfileService.purchase(billingProcessor);

    }
    
    /**
     * profileID = the profile ID
     * state = the state for international profiles
     */
	public void redeemProfile(String profileId, String state) {

		// The unlocker receives the id under PARMS_PROFILE_ID, and receives PARMS_PROFILE_STATE
		// only when state is non-null.
		Map<String, String> parameterMap = new HashMap<String, String>();

		parameterMap.put(PARMS_PROFILE_ID, profileId);

		if (state != null) {
			parameterMap.put(PARMS_PROFILE_STATE, state);
		}
		
		activity.nextActivity(parameterMap, BackgroundUnlockerActionBarActivity.class);
	}
    
	/**
	 * Method for purchasing vouchers
	 * 
	 * @param activity - activity used to get context for various things
	 * @param numberOfVouchers - indicates how many vouchers should be purchased, valid values are 1,2 and 3
	 * @param isUpsell - passed on to the voucher service for upsell purchases
	 * @param addProfile - passed on to the voucher service for purchases made from a profile
	 * 
	 */
	private void purchaseVouchers(PurchaseActivity activity, int numberOfVouchers, boolean isUpsell, boolean addProfile) {

		// The voucher check and prompt use the presenter's own activity, while the service and
		// billing use the activity passed in.
		UserInfo userInfo = new UserInfo(this.activity);

		// Counts outside 1 to 3, such as 0 or 4, return silently, and purchaseType stays as it
		// was.
		if ( numberOfVouchers < 1 || numberOfVouchers > 3 )
			return;
		
		// A user who already holds a voucher is asked to use it instead, and no purchase starts.
		if ( userInfo.hasVoucher() == true ) {
			
			this.activity.requestToUseVoucher(); // Prompt User if they want to redeem voucher or if they want to purchase
			
			return;
		}
		
		// Set only after both checks pass, so purchaseSuccess redeems the profile only when a
		// voucher purchase actually began.
		purchaseType = TYPE_VOUCHER;
		
        FullPurchaseVoucherService fullPurchaseVoucherService =  new FullPurchaseVoucherService( 
        		activity,
        		activity,
                new AppInfo(activity),
                new UserInfo(activity),
                this, 
                numberOfVouchers,
                isUpsell,
                addProfile
                );

        NativePurchaseHandler nativePurchaseHandler;
        
        nativePurchaseHandler = new NativePurchaseHandler(fullPurchaseVoucherService);
        
        BillingProcessor billingProcessor;
        
        billingProcessor = new BillingProcessor(activity, 
        		"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj31lq+jc1DtWTbqnMCE/wL0UbnXDhZE9kqS3xe9SKI3ECc2N1CXuJK444eNs2fOXPg6SYBxrlnW9Ao7TKNwmt7ALtiIH7rBl26I0gVTqFfih8n+ftmZOhy4HY6ndIy3JoSM/00CQuPjtjpb6qtvssUx/1OCZ4YTd0y9c+PijYgI3aV6Yb1P4rVYLExYdRKMwNhKC8QqkfrEcsBdX3FGwBhIUxLEViwoAdhkVlRO6LMe0cEts6TAR1Fh4SWX6iHmbIEIVldqT6Fk1TA6+zToPGrKJ/dUAFFra0eV5qZxvQKFU+ryL3j/9YcO8gmleUYmmfqWfY6S9VuFDtPfd16uxswIDAQAB", 
        		nativePurchaseHandler);
        
        activity.setBillingProcessor(billingProcessor);
        
        fullPurchaseVoucherService.purchase(billingProcessor);
		
	}
	
	/**
	 * The ONEVOUCHERPROFILE row from getNonSubPurchasePlusVoucherCell lands here: one voucher with
	 * addProfile true.
	 */
	public void purchaseOneVoucherProfile(PurchaseActivity activity) {
		
		purchaseVouchers(activity, 1, false, true);
	}
	
	/**
	 * The ONEVOUCHERUPSELL row from getNonSubVoucherUpsell lands here: one voucher marked as an
	 * upsell.
	 */
	public void purchaseOneVoucherUpsell(PurchaseActivity activity) {
		
		purchaseVouchers(activity, 1, true, false);
	}
	
	public void purchaseOneVoucher(PurchaseActivity activity) {
		
		purchaseVouchers(activity, 1, false, false);
	}
	
	public void purchaseTwoVoucher(PurchaseActivity activity) {
		
		purchaseVouchers(activity, 2, false, false);
	}
	
	public void purchaseThreeVoucher(PurchaseActivity activity) {
		
		purchaseVouchers(activity, 3, false, false);
	}

    /** SearchListener  */

    @Override
    public void success(Response response) {
        // A response counts as purchasable only when it has phone data whose purchasable flag is
        // exactly 1; a missing phone or any other flag value means not available. The stored
        // phoneOrProfile is passed on, not a value from the response.
        Log.d(LOG_TAG, "Received purchase intent");
        
        boolean isPurchaseable = (response.phone != null && response.phone.purchasable == 1);

        onPhonePurchaseAvailable(phoneOrProfile, isPurchaseable);
    }

    public void onPhonePurchaseAvailable(String value, boolean isAvailable) {
    	
        Log.i(LOG_TAG, "Phone purchase available? '" + value + "' " + isAvailable);

        // Only a phone screen acts on the result; on any other screen nothing happens and the
        // progress bar stays shown.
        if (activity instanceof PhoneTicklerActionBarActivity) {
            PhoneTicklerActionBarActivity phoneActivity = (PhoneTicklerActionBarActivity) activity;
            if (isAvailable) {
            	
                purchasePhoneProfile(phoneActivity);
            } else {
                Log.i(LOG_TAG, "No information available for phone: " + value);
                // An unavailable number unlocks the profile with the no-information text instead
                // of starting billing.
                phoneActivity.unlockProfile(activity.getString(R.string.no_information_available));
            }
        }
    }
	
	public PurchaseItem[] getProfileWithSubscriptionCells(
			String phoneOrProfile) {
        // Rows in order: single profile, mobile-only, mobile plus web. Each row's id is what
        // purchase later receives.
        this.phoneOrProfile = phoneOrProfile; // This is the profile under purchase

        items = new PurchaseItem[3];

        ProductInfo productInfo = new ProductInfo(activity);
        
        String description = activity.getString(R.string.purchase_description_single,
                productInfo.getPrice(NativePurchaseHandler.PROFILE, activity.getString(R.string.profile_price)));
        
        items[0] = new PurchaseItem(NativePurchaseHandler.PROFILE, activity.getString(R.string.purchase_single_profile), description);
        
        items[1] = getMobileOnly(productInfo);
        
        items[2] = getMobilePlusWeb(productInfo);
        
		return items;
	}
	
	public PurchaseItem[] getPhoneWithSubscriptionCells(String phoneOrProfile) {
		
        // Same three rows as the profile version, but the first row carries the PHONE id, so
        // purchase takes the availability-check path.
        this.phoneOrProfile = phoneOrProfile; // This is the phone number under purchase
        
        items = new PurchaseItem[3];
        
        ProductInfo productInfo = new ProductInfo(activity);
        
        String description = activity.getString(R.string.purchase_description_single,
        		productInfo.getPrice(NativePurchaseHandler.PHONE , activity.getString(R.string.profile_price)));
        
        items[0] = new PurchaseItem(NativePurchaseHandler.PHONE, activity.getString(R.string.purchase_single_profile), description);
        
        items[1] = getMobileOnly(productInfo);
        
        items[2] = getMobilePlusWeb(productInfo);
        
		return items;
	}
	
	public PurchaseItem [] getSubscriptionsOnlyCells() {
		
        // Leaves phoneOrProfile and state untouched, so they keep any values from an earlier
        // builder call.
        items = new PurchaseItem[2];
        
        ProductInfo productInfo = new ProductInfo(activity);

        items[0] = getMobileOnly(productInfo);
        
        items[1] = getMobilePlusWeb(productInfo);
        
        return items;
		
	}

	public PurchaseItem[] getVouchersCells(String profileId, String state) {
		
		// Stores the id and state for the unlocker opened after a voucher purchase succeeds.
		this.phoneOrProfile = profileId;
		this.state = state;

        ProductInfo productInfo = new ProductInfo(activity);
		
        items = new PurchaseItem[3];
        
        // The literal price after the bullet is the default argument given to ProductInfo.getPrice
        // for each voucher count.
        items[0] = new PurchaseItem(NativePurchaseHandler.ONEVOUCHER, "Get 1 Background Check", "For current profile only \u2022 " 
        		+ productInfo.getPrice(NativePurchaseHandler.ONEVOUCHER, "$19.99"));
        
        items[1] = new PurchaseItem(NativePurchaseHandler.TWOVOUCHER, "Get 2 Background Checks", "1 for current profile + 1 more* \u2022 " 
        		+ productInfo.getPrice(NativePurchaseHandler.TWOVOUCHER, "$34.99"));
        
        items[2] = new PurchaseItem(NativePurchaseHandler.THREEVOUCHER, "Get 3 Background Checks", "1 for current profile + 2 more* \u2022 " 
        		+ productInfo.getPrice(NativePurchaseHandler.THREEVOUCHER, "$49.99"));
        
		return items;
	}
	
	private PurchaseItem getMobilePlusWeb(ProductInfo productInfo) {
		
    	// Shared by the builders: the price is formatted into the mobile-and-web description
    	// string.
    	String cost = productInfo.getPrice(NativePurchaseHandler.MOBILEWEB, activity.getString(R.string.mobile_web_price));
    	
		String description = activity.getString(R.string.purchase_description_mobile_and_web, cost);
        
        return new PurchaseItem(NativePurchaseHandler.MOBILEWEB, 
        		activity.getString(R.string.purchase_mobile_and_web_subscription), 
        		description);
			
	}

	private PurchaseItem getMobileOnly(ProductInfo productInfo) {
    	
		// Same pattern as getMobilePlusWeb, for the MOBILEONLY product and its description string.
		String cost = productInfo.getPrice(NativePurchaseHandler.MOBILEONLY, activity.getString(R.string.mobile_only_price));

		String description2 = activity.getString(R.string.purchase_description_mobile, cost);
        
        return new PurchaseItem(NativePurchaseHandler.MOBILEONLY, 
        		activity.getString(R.string.purchase_mobile_subscription), 
        		description2);
        
	}
	
	public PurchaseItem[] getNonSubPurchasePlusVoucherCell(String profileId,
			String state) {
		
		this.phoneOrProfile = profileId; 
		this.state = state;
		
        // Four rows: single profile, the two subscriptions, and a use-voucher row whose
        // ONEVOUCHERPROFILE id sends purchase to purchaseOneVoucherProfile.
        items = new PurchaseItem[4];
        
        ProductInfo productInfo = new ProductInfo(activity);
        UserInfo userInfo = new UserInfo(activity);
        
		String title = activity.getResources().getString(R.string.useVoucherOnReport);
		String description;

		String defaultDescription = "For current profile only \u2022 " 
				+ productInfo.getPrice(NativePurchaseHandler.ONEVOUCHER, "$19.99");

		// An existing voucher gets the use-voucher description, otherwise the price is shown
		if (userInfo.hasVoucher())
			description = activity.getResources().getString(R.string.useVoucherDescription);
		else
			description = defaultDescription;
        
        String description2 = activity.getString(R.string.purchase_description_single,
        		productInfo.getPrice(NativePurchaseHandler.PROFILE, activity.getString(R.string.profile_price)));
        
        items[0] = new PurchaseItem(NativePurchaseHandler.PROFILE, activity.getString(R.string.purchase_single_profile), description2);
        
        items[1] = getMobileOnly(productInfo);
        
        items[2] = getMobilePlusWeb(productInfo);
        
        // The voucher row keeps the same title either way; only its description switches with
        // hasVoucher.
        items[3] = new PurchaseItem(NativePurchaseHandler.ONEVOUCHERPROFILE, title, description);

        return items;
	}

	public PurchaseItem[] getNonSubVoucherUpsell(String profileId, String state) {
		
		this.phoneOrProfile = profileId; 
		this.state = state;
		
		ProductInfo productInfo = new ProductInfo(activity);
		
        items = new PurchaseItem[1];
        
        // The single row uses the ONEVOUCHERUPSELL id but prices itself with the ONEVOUCHER
        // product.
        items[0] = new PurchaseItem(NativePurchaseHandler.ONEVOUCHERUPSELL, "Get 1 Background Check", 
        		"For current profile only \u2022 " + productInfo.getPrice(NativePurchaseHandler.ONEVOUCHER, "$19.99"));

        return items;	
	}
	
    @Override
    public void error(Error error) {
    	// Search failures only hide the progress bar; no message is shown.
    	activity.setProgressBarVisisble(false);
    }

    /**
     * Required by a listener interface and left empty, as is updateSubscriptionStatus.
     */
    @Override
    public void showWebView(String url) {
    	// Unused
    }

    @Override
    public void updateSubscriptionStatus(Subscription subscription) {
    	// Unused
    }
}
