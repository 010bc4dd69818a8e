package com.quabenix.android.service;

/**
 * Wrapper object class for POST and GET query parameters
 *
 */
public class ProfileSearchPack extends SearchPack {
	
	private static final String SP_KEY_PROFILEID = "profileids";

	private static final String SP_EVENT_TYPE_SEARCH_PROFILE = "pr";
	
	public ProfileSearchPack(String profileId) throws IllegalArgumentException {		
		super();

		// Unlike the name and phone packs, this throws an unchecked exception, so callers are not
		// forced to catch it.
		if(profileId == null || profileId.length() == 0) {
			throw new IllegalArgumentException("null or 0 length profile id when creating " +
					this.getClass().getSimpleName() + ": " + profileId);
		}
		// Sent under the plural key "profileids" even though a single id is passed.
		putGetParam(SP_KEY_PROFILEID, profileId);
	} // end of ctor

	protected String searchType() {
		return SP_EVENT_TYPE_SEARCH_PROFILE;
	} // end of searchType

} // end of class ProfileSearchPack
