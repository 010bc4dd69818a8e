/*
 * Builds the GET parameters for a name search: SearchPack adds the type "nm", then the required
 * full name and an optional location follow.
 */
package com.quabenix.android.service;

/**
 * Wrapper object class for POST and GET query parameters
 *
 */
public class NameSearchPack extends SearchPack {
    public class MissingNameException extends Exception {
        public MissingNameException(String detailMessage) {
            super(detailMessage);
        }
    }

	private final String SP_KEY_FULLNAME = "fullname";
	private final String SP_KEY_LOCATION = "location";
	
	private final String SP_EVENT_TYPE_SEARCH_NAME = "nm";
	
	public NameSearchPack(String fullname, String location) throws MissingNameException {
        super();

        // A null or empty name throws a checked exception, while a null or empty location is
        // silently dropped by putParam.
        if(fullname == null || fullname.length() == 0) {
            throw new MissingNameException
                    ("null or 0 length fullname when creating " +
                            NameSearchPack.class.getSimpleName() + ": " + fullname);
        }
        putGetParam(SP_KEY_FULLNAME,  fullname);
        putGetParam(SP_KEY_LOCATION, location);
	} // end of ctor

	/**
	 * Runs inside SearchPack's constructor, yet still returns "nm" because the final field with a
	 * constant initializer is a compile-time constant.
	 */
	protected String searchType() {
		return SP_EVENT_TYPE_SEARCH_NAME;
	} // end of searchType

} // end of class NameSearchPack
