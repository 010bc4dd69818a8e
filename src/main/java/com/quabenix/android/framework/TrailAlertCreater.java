/*
 * Shows the trial-started and trial-expired dialogs through an IMessenger, each at most once
 * according to stored user preferences. Both methods read a seen flag from UserInfo and show the
 * dialog only when that flag is unset. After showing it they log a screen view and set the flag,
 * so repeated calls show nothing more. A null context makes either method a no-op.
 */
package com.quabenix.android.framework;

import android.content.Context;

import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogueModel;

/**
 * Creates an alert to display based on what messages have been viewed previously based on stored values
 */

public class TrailAlertCreater {

    public TrailAlertCreater() {
    }

    public void displayTrial(Context context, IMessenger messenger) {
        if (context != null) {
            UserInfoProvider userInfo = new UserInfo(context);
            if (!userInfo.hasSeenTrial()) {
                InteliusDialogueModel model = new InteliusDialogueModel();
                model.title = "2 Day Trial!";
                model.message = "You get free access to unlimited profiles for 2 days!";
                model.hasCancel = false;
                messenger.showMessage(model);
                Logger.screenView("Trial Started Message");
                userInfo.setHasSeenTrial();
            }
        }
    }

    /**
     * Unlike the trial dialog, this one keeps a cancel button labelled "Ok". Its confirm button
     * reads "Subscribe" and reports the trialExpiredOk integer resource as its result code.
     */
    public void displayExpired(Context context, IMessenger messenger) {
        if (context != null) {
            UserInfoProvider userInfo = new UserInfo(context);
            if (!userInfo.hasSeenTrialExpired()) {
                InteliusDialogueModel model = new InteliusDialogueModel();
                model.title = "Trial Expired";
                model.message = "Your complementary full access has expired, but it doesn\u2019t have to end here. You can continue with free features, or you can subscribe now.";
                model.overrideOkCode = context.getResources().getInteger(R.integer.trialExpiredOk);
                model.okText = "Subscribe";
                model.cancelText = "Ok";
                messenger.showMessage(model);
                Logger.screenView("Trial Ended Message");
                userInfo.setHasSeenTrialExpired();
            }
        }
    }


}
