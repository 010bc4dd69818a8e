/*
 * Phone search pack whose search type is "ci"; the number is handled by PhoneSearchPack.
 */
package com.quabenix.android.service;

public class CallerIdSearchPack extends
		PhoneSearchPack {
	
	public CallerIdSearchPack(String phoneNumber) {
		super(phoneNumber);
	}

	private final String SP_EVENT_TYPE_SEARCH_CALLERID = "ci";

	@Override
	protected String searchType() {
		return SP_EVENT_TYPE_SEARCH_CALLERID;
	}
}
