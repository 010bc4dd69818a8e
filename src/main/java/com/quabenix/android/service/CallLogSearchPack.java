/*
 * Phone search pack whose search type is "cl". The phone number is handled by PhoneSearchPack.
 */
package com.quabenix.android.service;

public class CallLogSearchPack extends PhoneSearchPack {

    public CallLogSearchPack(String phoneNumber) {
        super(phoneNumber);
    }

    private static final String SP_EVENT_TYPE_SEARCH_CALLLOG = "cl";

    @Override
    protected String searchType() {
        return SP_EVENT_TYPE_SEARCH_CALLLOG;
    }
}
