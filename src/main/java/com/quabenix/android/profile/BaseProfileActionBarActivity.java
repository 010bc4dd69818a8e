/*
 * Base screen for showing one profile: it keeps the current profile, an access flag, the profile
 * id and favorite state, and drives a toolbar menu with favorite and add-to-contacts actions.
 * onCreate runs initDefaults, which reads the profile id from the intent extras and builds the
 * FavoritesTracker and ProfileFavoritization that the menu code depends on. Subclasses call init
 * once the layout exists, to bind the progress bar and toolbar. Each time the menu is invalidated,
 * for example by updateHost, onPrepareOptionsMenu re-reads the access flag and the tracker so the
 * items match the current state.
 */
package com.quabenix.android.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quabenix.android.R;
import com.quabenix.android.contacts.AddToContactsPresenter;
import com.quabenix.android.contacts.ConcreteContactAdder;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.FriendlyName;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.purchase.PurchaseActivity;
import com.quabenix.android.service.ProfileFavoritization;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.favorites.FavoritesTracker;
import com.quabenix.android.tickler.TicklerItem;

public abstract class BaseProfileActionBarActivity extends PurchaseActivity implements UpdateableHost, ContentLoader, IMessenger, ProfileFavoritization.Favoritizable {

    /**
     * Event names passed to Logger.logEvent when the matching menu action is tapped.
     */
    public static final String ACTION_ADD_CONTACT_ICON_TAPPED = "Add to contacts icon tapped";
    public static final String ACTION_FAVORITE_ICON_TAPPED = "Favorite icon tapped";
    public static final String ACTION_UNFAVORITE_ICON_TAPPED = "Un-favorite icon tapped";
    /**
     * Intent extra keys; the profile id key is read in initDefaults and filled by
     * BaseProfilePresenter.viewProfile along with the search term and tickler keys.
     */
    public static final String PARMS_PROFILE_ID = "profileid";
    public static final String PARAMS_SEARCH_TERM = "searchterm";
    public static final String PARAMS_FULL_PROFILE = "fullprofile";
    public static final String PARMS_RECORD_NUM = "recordnumber";
    public static final String PARAMS_TICKLERINFO = "nameticklerinfo";
    public BaseProfilePresenter _presenter;
    public Profile profile;
    /**
     * Set by updateHost and read in onPrepareOptionsMenu to show the add-to-contacts item only
     * when full access is granted.
     */
    public boolean _fullAccess;
    public Toolbar toolbar;
    public String profileId;
    public String searchTerm = "";
    /**
     * Both items stay null until onCreateOptionsMenu runs, so every use of them is null-guarded.
     */
    private MenuItem _favoriteMenu;
    private MenuItem _addToContactsMenu;
    /**
     * Built in initDefaults with this activity as its Favoritizable, so its results come back
     * through favorited() and unfavorited().
     */
    private ProfileFavoritization _profileFavoritization;
    public FavoritesTracker favoritesTracker;

    @Override
    public void handleNoContent() {
        // Shows a short toast and then closes the screen, because there is no profile to display.
        Toast.makeText(getBaseContext(), getString(R.string.no_profiles_found), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void setProgressBarVisisble(boolean visisble) {
        // The bar is null until init finds it; hiding uses INVISIBLE, so the bar keeps its space
        // in the layout.
        if (_progressBar != null) {
            if (visisble) {
                _progressBar.setVisibility(View.VISIBLE);
            } else {
                _progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void notRobotCleanup() {
        super.notRobotCleanup();
        // Runs the parent cleanup first, then hides the progress bar in case a load was still
        // showing it.
        setProgressBarVisisble(false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Skipped until both items have been found, because preparation can run before inflation.
        if (_addToContactsMenu != null && _favoriteMenu != null) {
            if (_fullAccess) {
                _addToContactsMenu.setVisible(true);
            } else {
                _addToContactsMenu.setVisible(false);
            }

            // The favorite icon is taken from the tracker each time, not from the icon it showed
            // last.
            if (favoritesTracker.isFavorited(profileId)) {
                favoriteMenu();
            } else {
                unfavoriteMenu();
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The two items are kept so later state changes can retitle or hide them without the Menu.
        _favoriteMenu = menu.findItem(R.id.action_profile_favorite);
        _addToContactsMenu = menu.findItem(R.id.action_profile_add_contact);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Invalidating after any result makes onPrepareOptionsMenu run again with the current
        // access and favorite state.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in init acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        switch (item.getItemId()) {

            case R.id.action_profile_favorite:
                // The icon is flipped before the favorites request is made; favorited() or
                // unfavorited() later set it again and show a toast.
                if (favoritesTracker.isFavorited(profileId)) {
                    unfavoriteMenu();
                    _profileFavoritization.removeFromFavorites();
                    Logger.logEvent(FriendlyName.getName(LOG_TAG, this), ACTION_UNFAVORITE_ICON_TAPPED);
                } else {
                    favoriteMenu();
                    _profileFavoritization.addToFavorites();
                    Logger.logEvent(FriendlyName.getName(LOG_TAG, this), ACTION_FAVORITE_ICON_TAPPED);
                }

                return true;
            case R.id.action_profile_add_contact:
                // The presenter is created and not kept; it gets the profile updateHost last
                // stored, and the item is only visible with full access.
                new AddToContactsPresenter(new ConcreteContactAdder(this), profile);
                Logger.logEvent(FriendlyName.getName(LOG_TAG, this), ACTION_ADD_CONTACT_ICON_TAPPED);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * A filled icon with the "remove" title means a tap will remove the favorite; unfavoriteMenu
     * is the opposite pairing.
     */
    private void favoriteMenu() {
        if (_favoriteMenu != null) {
            _favoriteMenu.setIcon(R.drawable.ico_fav_fill);
            _favoriteMenu.setTitle(R.string.action_remove_favorite);
        }
    }

    private void unfavoriteMenu() {
        if (_favoriteMenu != null) {
            _favoriteMenu.setIcon(R.drawable.ico_fav_outline);
            _favoriteMenu.setTitle(R.string.action_add_favorite);
        }
    }

    @Override
    public void favorited() {
        favoriteMenu();
        Toast.makeText(getBaseContext(), getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unfavorited() {
        unfavoriteMenu();
        Toast.makeText(getBaseContext(), getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a multi-line input dialog of up to ten lines through showMessage; the override codes
     * mark OK and Cancel as coming from this free-form dialog.
     */
    public void showFreeForm(String title) {
        InteliusDialogueModel model = new InteliusDialogueModel();
        model.hint = "Tell us about it...";
        model.title = title;
        model.okText = "Submit";
        model.maxLines = 10;
        model.inputType = InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE;
        model.overrideOkCode = R.integer.freeformOk;
        model.overrideCancelCode = R.integer.freeformCancel;
        showMessage(model);
    }

    public void showThankYou() {
        // Uses the application context and a long, centered toast, unlike the short toasts
        // elsewhere in this class.
        Toast toast = Toast.makeText(getApplicationContext(), R.string.ticklerFeedbackToastMessage, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void updateHost(Profile profile, TicklerItem item, boolean isFullAccess) {
        // Stores the access flag and profile, then invalidates the menu so the add-to-contacts and
        // favorite items are recomputed.
        _fullAccess = isFullAccess;
        this.profile = profile;
        invalidateOptionsMenu();
    }

    public void init() {
        // Must run after the content view is set, since both views are looked up by id; a layout
        // without a toolbar leaves the action bar unset.
        _progressBar = (RelativeLayout) findViewById(R.id.progressBar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle(R.string.title_activity_profile);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setToolbarTitle(String profile) {
        toolbar.setTitle(profile);
    }

    public void initDefaults() {
        // Runs from onCreate before any menu callback, which matters because onPrepareOptionsMenu
        // dereferences favoritesTracker.
        favoritesTracker = new FavoritesTracker(this);

        // Proxies for assimilating getExtras into data members no activity specific logic here
        profileId = getIntent().getExtras().getString(PARMS_PROFILE_ID);

        _profileFavoritization = new ProfileFavoritization(favoritesTracker, new AppInfo(getBaseContext()), new UserInfo(getBaseContext()), this, profileId);
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDefaults();
    }
}
