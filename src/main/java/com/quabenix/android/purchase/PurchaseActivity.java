/*
 * Abstract base for purchase screens. It creates a PurchasePresenter in onCreate and forwards each
 * purchase request to it, manages the lifetime of an optional BillingProcessor, and shows or hides
 * a progress overlay. Activity results go to the billing processor first. A result it does not
 * handle triggers a check of a stored purchase intent, which is either reported as an existing
 * subscription or resumed as a purchase, then cleared.
 */
package com.quabenix.android.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.quabenix.android.R;
import com.quabenix.android.framework.BaseActionBarActivity;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.tickler.ProfileRefresher;

public abstract class PurchaseActivity extends BaseActionBarActivity implements IMessenger, ProfileRefresher, ContentLoader {
    protected RelativeLayout _progressBar;
    protected PurchaseFragment _purchaseFragment;
    protected PurchasePresenter purchasePresenter;
    protected BillingProcessor billingProcessor;

    public void openDisclaimer() {

    }

    /**
     * Called when there is nothing to show: it tells the user and closes the screen.
     */
    public void handleNoContent() {
        Toast.makeText(getBaseContext(), getString(R.string.no_profiles_found), Toast.LENGTH_SHORT).show();
        finish();
    }

    public void refreshProfile() {

    }

    public void requestToUseVoucher() {

    }
    /**
     * Setup ProgressBar UI
     */
    public void setProgressBarVisisble(boolean show) {
        // The overlay may not be set, and calls are then ignored. INVISIBLE rather than GONE keeps
        // the overlay's space in the layout.
        if (_progressBar != null) {
            if (show) {
                _progressBar.setVisibility(View.VISIBLE);
            } else {
                _progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void notRobotCleanup() {
        // Hides the overlay only after the base class has done its own cleanup.
        super.notRobotCleanup();
        setProgressBarVisisble(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity passes itself for all three arguments. purchase() depends on this
        // presenter, so it must not run before onCreate.
        purchasePresenter = new PurchasePresenter(this, this, this);
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection before the base teardown runs.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    public void setBillingProcessor(BillingProcessor billingProcessor) {
        // Releases the previous processor so replacing it does not leave its connection open.
        if (this.billingProcessor != null) {
            this.billingProcessor.release();
        }
        this.billingProcessor = billingProcessor;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing flows get the first chance to consume a result. Only unhandled results reach the
        // base class and the pending-intent check below.
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);

            UserInfoProvider userInfoProvider = new UserInfo(this);
            String purchaseIntent = userInfoProvider.getPurchaseIntent();
            // A non-empty stored intent is acted on only for a logged-in user while the purchase
            // list exists. A subscribed account gets the error; otherwise the stored product id is
            // bought. Either way the intent is reset to empty so it runs once; if the conditions
            // fail, it stays stored.
            if (!purchaseIntent.equals("") && userInfoProvider.userLoggedIn() && userInfoProvider.isAccountSubscribed() && _purchaseFragment != null) {
                alreadySubscribedError();
                userInfoProvider.setPurchaseIntent("");
            } else if (!purchaseIntent.equals("") && userInfoProvider.userLoggedIn() && !userInfoProvider.isAccountSubscribed() && _purchaseFragment != null) {
                purchase(purchaseIntent);
                userInfoProvider.setPurchaseIntent("");
            }
        }
    }

    public void purchase(final String productId) {
        purchasePresenter.purchase(productId);
    }

    public void alreadySubscribedError() {
        refreshProfile();
        // refreshProfile does nothing in this class, so here only the message has an effect.
        showMessage("You are already subscribed.");
    }

    public void scrollOfferToSelection(int position) {
        // Requires _purchaseFragment to be set; nothing here checks for null.
        _purchaseFragment.scrollListToSelection(position);
    }
}
