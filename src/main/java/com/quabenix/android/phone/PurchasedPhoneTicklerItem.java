package com.quabenix.android.phone;

import android.os.Build;
import android.telephony.PhoneNumberUtils;

import com.quabenix.android.R;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.tickler.NameTicklerItem;
import com.quabenix.android.tickler.TicklerItem;

/**
 * Tickler item for phone related data
 */
public class PurchasedPhoneTicklerItem extends NameTicklerItem {

    // fields
    String phoneNumber;

    // constructors
    public PurchasedPhoneTicklerItem(Profile profile) {
        super(profile);
        if (profile.detail != null) {
            phoneNumber = profile.detail.phoneNumber;
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * called by caller before tickler list is created for view
     */
    @Override
    public void setupTickler() {
        // The base class must run first so the lines exist. Each insert below goes at index 0, so
        // the phone number ends up above the organization name.
        super.setupTickler();

        //default phone avatar
        mainAvatar = R.drawable.ico_landlinetickler;

        if (_profile.detail != null) {
            if (_profile.detail.connectionType != null
                    && _profile.detail.connectionType.equalsIgnoreCase("Wireless")) {
                mainAvatar = R.drawable.ico_mobiletickler;
            }

            // organization name goes on the first line
            if (_profile.organizationName != null
                    && _profile.organizationName.length() > 0) {
                // A business avatar takes precedence over the wireless one.
                mainAvatar = R.drawable.ico_businesstickler;
                _ticklerLines.add(0, new TicklerItem.TicklerLine(_profile.organizationName));
            }

            if (phoneNumber != null) {
                // on API 21+ format for the US region, otherwise use the
                // legacy formatter
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // This overwrites the field itself, so getPhoneNumber returns the formatted
                    // value afterwards, and a second setup formats it again. A number the
                    // formatter cannot format (it returns null) is kept as it is.
                    String formatted = PhoneNumberUtils.formatNumber(phoneNumber, "US");
                    if (formatted != null) phoneNumber = formatted;
                } else {
                    phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber);
                }
                _ticklerLines.add(0, new TicklerItem.TicklerLine(phoneNumber));
            }
        } else {
            // Without detail, all base lines are replaced by a single notice.
            _ticklerLines.clear();
            _ticklerLines.add(0, new TicklerItem.TicklerLine("No information available"));
        }

        // The purchase label is set whether or not detail is present.
        if (_profile.isPurchased()) {
            _purchaseLine = "Purchased";
        }
    }
}
