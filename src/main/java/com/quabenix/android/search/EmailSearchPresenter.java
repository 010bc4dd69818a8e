/*
 * Checks the entered email term. A valid term opens the email search activity with the term under
 * "emailTerm"; an invalid one shows a message through the IMessenger.
 */
package com.quabenix.android.search;

import android.util.Patterns;

import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.EmailPresenter;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.tickler.EmailTicklerActionBarActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Email Search Presenter
 *
 */
public class EmailSearchPresenter extends EmailPresenter {
    private final IMessenger messenger;

    public EmailSearchPresenter( ActivityStarter activityStarter, IMessenger messenger ) {
        super(activityStarter);
        this.messenger = messenger;
    }

    @Override
    public void Search() {
        if ( isValidEmail( _emailTerm ) ) {
            Map<String, String> args = new HashMap<>();
            args.put("emailTerm", _emailTerm);
            _activityStarter.nextActivity(args, EmailTicklerActionBarActivity.class);
        } else {
            messenger.showMessage( R.string.not_valid_email );
        }
    }

    private static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
