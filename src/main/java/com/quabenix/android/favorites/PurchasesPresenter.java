/*
 * Presenter for the purchases listing; it differs from the favorites presenter only in the last
 * value of its pack.
 */
package com.quabenix.android.favorites;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.AddressbookPack;
import com.quabenix.android.service.AddressbookService;
import com.quabenix.android.tickler.OnProfilesReady;

public class PurchasesPresenter extends AddressBookPresenter {

  public PurchasesPresenter(ActivityStarter activityStarter,
                            OnProfilesReady dynamicView,
                            AppInfoProvider appInfoProvider,
                            UserInfoProvider userInfoProvider) {
    super(activityStarter, appInfoProvider, userInfoProvider, dynamicView);
  }
  @Override
  protected AddressbookService getService() {
    // Builds a fresh service on each call, from a pack naming purchases, this presenter and the
    // inherited providers.
    return new AddressbookService(new AddressbookPack("true", "100", "purchases"), this, _appInfoProvider,
        _userInfoProvider);
  }

}
