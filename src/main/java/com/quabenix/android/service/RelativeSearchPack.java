package com.quabenix.android.service;

/**
 * Wrapper object class for POST and GET query parameters
 * 
 *
 */
public class RelativeSearchPack extends ProfileSearchPack {
	private static final String SP_EVENT_TYPE_SEARCH_RELATIVES = "rl";
	
	/**
	 * Only the search type differs from a profile search. The override takes effect even inside
	 * the SearchPack constructor, so the value sent is "rl".
	 */
	public RelativeSearchPack(String profileId) throws IllegalArgumentException {
		super(profileId);
	} // end of ctor

	protected String searchType() {
		return SP_EVENT_TYPE_SEARCH_RELATIVES;
	} // end of searchType

} // end of class RelativeSearchPack
