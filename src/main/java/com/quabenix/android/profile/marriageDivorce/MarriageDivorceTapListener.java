package com.quabenix.android.profile.marriageDivorce;

/**
* Used to forward action taps from a table into the activity/presenter
*/
public interface MarriageDivorceTapListener {

    /**
     * Called when the disclaimer link is tapped
     */
    void marriageDivorceDisclaimerLinkTapped();

}
