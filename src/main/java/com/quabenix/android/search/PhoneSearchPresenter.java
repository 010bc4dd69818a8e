/*
 * Checks a typed phone number and, if it passes, opens the phone results activity with its last
 * ten digits; a failed check shows a message through the messenger and starts nothing.
 */
package com.quabenix.android.search;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.BasePresenter;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;

import java.util.HashMap;
import java.util.Map;

public class PhoneSearchPresenter extends BasePresenter {
    private final IMessenger messenger;

    public PhoneSearchPresenter(ActivityStarter activityStarter, IMessenger messenger) {
        super(activityStarter);
        this.messenger = messenger;
    }

    public void Search(String phone) {
        // Every non-digit is removed first, e.g. "1 (206) 555-0100" becomes "12065550100".
        String digits = phone.replaceAll("\\D+", "");
        if (digits.length() < 10) {
            messenger.showMessage("Phone Numbers must be at least 10 digits");
            return;
        } else if (digits.length() == 10 && digits.substring(0, 1).equals("1")) {
            messenger.showMessage("Phone numbers with country codes must have 11 digits");
            return;
        } else if (digits.length() > 11) {
            messenger.showMessage("Phone Numbers cannot exceed 11 digits");
            return;
        } else {
            Map<String, String> extras = new HashMap<String, String>();
            // Input that reaches here has 10 digits or 11 digits; the last ten are kept, so
            // "12065550100" is searched as "2065550100".
            extras.put("phoneQuery", digits.substring(digits.length() - 10));
            _activityStarter.nextActivity(extras, PhoneTicklerActionBarActivity.class);
        }
    }
}
