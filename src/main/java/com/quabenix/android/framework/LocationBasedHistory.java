package com.quabenix.android.framework;

import android.content.Context;

import com.quabenix.android.service.History;

// Base class for histories that are keyed by two values
abstract public class LocationBasedHistory extends History {
    /**
     * Base for histories whose entries are keyed by a name and an address.
     */
    public LocationBasedHistory(Context context, String preferenceName) {
        super(context, preferenceName);
    }

    /**
     * Records one entry for the given name and address, with the count supplied by the caller.
     */
    abstract public void addHistory(String raw_name, String raw_address,
            int countOfSearch);
}
