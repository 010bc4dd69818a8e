/*
 * Tests of the Favorites and Purchases screens reached from the drawer, and of a server error
 * toast. The main test stars a profile through ProfileFavoritization, opens it from the favorites
 * list, unstars it from the profile's toolbar and stars it again while the list is paused. It then
 * checks that the list's ad row draws an ad. NOBODY is the shared no-op callback for both starring
 * calls, so results are checked only through the screens.
 */
package com.quabenix.android.favorites;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quabenix.android.R;
import com.quabenix.android.account.AccountTestBase;
import com.quabenix.android.emptyresults.EmptyResultsFragment;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.ProfileActionBarActivity;
import com.quabenix.android.service.ProfileFavoritization;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.favorites.FavoritesTracker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesTest extends AccountTestBase {

    /**
     * Ignores both callbacks, since the test checks the outcome through the favorites screen.
     */
    private static final ProfileFavoritization.Favoritizable NOBODY = new ProfileFavoritization.Favoritizable() {
        @Override public void favorited() {}
        @Override public void unfavorited() {}
    };

    /** Whether the ad view draws an ad (the stand-in's grey box) where the screen shows it. */
    private static boolean drawsAnAd(View ad) {
        // A 1x1 bitmap samples only the view's top-left pixel; the test calling this runs in
        // NATIVE graphics mode, where drawing produces real pixels.
        Bitmap picture = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ad.draw(new Canvas(picture));
        return picture.getPixel(0, 0) == Color.LTGRAY;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favouritesFromTheDrawerFollowTheStar() throws Exception {
        newAccount("Start1234");
        ActivityController<? extends Activity> home = home();
        drawer(home.get(), "Favorites");
        ActivityController<FavoritesActionBarActivity> favorites = follow(home, FavoritesActionBarActivity.class);
        Activity screen = favorites.get();
        // A new account has no favorites, so the empty view and its message show, with the ad
        // container still visible.
        assertTrue(screen.findViewById(R.id.noFavoriteProfilesView).isShown());
        assertEquals(screen.getString(R.string.empty_favorites_message), text(screen, R.id.empty_result_message_textView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.publisherAdViewContainer).getVisibility());
        // Finishing this screen lets the next drawer tap open a fresh favorites screen that reads
        // the new favorite.
        screen.finish();
        returnTo(home, favorites);

        // starred as the profile screen does it
        new ProfileFavoritization(new FavoritesTracker(app()), new AppInfo(app()), new UserInfo(app()), NOBODY, "p1001").addToFavorites();
        // settle() runs before the drawer is used, so the star has been handled by the time the
        // list loads.
        settle();
        drawer(home.get(), "Favorites");
        favorites = follow(home, FavoritesActionBarActivity.class);
        screen = favorites.get();
        assertFalse(screen.findViewById(R.id.noFavoriteProfilesView).isShown());
        assertEquals("1 Favorite(s) Listed", text(screen, R.id.textView));
        ListView list = (ListView) screen.findViewById(R.id.name_tickler_listView);
        // Two rows for one favorite, matching the "1 Favorite(s) Listed" header.
        assertEquals(2, list.getAdapter().getCount()); // the profile, then the ad row
        // The click uses a freshly built row 0 view, and the profile it opens carries "p1001"
        // under "profileid".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        ActivityController<ProfileActionBarActivity> profile = follow(favorites, ProfileActionBarActivity.class);
        assertEquals("p1001", profile.get().getIntent().getStringExtra("profileid"));
        ((Toolbar) profile.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_profile_favorite, 0);
        // The toolbar item on an already starred profile removes the star, shown by the
        // favorite_removed toast.
        settle();
        assertEquals(screen.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
        profile.get().finish();
        returnTo(favorites, profile);
        // Back on the same favorites screen, the empty view returns and the list is hidden.
        assertTrue(screen.findViewById(R.id.noFavoriteProfilesView).isShown());
        assertFalse(screen.findViewById(R.id.name_tickler_listView).isShown());

        // starred again while the screen is open behind: the refilled list's ad row loads anew
        new ProfileFavoritization(new FavoritesTracker(app()), new AppInfo(app()), new UserInfo(app()), NOBODY, "p1001").addToFavorites();
        settle();
        // Pausing and resuming the still-open screen refills its list with the newly starred
        // profile.
        favorites.pause().resume();
        settle();
        // Row 1 is the ad row after the single profile; it must draw the ad's grey pixel.
        assertTrue(drawsAnAd(list.getAdapter().getView(1, null, list).findViewById(R.id.publisherItemAdView)));
    }

    @Test
    public void purchasesFromTheDrawerAreEmptyWithNothingPaid() throws Exception {
        newAccount("Start1234");
        ActivityController<? extends Activity> home = home();
        drawer(home.get(), "Purchases");
        Activity screen = follow(home, PurchaseActionBarActivity.class).get();
        // The empty-results fragment is not hidden, and its icon comes from ico_purchases_zero.
        EmptyResultsFragment empty = (EmptyResultsFragment) screen.getFragmentManager().findFragmentById(R.id.empty_results);
        assertFalse(empty.isHidden());
        assertEquals(screen.getString(R.string.empty_purchase_message), text(screen, R.id.empty_result_message_textView));
        assertEquals(R.drawable.ico_purchases_zero,
                shadowOf(((ImageView) screen.findViewById(R.id.empty_result_icon_imageView)).getDrawable()).getCreatedFromResId());
        assertFalse(screen.findViewById(R.id.name_tickler_listView).isShown());
    }

    @Test
    public void aServerErrorShowsItsToast() throws Exception {
        // a session the stand-in no longer knows
        new UserInfo(app()).loginUser(new Gson().fromJson("{\"authToken\":\"ended\",\"userId\":\"1\"}", Response.User.class));
        // With the rejected session stored, opening Favorites fails, and its toast joins the
        // general error text with the session-expired text.
        ActivityController<? extends Activity> home = home();
        drawer(home.get(), "Favorites");
        follow(home, FavoritesActionBarActivity.class);
        assertEquals("There is a problem generating this information. Please try again later. Session Expired. Please log out and log back in.",
                ShadowToast.getTextOfLatestToast());
    }
}
