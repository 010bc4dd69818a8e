/*
 * Turns call log records from PseudoCallLog into the six-field string rows used for call searches,
 * formatting the timestamp and reducing the duration. getDate formats a millisecond time with a
 * given pattern in the default time zone.
 */
package com.quabenix.android.service;

import android.content.Context;

import com.quabenix.android.callerid.PseudoCallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CallLogService {
    private Context context;
    public static String RESTRICTED = "Restricted";

    public CallLogService(Context cxt)
    {
        context = cxt;
    }

    /**
     * Each output row is [record[0], record[4], date from record[1], record[3]/1000, record[6],
     * ""]. The division is integer division, so "65432" becomes "65". A non-numeric record[1] or
     * record[3] throws NumberFormatException out of this method.
     */
    public List<String[]> getCallDetails() {

        List<String[]> callSearches = new ArrayList<>();
        List<String[]> callLogs = new PseudoCallLog(context).getCallLogs();

        for(String[] callDetails: callLogs)
        {
            callSearches.add(new String[]{callDetails[0],
                                            callDetails[4],
                                            getDate(Long.parseLong(callDetails[1]), "MM/dd/yyyy hh:mm:ss aa"),
                                            "" + (Long.parseLong(callDetails[3])/1000),
                                            callDetails[6],""});
        }
        return callSearches;
    }

    /**
     * Uses the device's default locale and time zone. With pattern "MM/dd/yyyy hh:mm:ss aa", 0
     * milliseconds in UTC formats as "01/01/1970 12:00:00 AM".
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns "" for null and otherwise returns s unchanged.
     */
    private String cleanString(String s) {
        return (s == null || s.equals("")) ? "" : s;
    }
}
