/*
 * Loads one profile by id through a BaseSearchService and reports the outcome to a ContentLoader,
 * for progress and no-content, and to an IMessenger, for errors. On a response it takes the first
 * profile, grants full access if the subscription, a purchase count or a freebase value allows it,
 * and otherwise swaps in sample data with the real id. It then records the favorite flag in the
 * FavoritesTracker and stores the result through the overloaded success methods, which subclasses
 * extend. viewProfile opens another profile screen, passing the id, the search term and optional
 * tickler data as extras.
 */
package com.quabenix.android.profile;

import com.google.gson.GsonBuilder;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.BaseSearchService;
import com.quabenix.android.service.ProfileSearchPack;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Profiles;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.favorites.FavoritesTracker;
import com.quabenix.android.tickler.TicklerItem;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseProfilePresenter extends BaseISearchPresenter {
   public Profile profile;
   /**
    * Both flags stay false until a success call sets them.
    */
   public boolean isFullAccess = false;
   public boolean isStaticProfile = false;

   public String searchTerm;
   public String profileid;

   public final IMessenger messenger;

   public FavoritesTracker favoritesTracker;
   public ContentLoader loader;

   public BaseProfilePresenter(
           ActivityStarter starter,
           AppInfoProvider appInfoProvider,
           UserInfoProvider userInfoProvider,
           FavoritesTracker favoritesTracker,
           ContentLoader loader,
           IMessenger messenger,
           String profileid,
           String searchTerm
   ) {
      super(starter, userInfoProvider, appInfoProvider);
      this.searchTerm = searchTerm;
      this.profileid = profileid;
      this.messenger = messenger;
      this.favoritesTracker = favoritesTracker;
      this.loader = loader;
   }

   /**
    * Created on the first search and reused, so later searches keep the profile id the service was
    * built with.
    */
   public BaseSearchService _service;

   public void search() {
      search(true);
   }

   public void search(boolean useCache) {
      // The progress bar is shown first; the error, no-content and success paths each hide it
      // again.
      loader.setProgressBarVisisble(true);

      if (_service == null) {
         // If the service rejects its arguments, this search is dropped and no content is reported.
         try {
            _service = new BaseSearchService(new ProfileSearchPack(profileid), this, this._appInfoProvider, this._userInfoProvider);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
            loader.setProgressBarVisisble(false);
            loader.handleNoContent();
            return;
         }
      }

      // Passing false makes the service skip its cache; the no-argument search() always uses the
      // cache.
      if (useCache) _service.search();
      else _service.searchIgnoreCache();
   }

   /**
    * Stores the result and hides the progress bar; subclasses override this three-argument form to
    * react to a loaded profile.
    */
   public void success(Profile prof, boolean fullAccess, boolean sampleData) {
      profile = prof;
      isFullAccess = fullAccess;
      isStaticProfile = sampleData;

      loader.setProgressBarVisisble(false);
   }

   /**
    * Treats the profile as not static.
    */
   public void success(Profile prof, boolean fullAccess) {
      this.success(prof, fullAccess, false);
   }

   @Override
   public void success(Response res) {
      Profiles profiles = res.getProfiles();
      // A missing profile list, a null array or an empty array all lead to the no-content path,
      // which closes the activity host.
      if (profiles != null && res.getProfiles().getProfile() != null && res.getProfiles().getProfile().length > 0) {
         Profile profile = res.getProfiles().getProfile()[0];
         boolean isFullAccess = false;

         // Any one condition is enough: for example, no full-access subscription, a purchase count
         // of 0 and a null freebase give sample data, while a purchase count of 1 alone gives full
         // access.
         if (res.getSubscription().hasFullAccess() || res.getProfiles().getProfile()[0].getPurchased().intValue() > 0 || res.getProfiles().getProfile()[0].getFreebase() != null) {
            isFullAccess = true;
         } else {
            // Without access, show sample data but keep the address book state and id of the real profile
            Integer inAddr = profile.inAddressbook;
            profile = new SampleData(profile).getSampleResponse().getProfiles().getProfile()[0];
            profile.inAddressbook = inAddr;
            profile.setProfileId(profileid);
         }

         // In the sample-data branch, profile has been replaced by this point, so the flag comes
         // from the sample profile, not the loaded one.
         if (profile.isFavorite()) {
            favoritesTracker.markAsFavorited(profileid);
         } else {
            favoritesTracker.markAsUnFavorited(profileid);
         }

         // The two-argument overload sets isStaticProfile to false, even when sample data replaced
         // the profile.
         success(profile, isFullAccess);
      } else {
         loader.setProgressBarVisisble(false);
         loader.handleNoContent();
      }
   }

   /**
    * Handle side effects during error
    * */
   @Override
   public void error(Error err) {
      loader.setProgressBarVisisble(false);

      // Only this exact message, ignoring case, gets the retry dialog; any other error text is
      // shown as it is.
      if (err.getMessage().equalsIgnoreCase("There is a connection problem. Please check your internet connection and try again.")) {
         InteliusDialogueModel d = new InteliusDialogueModel();
         d.hasCancel = false;
         d.hasOk = true;
         d.hasTitleSeparator = true;
         d.overrideOkCode = 10832;
         d.message = "There is a connection problem. Please hit retry to refresh the page. If the problem persists check your internet connection and refresh the page again.";
         d.title = "Connection Problem";
         d.okText = "Retry";
         messenger.showMessage(d);
      } else {
         messenger.showMessage(err.getMessage());
      }
   }

   public void viewProfile(String id, TicklerItem item) {
      Map<String, String> extraData = new HashMap<String, String>();
      // Tickler data is added as JSON only when the item exists and has lines.
      if (item != null && !item._ticklerLines.isEmpty()) {
         extraData.put(BaseProfileActionBarActivity.PARAMS_TICKLERINFO, new GsonBuilder().create().toJson(item));
      }
      extraData.put(BaseProfileActionBarActivity.PARMS_PROFILE_ID, id);
      extraData.put(BaseProfileActionBarActivity.PARAMS_SEARCH_TERM, searchTerm);

      // The keys are the activity's own extra constants, so the new screen's initDefaults finds
      // the profile id under the key it reads.
      _activityStarter.nextActivity(extraData, ProfileActionBarActivity.class);
   }
}
