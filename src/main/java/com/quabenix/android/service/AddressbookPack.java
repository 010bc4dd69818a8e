/*
 * Puts the three address book query values (uc, limit and source) into the GET parameters. Unlike
 * AddressSearchPack, there is no null or empty check here.
 */
package com.quabenix.android.service;

public class AddressbookPack extends QueryParams
{
    private static final String KEY_UC = "uc";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_SOURCE = "source";

    public AddressbookPack(String uc, String limit, String source)
    {
        putGetParam(KEY_UC, uc);
        putGetParam(KEY_LIMIT, limit);
        putGetParam(KEY_SOURCE, source);
    }
}
