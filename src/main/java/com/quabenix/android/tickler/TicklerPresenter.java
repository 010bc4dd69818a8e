/*
 * Base for tickler presenters: it inherits profile-view starting from ProfileViewStarter, passing
 * the three providers straight through, and records feedback as an analytics event; subclasses
 * must supply search.
 */
package com.quabenix.android.tickler;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;

public abstract class TicklerPresenter extends ProfileViewStarter implements TicklerFeedbackLogger {


    public String FEEDBACK_CATEGORY = "Tickler Feedback";
    public String CLASS_NAME = TicklerPresenter.class.getSimpleName();

    public TicklerPresenter(ActivityStarter activityStarter, UserInfoProvider userInfoProvider, AppInfoProvider appInfoProvider) {
        super(activityStarter, userInfoProvider, appInfoProvider);
    }

    @Override
    public void logTicklerFeedback() {
        // CLASS_NAME comes from TicklerPresenter.class, so every subclass logs the same
        // "TicklerPresenter" suffix.
        Logger.logEvent(FEEDBACK_CATEGORY, "Couldnt find the person i was looking for via " + CLASS_NAME);
    }

    public abstract void search();
}
