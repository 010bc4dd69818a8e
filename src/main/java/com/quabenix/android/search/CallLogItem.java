package com.quabenix.android.search;

import com.quabenix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for a single item in the call log list
 */
public class CallLogItem {
    /**
     * Must match the four line views in the row layout that the adaptor fills.
     */
    private int numberOfLines = 4; // number of items to be displayed in the call log per row
    public String[] _lines = new String[numberOfLines];
    public String _phone;
    public int _typeImageResource;

    // create a call log item from the passed in data
    // will truncate data to only include what can be show in list row
    public CallLogItem(String[] callData) {
        List<String> data = new ArrayList<String>();

        _phone = callData[0];

        // Only type 1 gets the incoming icon. Type 0 and every other value show as missed.
        if ( Integer.parseInt( callData[1] ) == 0 ) {
            _typeImageResource = R.drawable.ico_missedcall;
        } else {
            if (Integer.parseInt(callData[1]) == 1) {
                _typeImageResource = R.drawable.ico_incoming;
            } else {
                _typeImageResource = R.drawable.ico_missedcall;
            }
        }

        String datetime = callData[2];
        String duration = callData[3];
        String name = callData[4];

        if ( ! name.equals( "" ) ) {
            data.add( name );
        } else {
            data.add( _phone );
        }
        data.add( datetime );
        if ( ! duration.equalsIgnoreCase( "0" ) ) {
            // A duration of "0" adds no line, so later lines move up.
            data.add( "Duration: " + duration + " seconds"); // add " seconds" so it is obvious what this number is
        }

        String[] adjustedCallData = data.toArray( new String[ data.size() ] );

        // At most three values are added, so the last line is always "". For example, an empty
        // name with duration "0" gives [phone, datetime, "", ""].
        for (int i = 0; i < numberOfLines; i++) {
            if (adjustedCallData.length > i) {
                _lines[i] = adjustedCallData[i];
            } else {
                _lines[i] = "";
            }
        }
    }

    // factory method to build call log items from call data
    public static CallLogItem[] makeCallLogItems(List<String[]> callItems) {
        CallLogItem[] callLogItems = new CallLogItem[callItems.size()];

        int counter = 0;
        for ( String[] callItem : callItems ) {
            callLogItems[counter++] = new CallLogItem( callItem );
        }

        return callLogItems;
    }
}
