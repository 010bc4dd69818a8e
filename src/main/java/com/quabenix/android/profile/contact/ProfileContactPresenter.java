/*
 * Turns a loaded Profile into the data the contact screen shows. updateData first pushes the whole
 * profile and the toolbar title to the host. It then flattens the phone numbers and alias full
 * names into arrays and passes them to the host's two-array updateHost.
 */
package com.quabenix.android.profile.contact;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.ArrayList;
import java.util.List;

public class ProfileContactPresenter extends BaseProfileDetailPresenter {
    public Profile profile;
    public String _fullName;
    public UpdateableContactHost host;


    public ProfileContactPresenter(ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, FavoritesTracker favoritesTracker, ContentLoader contentLoader, IMessenger messenger, UpdateableContactHost host, String profileid, String searchTerm) {
        super(activityStarter, appInfoProvider, userInfoProvider, favoritesTracker, contentLoader, messenger, profileid, searchTerm);
        this.host = host;
    }

    @Override
    public void updateData(Profile profileObj) {
        // A null profile leaves the screen untouched.
        if(profileObj != null) {

            // Calls the three-argument updateHost from UpdateableHost with the profile and the
            // base presenter's isFullAccess flag.
            host.updateHost(profileObj, null, isFullAccess);
            host.setToolbarTitle(profileObj.getName().getFullName());

            List<ProfileContactItem> phones = new ArrayList<ProfileContactItem>();
            // Missing or empty phone data yields an empty array, never null, which the adaptor
            // treats as having no phone section.
            if (profileObj.getPhones() != null && profileObj.getPhones().phone.length > 0) {
                for (int i = 0; i < profileObj.getPhones().phone.length; i++) {
                    String phone = profileObj.getPhones().phone[i].phoneNumber;
                    // Only the number is taken; the address is always the empty string here.
                    phones.add(new ProfileContactItem(phone, ""));
                }
            }
            ProfileContactItem[] phoneArray = phones.toArray(new ProfileContactItem[phones.size()]);

            List<String> aliasList = new ArrayList<String>();
            if (profileObj.getAliases() != null && profileObj.getAliases().getAlias().length > 0) {
                for (int i = 0; i < profileObj.getAliases().getAlias().length; i++) {
                    // Each alias contributes its full name, and aliases follow the same
                    // empty-array rule as phones.
                    String alias = profileObj.getAliases().getAlias()[i].getFullName();
                    aliasList.add(alias);
                }
            }

            String[] aliasArray = aliasList.toArray(new String[aliasList.size()]);

            host.updateHost(phoneArray, aliasArray);
        }
    }

}
