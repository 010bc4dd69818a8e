/*
 * Defines the numeric type IDs of report modules, grouped by range: 1000s for phone, 2100 to 2125
 * for person, 2500s for court-record details and 3000s for property. Each instance describes one
 * module by its type ID, its availability and ownership flags, and two timestamps, all exposed
 * through plain getters.
 */
package com.quabenix.android.service.client.backgroundCheck;

public class INTModuleMetadata {
    /**
     * The IDs are boxed Integers above the small-value cache range, so compare them with equals;
     * == on two separately boxed 1000 values can be false.
     */
    public static final Integer PHONE_SUMMARY   = 1000;
    public static final Integer PHONE_OWNERS    = 1001;
    public static final Integer PHONE_DETAILS   = 1002;
    public static final Integer PHONE_PCS       = 1003;

    /**
     * Person IDs are not grouped by topic within the range: the criminal searches are 2110, 2111,
     * 2117 and 2125.
     */
    public static final Integer PERSON_BASIC_INFO               = 2100;
    public static final Integer PERSON_ALIASES                  = 2101;
    public static final Integer PERSON_ADDRESSES                = 2102;
    public static final Integer PERSON_EMAILS                   = 2103;
    public static final Integer PERSON_PHONE                    = 2104;
    public static final Integer PERSON_PREMIUM_PHONE            = 2105;
    public static final Integer PERSON_ENHANCED_RELATIVES       = 2106;
    public static final Integer PERSON_MARRIAGE_DIVORCES        = 2107;
    public static final Integer PERSON_DEATH                    = 2108;
    public static final Integer PERSON_NATIONWIDE_STATE_CIVIL   = 2109;
    public static final Integer PERSON_SINGLE_STATE_CRIMINAL    = 2110;
    public static final Integer PERSON_FEDERAL_CRIMINAL         = 2111;
    public static final Integer PERSON_EDUCATION                = 2112;
    public static final Integer PERSON_PROFESSIONAL             = 2113;
    public static final Integer PERSON_SOCIAL                   = 2114;
    public static final Integer PERSON_OTHER_PEOPLE             = 2115;
    public static final Integer PERSON_PROPERTY                 = 2116;
    public static final Integer PERSON_NATIONWIDE_STATE_CRIMINAL = 2117;
    public static final Integer PERSON_ENHANCED_ASSOCIATES      = 2118;
    public static final Integer PERSON_RELATIVES                = 2119;
    public static final Integer PERSON_ASSOCIATES               = 2120;
    public static final Integer PERSON_PCS                      = 2121;
    public static final Integer PERSON_SINGLE_STATE_CIVIL       = 2122;
    public static final Integer PERSON_BUSINESS_PROFILE_SUMMARY = 2123;
    public static final Integer PERSON_MARRIAGE_PREDICTION      = 2124;
    public static final Integer PERSON_SINGLE_STATE_FEDERAL_CRIMINAL = 2125;

    public static final Integer CRIMINAL_COURT_RECORD_DETAILS   = 2500;
    public static final Integer CIVIL_COURT_RECORD_DETAILS      = 2501;

    public static final Integer PROPERTY_DETAILS                = 3000;
    public static final Integer PROPERTY_PCS                    = 3001;

    /**
     * Compared against the constants above with equals, for example
     * moduleTypeId.equals(PERSON_MARRIAGE_DIVORCES) for 2107.
     */
    private Integer moduleTypeId;
    /**
     * The flags are Boolean wrappers and may be null; using one directly in an if unboxes it and
     * throws NullPointerException when it is null.
     */
    private Boolean isAssisted;
    private Boolean isDataAvailable;
    private Boolean isOwned;
    private Boolean isCacheRefreshRequired;
    /**
     * Both date-times stay as strings; no parsing or format check happens here.
     */
    private String addedDateTime;
    private String lastCacheRefreshDateTime;

    public Integer getModuleTypeId() {
        return moduleTypeId;
    }

    /**
     * Getter names drop the is prefix of the fields, so getAssisted reads isAssisted.
     */
    public Boolean getAssisted() {
        return isAssisted;
    }

    public Boolean getDataAvailable() {
        return isDataAvailable;
    }

    public Boolean getOwned() {
        return isOwned;
    }

    public Boolean getCacheRefreshRequired() {
        return isCacheRefreshRequired;
    }

    public String getAddedDateTime() {
        return addedDateTime;
    }

    public String getLastCacheRefreshDateTime() {
        return lastCacheRefreshDateTime;
    }
}
