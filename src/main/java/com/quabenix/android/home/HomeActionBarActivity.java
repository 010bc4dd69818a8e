/*
 * Runs the home screen: a toolbar, a tab host of name and phone search fragments plus a call log
 * tab below Android P, and a navigation drawer whose entries depend on login state. onCreate
 * builds the views first and then binds the in-app billing service, whose connection triggers the
 * product detail fetches. It then creates HomePresenter and runs its install, open and
 * purchase-retry steps. On API 23 to 27 it may show a caller ID permission dialogue, and the
 * chosen button comes back through onActivityResult. Ads are refreshed by finding each search
 * fragment through its tab tag.
 */
package com.quabenix.android.home;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v13.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quabenix.android.InteliusApplication;
import com.quabenix.android.R;
import com.quabenix.android.account.CreateAccountActivity;
import com.quabenix.android.account.MyAccountActivity;
import com.quabenix.android.common.HomeView;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.favorites.FavoritesActionBarActivity;
import com.quabenix.android.favorites.PurchaseActionBarActivity;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.BaseActionBarActivity;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.login.LoginActivity;
import com.quabenix.android.purchase.productinfo.IProductInfoReceived;
import com.quabenix.android.purchase.productinfo.InAppProductFetcher;
import com.quabenix.android.purchase.productinfo.ProductInfo;
import com.quabenix.android.purchase.productinfo.SubscriptionProductFetcher;
import com.quabenix.android.search.CallLogSearchFragment;
import com.quabenix.android.search.NameSearchFragment;
import com.quabenix.android.search.PhoneSearchFragment;
import com.quabenix.android.service.purchase.NativePurchaseHandler;
import com.sbstrm.appirater.Appirater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActionBarActivity extends BaseActionBarActivity implements FragmentTabHost.OnTabChangeListener, HomeView {

    /**
     * Package and action for the billing bind intent; setting the package makes the intent
     * explicit, so only that package's service can answer.
     */
    private static final String IAB_ANDROID_STORE_ONLY = "com.android.vending";
    private static final String IAB_SERVICE_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    private static final String ACTION_FAVORITES_TAPPED = "Favorites Tapped";

    /**
     * These tags name the tabs and are also the fragment tags that requestAdsRefresh looks up, so
     * renaming one breaks the ads refresh for that tab.
     */
    private static final String TAB_NAME_FRAGMENT_TAG = "name";
    private static final String TAB_PHONE_FRAGMENT_TAG = "phone";
    private static final String TAB_CALL_LOG_FRAGMENT_TAG = "calllog";

    private static final String LOG_CATEGORY_MENU = "Menu";
    private static final String SCREEN_MENU = LOG_CATEGORY_MENU;

    private DrawerItemAdaptor _menuAdaptor;
    /**
     * The click listener indexes this array by list position, so it must always be the array
     * behind the current adaptor; updateDrawerData replaces both together.
     */
    private DrawerItem[] _menuItems;
    private ListView leftDrawerList;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private FragmentTabHost tabHost;

    private HomePresenter _presenter;

    private ServiceConnection iabServiceConnection;
    /**
     * Null until onServiceConnected and again after a disconnect; onDestroy unbinds only while it
     * is set.
     */
    private IInAppBillingService iabService;

    /**
     * Creates the connection callbacks and binds with BIND_AUTO_CREATE. Product info is fetched
     * only from onServiceConnected, right after iabService is assigned, so the fetchers never
     * receive a null service.
     */
    private void setUpInAppBilling() {
        iabServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(
                    ComponentName name, IBinder service) {
                iabService = IInAppBillingService.Stub.asInterface(service);
                fetchProductInfo();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                iabService = null;
            }
        };

        Intent serviceIntent =
                new Intent(IAB_SERVICE_BIND);
        serviceIntent.setPackage(IAB_ANDROID_STORE_ONLY);
        startService(new Intent(HomeActionBarActivity.this, HomeActionBarActivity.class));
        bindService(serviceIntent, iabServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Starts two fetches, one for the five in-app product ids and one for the two subscription
     * ids. Both report through the same listener, which builds a ProductInfo and updates it with
     * whichever batch of SkuDetails arrived, so an update can run once per fetch.
     */
    private void fetchProductInfo() {
        final HomeActionBarActivity context = this;
        IProductInfoReceived listener = new IProductInfoReceived() {
            @Override
            public void onProductInfoReceived(SkuDetails[] detailsArray) {
                ProductInfo pi = new ProductInfo(context);
                pi.updateProductInfo(detailsArray);
            }
        };

        InAppProductFetcher productFetcher = new InAppProductFetcher(iabService, listener);
        String[] iapItems = {NativePurchaseHandler.PROFILE, NativePurchaseHandler.PHONE,
                NativePurchaseHandler.ONEVOUCHER, NativePurchaseHandler.TWOVOUCHER, NativePurchaseHandler.THREEVOUCHER};
        productFetcher.execute(iapItems);
        SubscriptionProductFetcher subsFetcher = new SubscriptionProductFetcher(iabService, listener);
        String[] subsItems = {NativePurchaseHandler.MOBILEONLY, NativePurchaseHandler.MOBILEWEB};
        subsFetcher.execute(subsItems);
    }

    private Boolean shouldOpenDeeplinkUrl() {
        if (getIntent().getData() == null) {
            return false;
        }
        return false;
    }

    /**
     * setContentView has to come before initView, which looks up every view, and initView comes
     * before the presenter, which receives this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initView();

        setUpInAppBilling();

        _presenter = new HomePresenter(this, this, new AppInfo(getBaseContext()), new UserInfo(getBaseContext()));

        _presenter.install();

        _presenter.open();

        _presenter.attemptPurchaseRetry();

        // If api is BELOW version 28 (Android P), let's check
        // if we ever asked for the permissions
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reached only on API 23 to 27. The prompt is skipped once the static
            // hasAskedForPermissions flag is set or UserInfo reports the permission screen as
            // seen.
            UserInfo userInfo = new UserInfo(this);
            if(!InteliusApplication.hasAskedForPermissions && !userInfo.hasSeenPermissions()) {
                // The dialogue is shown only while READ_PHONE_STATE is not granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    InteliusDialogueModel dialogueModel = new InteliusDialogueModel();
                    dialogueModel.title = "Enable Caller ID";
                    dialogueModel.message = "This app requires additional permissions to enable the <strong>Caller ID</strong> feature that helps you identify and avoid unwanted callers in real-time<br/><br/>Tap ALLOW on the next screen to enable <strong>Caller ID</strong>";
                    // These three override codes are the values onActivityResult compares
                    // resultCode against, one each for OK, Later and No Thanks.
                    dialogueModel.overrideOkCode = getResources().getInteger(R.integer.askForPermissions);
                    dialogueModel.overrideCancelCode = getResources().getInteger(R.integer.askNotForPermissions);
                    dialogueModel.cancelText = "Later";
                    dialogueModel.linkText = "No Thanks";
                    dialogueModel.overrideLinkCode = getResources().getInteger(R.integer.askNeverForPermissions);

                    this.showMessage(dialogueModel);
                }
            }
        }
    }

    //** Runtime permissions **//
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results carrying the requestCode resource are handled, and every such return
        // refreshes ads before the result code is checked.
        if(requestCode == this.getResources().getInteger(R.integer.requestCode)) {
            this.requestAdsRefresh();

            UserInfo userInfo = new UserInfo(this);
            // Later only sets a static flag, which lasts for this process, so the prompt can come
            // back on a later launch. OK and No Thanks record the seen state through UserInfo,
            // which onCreate checks with hasSeenPermissions.
            if(resultCode == getResources().getInteger(R.integer.askForPermissions)) {
                // the user agreed, so mark the permissions screen as seen and request them
                userInfo.setHasSeenPermissions();
                // All three permissions go out in one request with request code 1.
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW }, 1);
            } else if (resultCode == getResources().getInteger(R.integer.askNotForPermissions)) {
                // the user chose to decide later, so don't ask again while the app is running
                InteliusApplication.hasAskedForPermissions = true;
                this.showRememberDialogue();
            } else if (resultCode == getResources().getInteger(R.integer.askNeverForPermissions)) {
                // say that we have seen the permission so that we don't ask again
                userInfo.setHasSeenPermissions();
                this.showRememberDialogue();
            }
        }
    }

    /**
     * An informational dialogue with no OK button and only a Got It! cancel; it sets no override
     * codes.
     */
    private void showRememberDialogue() {
        InteliusDialogueModel dialogueModel = new InteliusDialogueModel();
        dialogueModel.hasOk = false;
        dialogueModel.title = "Remember";
        dialogueModel.message = "You can always enable/disable the <strong>Caller ID</strong> feature by going to your device Settings > Apps > Intelius";
        dialogueModel.cancelText = "Got It!";

        this.showMessage(dialogueModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if a connection came through; if the service never connected, iabService is
        // still null and no unbind happens.
        if (iabService != null) {
            unbindService(iabServiceConnection);
        }
    }

    /**
     * setup must run before any addTab. The call log tab is added only below API 28, so there are
     * two or three tabs. updateTabColors runs last because it needs the current tab view.
     */
    public void initTabs() {
        tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.setOnTabChangedListener(this);
        addNewTab(TAB_NAME_FRAGMENT_TAG, R.string.home_tab_name, NameSearchFragment.class, null);
        addNewTab(TAB_PHONE_FRAGMENT_TAG, R.string.home_tab_phone, PhoneSearchFragment.class, null);

        //** Runtime permissions **//
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            addNewTab(TAB_CALL_LOG_FRAGMENT_TAG, R.string.call_log_button, CallLogSearchFragment.class, null);
        }

        updateTabColors();
    }

    public void updateTabColors() {
        // Every indicator comes from home_tab through getTabIndicator, so each child has a
        // tab_text view. All tabs turn grey first, then the current one turns orange.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_text); //Unselected Tabs
            tv.setTextColor(getResources().getColor(R.color.medium_grey));
        }
        TextView selectedTV = (TextView) tabHost.getCurrentTabView().findViewById(R.id.tab_text);
        selectedTV.setTextColor(getResources().getColor(R.color.brand_orange)); // selected
    }

    private void addNewTab(String tag, int resId, Class fragmentClass, Bundle args) {
        tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        FragmentTabHost.TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(getTabIndicator(resId));
        tabHost.addTab(tabSpec, fragmentClass, args);
    }

    private View getTabIndicator(int resTitleId) {
        View view = LayoutInflater.from(this).inflate(R.layout.home_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_text);
        tv.setText(resTitleId);
        return view;
    }

    /**
     * Rebuilds the menu from scratch: five fixed entries, then two that depend on login, so there
     * are seven in every case. Contact Us, feedback and logout have no linked class and are
     * handled by title in the click listener; every other entry opens its class.
     */
    private void updateDrawerData() {
        List<DrawerItem> items = new ArrayList<>();

        items.add(new DrawerItem(getString(R.string.menu_favorites), R.drawable.ico_myfavorites_menu, FavoritesActionBarActivity.class));
        items.add(new DrawerItem(getString(R.string.menu_purchases), R.drawable.ico_purchase_menu, PurchaseActionBarActivity.class));
        items.add(new DrawerItem(getString(R.string.support), R.drawable.ico_support_menu, SupportActivity.class));
        items.add(new DrawerItem("Contact Us", R.drawable.ic_email_icon, null));
        items.add(new DrawerItem(getString(R.string.feedback_menu_text), R.drawable.ico_feedback_menu, null));
        if (isUserLoggedIn()) {
            items.add(new DrawerItem(getString(R.string.menu_my_account), R.drawable.ico_account_small, MyAccountActivity.class));
            items.add(new DrawerItem(getString(R.string.logout_menu_text), R.drawable.ico_signout, null));
        } else {
            items.add(new DrawerItem(getString(R.string.menu_create_account), R.drawable.ico_account_small, CreateAccountActivity.class));
            items.add(new DrawerItem(getString(R.string.menu_login), R.drawable.ico_login_menu, LoginActivity.class));
        }

        _menuItems = items.toArray(new DrawerItem[items.size()]);
        _menuAdaptor = new DrawerItemAdaptor(this, _menuItems);
        leftDrawerList.setAdapter(_menuAdaptor);
    }

    /**
     * initTabs runs before requestAdsRefresh, and leftDrawerList is found before updateDrawerData
     * sets its adapter. The drawer toggle built here is used later by onPostCreate,
     * onConfigurationChanged and onOptionsItemSelected.
     */
    private void initView() {

        final HomeActionBarActivity activityStarter = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_activity_home);
            setSupportActionBar(toolbar);
        }

        // init views
        initTabs();
        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        leftDrawerList.setBackgroundColor(getResources().getColor(R.color.white));
        updateDrawerData();
        requestAdsRefresh();

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Logger.screenView(SCREEN_MENU);
                hideKeyboard();

                // Rebuilding on every open picks up a login or logout done on another screen.
                updateDrawerData();
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // Set the list's click listener
        leftDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by title, compared with the same strings updateDrawerData uses, so
                // the Contact Us literal must match the one there. The three entries without a
                // linked class are all caught before the final branch, so nextActivity always gets
                // a class.
                String title = _menuItems[position].getTitle();
                Logger.logEvent(LOG_CATEGORY_MENU, title + " Tapped");

                if(title.equals(getString(R.string.feedback_menu_text))){
                    openSurvey();
                }
                else if (title.equals("Contact Us")) {
                    openFeedback();
                }
                else if(title.equals(getString(R.string.logout_menu_text))){
                    logOutUser();

                    // After logout, the ads, the drawer (now offering create account and login)
                    // and the toolbar login button are refreshed to the logged-out state.
                    requestAdsRefresh();
                    updateDrawerData();
                    updateLoginButton();
                    Toast logoutToast = Toast.makeText(getBaseContext(), R.string.logout_success, Toast.LENGTH_LONG);
                    logoutToast.setGravity(Gravity.CENTER,0,0);
                    logoutToast.show();
                }
                else {
                    activityStarter.nextActivity(new HashMap<String, String>(), _menuItems[position].getLinkedClass());
                }

                // Runs after every branch, so the drawer closes whatever was tapped.
                drawerLayout.closeDrawers();
            }
        });
    }

    private void openFavorites() {
        nextActivity(new HashMap<String, String>(), FavoritesActionBarActivity.class);
        Log.d(LOG_TAG, "feedback tapped");
        Logger.logEvent("Action Bar", ACTION_FAVORITES_TAPPED);
    }

    private void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Appirater is told of a launch each time the options menu is created. updateLoginButton
        // runs after inflation because findItem returns null before it, and that method then does
        // nothing.
        Appirater.appLaunched(this);
        getMenuInflater().inflate(R.menu.home, menu);
        updateLoginButton();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the login button when the screen returns, for example after signing in
        // elsewhere; before the menu exists this does nothing.
        updateLoginButton();
    }

    private void updateLoginButton() {
        // Hidden when logged in and shown otherwise; if the menu has no action_home_login item,
        // nothing changes.
        MenuItem loginButton = toolbar.getMenu().findItem(R.id.action_home_login);
        if(loginButton != null) {
            UserInfo userInfo = new UserInfo(this);
            if(userInfo.userLoggedIn()) {
                loginButton.setVisible(false);
            }
            else {
                loginButton.setVisible(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The favorites action is handled first. Anything else goes to the drawer toggle, which
        // handles the navigation icon, before falling back to the base class.
        if (id == R.id.action_favorites) {
            openFavorites();
            return true;
        }

        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Switching tabs closes the keyboard and moves the orange highlight to the new tab.
        hideKeyboard();
        updateTabColors();
    }

    @Override
    public void onServiceSuccess() {
        // A HomeView callback for a successful service call; it only refreshes ads.
        requestAdsRefresh();
    }

    /**
     * Each fragment is found by its tab tag and may be absent. It may not have been created yet,
     * or, for the call log, its tab is not added on API 28 and up; the null checks skip those
     * cases.
     */
    private void requestAdsRefresh(){
        NameSearchFragment nameSearchFragment = (NameSearchFragment) getSupportFragmentManager().findFragmentByTag(TAB_NAME_FRAGMENT_TAG);
        if(nameSearchFragment != null) {
            nameSearchFragment.onRefreshAds();
        }

        PhoneSearchFragment phoneSearchFragment = (PhoneSearchFragment) getSupportFragmentManager().findFragmentByTag(TAB_PHONE_FRAGMENT_TAG);
        if(phoneSearchFragment != null) {
            phoneSearchFragment.onRefreshAds();
        }

        //** Runtime permissions **//
        CallLogSearchFragment callLogSearchFragment = (CallLogSearchFragment) getSupportFragmentManager().findFragmentByTag(TAB_CALL_LOG_FRAGMENT_TAG);
        if(callLogSearchFragment != null) {
            callLogSearchFragment.onRefreshAds();
        }
    }
}
