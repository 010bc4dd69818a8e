/*
 * Holds the search parameters for a property or address lookup. Each of the six values becomes a
 * GET parameter only when it is non-null and non-empty, so the request carries just the fields the
 * caller filled in. searchType tags the search as "py".
 */
package com.quabenix.android.service;

public class AddressSearchPack extends SearchPack
{
    private static final String SP_EVENT_TYPE_SEARCH_PROPERTY = "py";
    private static final String SP_KEY_housenumber = "housenumber";
    private static final String SP_KEY_street = "street";
    private static final String SP_KEY_city = "city";
    private static final String SP_KEY_state = "state";
    private static final String SP_KEY_pvid = "pvid";
    private static final String SP_KEY_avid = "avid";

    public AddressSearchPack(String housenumber, String street, String city, String state, String pvid, String avid)
    {
        // The same guard is repeated for every field. For example, housenumber "12", street "" and
        // city null add only housenumber=12.
        if (housenumber != null && !housenumber.isEmpty())
        {
            putGetParam(SP_KEY_housenumber, housenumber);
        }
        if (street != null && !street.isEmpty())
        {
            putGetParam(SP_KEY_street, street);
        }
        if (city != null && !city.isEmpty())
        {
            putGetParam(SP_KEY_city, city);
        }
        if (state != null && !state.isEmpty())
        {
            putGetParam(SP_KEY_state, state);
        }
        if (pvid != null && !pvid.isEmpty())
        {
            putGetParam(SP_KEY_pvid, pvid);
        }
        if (avid != null && !avid.isEmpty())
        {
            putGetParam(SP_KEY_avid, avid);
        }
    }

    /**
     * Returns this pack's search type tag. SearchPack defines how the tag is used.
     */
    @Override
    protected String searchType()
    {
        return SP_EVENT_TYPE_SEARCH_PROPERTY;
    }
}
