/*
 * Profile presenter for detail screens: after the base success handling stores the profile, the
 * access flag and the static flag and hides the progress bar, it hands the profile to updateData
 * so a subclass can render it.
 */
package com.quabenix.android.profile;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.favorites.FavoritesTracker;

public abstract class BaseProfileDetailPresenter extends BaseProfilePresenter {

   public BaseProfileDetailPresenter(
           ActivityStarter starter,
           AppInfoProvider appInfoProvider,
           UserInfoProvider userInfoProvider,
           FavoritesTracker favoritesTracker,
           ContentLoader loader,
           IMessenger messenger,
           String profileId,
           String searchTerm
           ) {
      super(starter,
              appInfoProvider,
              userInfoProvider,
              favoritesTracker,
              loader,
              messenger,
              profileId,
              searchTerm
      );
   }

   @Override
   public void success(Profile profile, boolean isFullAccess, boolean isStaticProfile) {
      // The base call runs first, so the presenter fields are already updated when updateData
      // reads them.
      super.success(profile, isFullAccess, isStaticProfile);
      updateData(profile);
   }

   public abstract void updateData(Profile profile);
}
