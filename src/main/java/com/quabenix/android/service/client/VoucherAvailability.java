/*
 * Holds how many vouchers of one type remain and when the next one arrives. The next date is kept
 * as text and parsed on request.
 */
package com.quabenix.android.service.client;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoucherAvailability {
    public static final String VOUCHER_TYPE_BACKGROUND = "background";

    /**
     * A single formatter shared by all instances. The y-M-d pattern accepts both padded and
     * unpadded months and days.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("y-M-d");

    private Integer available;
    private String next;

    public int countAvailable()
    {
        if (available == null) {
            return 0;
        }

        return available;
    }

    /**
     * Returns null when the text cannot be parsed. Parsing uses the device's default time zone.
     */
    public Date getNextAvailableDate() {
        try {
            return dateFormat.parse(next);
        } catch (ParseException e) {
            return null;
        }
    }
}
