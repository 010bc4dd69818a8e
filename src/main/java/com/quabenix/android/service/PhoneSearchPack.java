/*
 * Builds the GET parameters for a phone search: the type "ph", a phone number cut to at most ten
 * digits by filterNumber, and an optional purchase-intent flag.
 */
package com.quabenix.android.service;

import android.util.Log;

public class PhoneSearchPack extends SearchPack {
    private static final String LOG_TAG = PhoneSearchPack.class.getSimpleName();

    public class MissingPhoneNumberException extends Exception {
        public MissingPhoneNumberException(String detailMessage) {
            super(detailMessage);
        }
    }

    private static final String SP_KEY_PHONENUMBER = "phone";
    private static final String SP_KEY_PURCHASE_INTENT = "purchaseintend";
    private static final String SP_EVENT_TYPE_SEARCH_PHONE = "ph";

    public PhoneSearchPack(String phoneNumber) {
        this(phoneNumber, false);
    }

    public PhoneSearchPack(String phoneNumber, boolean isIntentToPurchase) {
        super();
        // When filtering yields an empty string, putParam drops it and no phone parameter is sent.
        putGetParam(SP_KEY_PHONENUMBER, this.filterNumber(phoneNumber));

        if (isIntentToPurchase) {
            putGetParam(SP_KEY_PURCHASE_INTENT, "1");
        }
    } // end ctor

    /**
     * Strips every non-digit; if more than ten digits remain, drops one leading 1, then keeps the
     * first ten. "+1 (555) 123-4567" gives "15551234567", then "5551234567"; "123456789012" gives
     * "23456789012", then "2345678901".
     */
    private String filterNumber(String phoneNumber) {
        String number = "";
        if (phoneNumber != null && phoneNumber.length() >= 1) {
            number = phoneNumber.replaceAll("\\D", "");
            int numLen = number.length();
            if (numLen > 10) {
                if (number.startsWith("1")) {
                    Log.e(LOG_TAG, "phoneNumber > 10 digits and starts with 1, trimming initial 1 and shortening to 10");
                    number = number.substring(1);
                }
                numLen = number.length();
                if (numLen > 10) {
                    Log.e(LOG_TAG, "phoneNumber > 10 digits, shortening to 10");
                    number = number.substring(0, 10);
                }
                Log.d(LOG_TAG, "phoneNumber is now " + number);
            }
        } else {
            // Null or empty input returns "", so the search carries no phone number.
            Log.e(LOG_TAG, "encountered null or 0 length phone number when constructing" +
                    "search pack.");
        }
        return number;
    } // end of filterNumber

    protected String searchType() {
        return SP_EVENT_TYPE_SEARCH_PHONE;
    } // end of searchType

} // end of class PhoneSearchPack
