/*
 * Holds the activity starter that subclasses use as their view for navigation and alerts.
 */
package com.quabenix.android.framework;

public abstract class BasePresenter  {

    protected final ActivityStarter _activityStarter;

    public BasePresenter(ActivityStarter activityStarter) {
        _activityStarter = activityStarter;
    }

    public ActivityStarter getView() {
        return _activityStarter;
    }
}
