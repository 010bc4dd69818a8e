package com.quabenix.android.profile;

import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.service.client.Profile;

/**
 * Opens a profile either by searching or from profile JSON passed in the intent.
 */
public class BaseProfileDetailActionBarActivity extends BaseProfileActionBarActivity {

    @Override
    public void init() {
        super.init();

        UserInfo _userInfo = new UserInfo(this);

        Bundle extras = getIntent().getExtras();

        //Depending on whether the intent passed in fullprofile extra/this successfully translates into a Profile object and
        //whether the user is subscribed, either set up the _presenter with a fresh canned search or load the _profile we were
        //passed from outside
        if (!extras.containsKey(PARAMS_FULL_PROFILE) || _userInfo.isAccountSubscribed()) {
            _presenter.search();
        } else {
            String profileString = extras.getString(PARAMS_FULL_PROFILE);
            // A passed-in profile is shown with full access and as static data, without any
            // network search.
            Profile apiProfile = new GsonBuilder().create().fromJson(profileString, Profile.class);
            _presenter.success(apiProfile, true, true);
        }
    }
}
