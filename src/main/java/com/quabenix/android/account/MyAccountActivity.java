/*
 * Shows the account screen by filling email, account type, search count and voucher text from the
 * account info that MyAccountPresenter delivers, and toggles a subscribe panel (the sell screen)
 * that holds the purchase fragment. onCreate binds views and click handlers, opens the sell screen
 * if the intent asks for it, then asks the presenter for account info. accountInfoUpdated or
 * accountInfoUpdateFailed ends each request by hiding the progress bar. _sellScreenVisible tracks
 * the panel so it survives recreation through the saved-state bundle. Restore, profile refresh and
 * returning activity results all go back through the presenter.
 */
package com.quabenix.android.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.common.ViewUtils;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.purchase.PurchaseActivity;
import com.quabenix.android.purchase.PurchaseFragment;
import com.quabenix.android.service.client.FeatureFlags;
import com.quabenix.android.service.client.Subscription;
import com.quabenix.android.service.client.VoucherAvailability;

import java.util.ArrayList;
import java.util.Date;

/**
 * Displays account details, and allows user to subscribe or restore purchases.
 */
public class MyAccountActivity extends PurchaseActivity implements AccountInfoReceiver, ContentLoader {
    /**
     * Used both as an intent extra, where its presence alone opens the sell screen, and as a
     * saved-state boolean.
     */
    public static final String PARM_SHOW_SELL_SCREEN = "sellScreen";

    /**
     * Value views that clearValueTextViews blanks before each update so stale values are not left
     * on screen; filled in onCreate.
     */
    private ArrayList<TextView> _valueTextViews = new ArrayList<>();

    /**
     * Created at field initialisation; the activity itself is passed as starter, receiver,
     * messenger and content loader, so the presenter's callbacks land back in this class.
     */
    private MyAccountPresenter _presenter = new MyAccountPresenter(this, this, new AppInfo(this), new UserInfo(this), this, this);

    /**
     * Mirrors the visibility of subscribeContainer; only showSellScreen and hideSellScreen write
     * it.
     */
    private boolean _sellScreenVisible = false;

    private RelativeLayout progressBar;

    private View subscribeContainer;
    private View passwordLabel;
    private TextView passwordValue;
    private View emailLabel;
    private TextView emailValue;
    private TextView accountTypeValue;
    private View searchCountLabel;
    private TextView searchCountValue;
    private TextView voucherText;
    private Button subscribeButton;
    private Button restoreButton;
    private View changePasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate() called");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        subscribeContainer = findViewById(R.id.subscribe_container);

        emailLabel = findViewById(R.id.email_label);
        emailValue = (TextView) findViewById(R.id.email_value);

        passwordLabel = findViewById(R.id.password_label);
        passwordValue = (TextView) findViewById(R.id.password_value);

        accountTypeValue = (TextView) findViewById(R.id.member_type_value);

        searchCountLabel = findViewById(R.id.total_searches_label);
        searchCountValue = (TextView) findViewById(R.id.total_searches_value);

        // With vouchers off, voucherText stays null, and accountInfoUpdated checks for that to
        // skip the voucher text.
        if (FeatureFlags.isVouchersEnabled()) {
            voucherText = (TextView) findViewById(R.id.voucher_text);
        } else {
            findViewById(R.id.voucher_separator).setVisibility(View.GONE);
            findViewById(R.id.voucher_section).setVisibility(View.GONE);
        }
        subscribeButton = (Button) findViewById(R.id.subscribe_button);
        // The null checks let a layout without these buttons still load.
        if (subscribeButton != null)
            subscribeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSellScreen();
                    }
                }
            );

        restoreButton = (Button) findViewById(R.id.restore_button);
        if (restoreButton != null)
            restoreButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRestore();
                    }
                }
            );

        View dismissSubscribeButton = findViewById(R.id.cancel_subscribe_view_name);
        if (dismissSubscribeButton != null)
            dismissSubscribeButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        hideSellScreen();
                    }
                }
            );

        _valueTextViews.add(emailValue);
        _valueTextViews.add(accountTypeValue);
        _valueTextViews.add(searchCountValue);

        // Blanks the values straight away so nothing shows until the presenter reports.
        clearValueTextViews();

        // Handle change password clicks
        changePasswordButton = findViewById(R.id.change_password_button);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View viewName) {
                Log.i(LOG_TAG, "Change password clicked, View");
                _presenter.changePassword();
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_activity_my_account);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Limits the embedded purchase fragment to subscription products.
        _purchaseFragment = (PurchaseFragment) getSupportFragmentManager()
                .findFragmentById(R.id.purchase_fragment);
        if (_purchaseFragment != null) {
            _purchaseFragment.setProducts(purchasePresenter.getSubscriptionsOnlyCells(), this, true);
            TextView profileName = (TextView) findViewById(R.id.purchase_fragment_profile_name);
            profileName.setText("Subscribe");
        }

        // Check whether we want to show the sell screen, and if so, show it
        Bundle extras = getIntent().getExtras();
        // Only the presence of the key counts; its value is not read here.
        if (extras != null) {
            if (extras.containsKey(PARM_SHOW_SELL_SCREEN)) {
                showSellScreen();
            }
        }

        // Runs last, after every view is bound, because a signed-out user gets accountInfoUpdated
        // synchronously inside this call, and that touches most of the views.
        _presenter.getAccountInfo();

    }

    private void clearValueTextViews() {
        for (TextView textView : _valueTextViews) {
            ViewUtils.setText(textView, "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.v(LOG_TAG, "onSaveInstanceState() called");

        // Saved so onRestoreInstanceState can reopen or close the sell screen after recreation.
        outState.putBoolean(PARM_SHOW_SELL_SCREEN, _sellScreenVisible);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onRestoreInstanceState() called");

        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so a saved false closes a sell screen that the intent extra
        // has just reopened.
        if (savedInstanceState.containsKey(PARM_SHOW_SELL_SCREEN)) {
            if (savedInstanceState.getBoolean(PARM_SHOW_SELL_SCREEN)) {
                showSellScreen();
            } else {
                hideSellScreen();
            }
        }
    }

    @Override
    public void setProgressBarVisisble(boolean visisble) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        if (visisble) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleNoContent() {
        // nothing to do
    }

    @Override
    public void accountInfoUpdated(MyAccountPresenter.AccountInfo accountInfo) {
        Log.v(LOG_TAG, "accountInfoUpdated() called");
        // Cleared first so fields this state does not set, such as email and search count when
        // signed out, end up blank.
        clearValueTextViews();

        // Signed in means a non-empty user name; the signed-out info built by the presenter
        // carries an empty name.
        if (accountInfo.signedIn()) {
            ViewUtils.showView(emailLabel);
            ViewUtils.setText(emailValue, accountInfo.getUserName());
            ViewUtils.showView(passwordLabel);
            ViewUtils.showView(passwordValue);
            ViewUtils.showView(changePasswordButton);
            ViewUtils.showView(searchCountLabel);
            ViewUtils.setText(searchCountValue, accountInfo.numSearches().toString());
            if (voucherText != null) {
                // Only the "background" voucher type is shown.
                VoucherAvailability availability = accountInfo.getVoucherAvailability("background");
                if (availability == null) {
                    voucherText.setText(R.string.voucher_text_nothing);
                } else {
                    String voucherTextFormat;
                    Date nextDate = null;

                    // The format depends on the count: plural above 1, singular at exactly 1,
                    // otherwise the next-available date if there is one. For example, a count of 0
                    // with a null next date uses voucher_text_nothing.
                    if (availability.countAvailable() > 1) {
                        // Multiple vouchers available format
                        voucherTextFormat = getString(R.string.voucher_text_format_plural);
                    } else if (availability.countAvailable() == 1) {
                        // One voucher available format
                        voucherTextFormat = getString(R.string.voucher_text_format_singular);
                    } else {
                        nextDate = availability.getNextAvailableDate();
                        if (nextDate == null) {
                            // No next date format
                            voucherTextFormat = getString(R.string.voucher_text_nothing);
                        } else {
                            // Next date format
                            voucherTextFormat = getString(R.string.voucher_text_format_next_date);
                        }
                    }
                    // Every format receives the same three arguments in order: count, type
                    // description and date; nextDate is set only when the count is below 1.
                    String voucherTypeDescription = getString(R.string.voucher_type_background);
                    voucherText.setText(String.format(voucherTextFormat, availability.countAvailable(), voucherTypeDescription, nextDate));
                }
            }
        } else {
            // account is not signed in
            ViewUtils.hideView(emailLabel, View.INVISIBLE);
            ViewUtils.hideView(passwordLabel, View.INVISIBLE);
            ViewUtils.hideView(passwordValue, View.INVISIBLE);
            ViewUtils.hideView(changePasswordButton,  View.INVISIBLE);
            // Value fields are not hidden here because clearValueTextViews has already blanked
            // them.
            ViewUtils.hideView(searchCountLabel, View.INVISIBLE);
        }

        // The account type is shown whether or not the user is signed in; a null status became
        // UNKNOWN in AccountInfo and takes the basic label.
        String accountType = describeAccountStatus(accountInfo.getAccountStatus());
        ViewUtils.setText(accountTypeValue, accountType);
        // Subscribed users lose the subscribe and restore buttons and the sell screen; every other
        // status shows both buttons.
        switch (accountInfo.getAccountStatus()) {
            case SUBSCRIBED:
                ViewUtils.hideView(subscribeButton, View.INVISIBLE);
                ViewUtils.hideView(restoreButton, View.INVISIBLE);
                hideSellScreen();
                break;
            default:
                ViewUtils.showView(subscribeButton);
                ViewUtils.showView(restoreButton);
        }
        // Ends the load started by onCreate, refreshProfile or startRestore.
        ViewUtils.hideView(progressBar, View.INVISIBLE);
    }

    @Override
    public void accountInfoUpdateFailed(Error e) {
        // The bar is hidden as well, so a failed request does not leave it showing.
        showError(e);
        ViewUtils.hideView(progressBar, View.INVISIBLE);
    }

    private String describeAccountStatus(Subscription.StatusType accountStatus) {
        String statusName;
        // SUBSCRIBED and TRIAL have their own labels; every other status, UNKNOWN included, reads
        // as basic.
        switch (accountStatus) {
            case SUBSCRIBED:
                statusName = getString(R.string.account_status_subscribed);
                break;
            case TRIAL:
                statusName = getString(R.string.account_status_trial);
                break;
            default:
                statusName = getString(R.string.account_status_basic);
                break;
        }
        return statusName;
    }

    /**
     * Start the async request to restore previous purchases for this quabenix account.
     * If the restore is successful, the accountInfoUpdated callback will be called.
     * If the restore fails, an error message is shown.
     */
    public void startRestore() {
        // The presenter's restore callbacks hide it again through setProgressBarVisisble, because
        // this activity is the presenter's loader.
        ViewUtils.showView(progressBar);
        // Call restore purchase service to attempt to restore purchases for this account
        _presenter.restorePurchases(this);
    }

    @Override
    public void refreshProfile() {
        Log.v(LOG_TAG, "refreshPhoneProfile() called");
        // accountInfoUpdated or accountInfoUpdateFailed hides the bar again when the fetch ends.
        ViewUtils.showView(progressBar);
        _presenter.getAccountInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(LOG_TAG, "onActivityResult() called");
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity, such as the change-password screen the presenter opens, triggers
        // a refetch whatever the request or result code.
        _presenter.getAccountInfo();
    }

    private void hideSellScreen() {
        _sellScreenVisible = false;
        subscribeContainer.setVisibility(View.INVISIBLE);
    }

    private void showSellScreen() {
        _sellScreenVisible = true;
        subscribeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Handle the user clicking on the product item.
     */
    @Override
    public void purchase(String productId) {
        super.purchase(productId);
        // Closes the sell screen after the superclass has handled the purchase.
        hideSellScreen();
    }

    @Override
    public void notRobotCleanup() {
        super.notRobotCleanup();
        // Hides the progress bar as well as doing the superclass cleanup.
        this.setProgressBarVisisble(false);
    }
}
