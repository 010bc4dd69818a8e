package com.quabenix.android.framework;

import android.support.v4.app.Fragment;

/**
 * Logs a screen view on every resume, not only on first display.
 */
public abstract class BaseFragment extends Fragment {

    protected final String LOG_TAG = this.getClass().getSimpleName();

    /**
     * Method responsible for displaying a message that indicates the current trial status.
     * Accessible by all fragments.
     */
    public void displayTrial() {
        Logger.screenView("Trial Started");
        // The host activity must implement IMessenger, or this cast throws ClassCastException.
        new TrailAlertCreater().displayTrial(getActivity(), (IMessenger) getActivity());
    }

    /**
     * Method responsible for displaying a message when a trial expires.
     * Accessible by all fragments.
     */
    public void displayExpired() {
        Logger.screenView("Trial Ended");
        new TrailAlertCreater().displayExpired(getActivity(), (IMessenger) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.screenViewByClassName(getClass().getSimpleName(),getActivity());
    }
}
