package com.quabenix.android.service;

/**
 * Abstract base class for POST and GET query parameters for searches
 * (subclasses are Name, Profile, Phone, etc. searches)
 *
 */
public abstract class SearchPack extends QueryParams {
	private static final String SP_KEY_SEARCHTYPE = "searchtype";

	public SearchPack() {
		super();
        // This runs before subclass constructors and field initializers, so searchType() must
        // return a constant. A null or empty result leaves searchtype out.
        putGetParam(SP_KEY_SEARCHTYPE, searchType());
	} // end of ctor

	protected abstract String searchType();

}
