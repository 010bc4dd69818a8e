/*
 * Email search presenter. Callers set the term with setEmailTerm before calling Search, which
 * subclasses implement.
 */
package com.quabenix.android.framework;

/**
 * Handles operations for email searches.
 */
public abstract class EmailPresenter  extends BasePresenter {

    protected String _emailTerm;

    public EmailPresenter(ActivityStarter activityStarter) {
        super(activityStarter);
    }

    public void setEmailTerm(String emailTerm)
    {
        _emailTerm = emailTerm;
    }
    public abstract void Search();
}
