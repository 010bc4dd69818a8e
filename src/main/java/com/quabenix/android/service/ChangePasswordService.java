/*
 * Sends a password change to the "user" endpoint. Only the old and new passwords are placed in the
 * ChangePasswordPack that is sent.
 */
package com.quabenix.android.service;

import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.UserInfoProvider;

public class ChangePasswordService extends BasePremierService {
    public ChangePasswordService(ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(searchListener, appInfoProvider, userInfoProvider);
    }

    public void changePassword(String oldPassword, String newPassword, String repeatPassword) {
        super.callService("user", new ChangePasswordPack(oldPassword, newPassword));
    }
}
