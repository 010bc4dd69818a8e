/*
 * Reads the subscription status string sent by the service and turns it into an access check, a
 * display label and a StatusType value. All three methods switch on the same three API constants.
 * Any status outside those constants falls to false, "Unknown" or UNKNOWN.
 */
package com.quabenix.android.service.client;

public class Subscription {
    private static final String API_STATUS_ACTIVE = "ACTIVE";
    private static final String API_STATUS_TRIAL = "TRIAL";
    private static final String API_STATUS_EXPIRED = "TRIALEXPIRED";

    private static final String FRIENDLY_ACTIVE = "Subscribed";
    private static final String FRIENDLY_TRIAL = "Trial Active";
    private static final String FRIENDLY_EXPIRED = "Trial Expired";

    public String status;
    public Integer expiresIn;

    /**
     * Access is granted only for ACTIVE and TRIAL, so TRIALEXPIRED or any other value returns
     * false. A null status throws NullPointerException.
     */
    public boolean hasFullAccess() {
        return status.equals(API_STATUS_ACTIVE) || status.equals(API_STATUS_TRIAL);
    }

    public String getFriendlyStatus() {
        return getFriendlyStatus(status);
    }

    /**
     * Static, so a raw status string can be labelled without a Subscription object. A null
     * argument throws from the switch. Matching is case-sensitive, so "active" yields "Unknown".
     */
    public static String getFriendlyStatus(String status) {
        switch (status) {
            case API_STATUS_ACTIVE:
                return FRIENDLY_ACTIVE;
            case API_STATUS_TRIAL:
                return FRIENDLY_TRIAL;
            case API_STATUS_EXPIRED:
                return FRIENDLY_EXPIRED;
            default:
                return "Unknown";
        }
    }

    public enum StatusType {
        UNKNOWN,
        TRIAL,
        BASIC,
        SUBSCRIBED
    }

    /**
     * An expired trial maps to BASIC rather than to UNKNOWN. Any unmatched value leaves the switch
     * and reaches the UNKNOWN return below it.
     */
    public StatusType getStatus() {
        switch (status) {
            case API_STATUS_ACTIVE:
                return StatusType.SUBSCRIBED;
            case API_STATUS_TRIAL:
                return StatusType.TRIAL;
            case API_STATUS_EXPIRED:
                return StatusType.BASIC;
        }

        return StatusType.UNKNOWN;
    }
}
