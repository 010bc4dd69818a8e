/*
 * Holds one decoded service reply: a numeric response code with its detail, and optional
 * subscription, profile, voucher, feature and account sections that stay null when the reply lacks
 * them. The account sections carry @SerializedName because their JSON keys contain capitals and
 * spaces. The other fields map by their own names. IsSuccess checks the code against the single
 * success value.
 */
package com.quabenix.android.service.client;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

public class Response {
    /**
     * The only response code that IsSuccess accepts.
     */
    private static final Integer SUCCESS = 1000;

    private Number responseCode;
    private ResponseDetail responseDetail;
    private Subscription subscription;
    private Profiles profiles;
    private Map<String, VoucherAvailability> vouchers;
    private FeatureFlags features;

    @SerializedName("AccountStats")
    public AccountStats accountStats;
    @SerializedName("AccountDetails")
    public AccountDetails accountDetails;
    public Phone phone;
    public DetailedProperties properties;
    public CensusInfo census;
    public User user;

    public Profiles getProfiles() {
        return profiles; }

    public void setProfiles(Profiles profiles) {
        this.profiles = profiles; }

    public Number getResponseCode() { return responseCode; }
    public void setResponseCode(Number responseCode) { this.responseCode = responseCode; }

    public ResponseDetail getResponseDetail() { return responseDetail; }
    public void setResponseDetail(ResponseDetail responseDetail) { this.responseDetail = responseDetail; }

    public Subscription getSubscription() { return subscription; }
    public void setSubscription(Subscription subscription) { this.subscription = subscription; }

    /**
     * Compares through intValue, so any Number type holding 1000 matches, for example a code
     * decoded as 1000.0. A null code counts as not successful.
     */
    public boolean IsSuccess() {
        return getResponseCode() != null && getResponseCode().intValue() == SUCCESS;
    }

    /**
     * Wraps the map in a read-only view on each call. A missing section stays null rather than
     * becoming an empty map, so callers must check for null.
     */
    public Map<String, VoucherAvailability> getVouchers() {
        return vouchers == null ? null : Collections.unmodifiableMap(vouchers);
    }

    public FeatureFlags getFeatures() {
        return features;
    }

    /**
     * User is an inner class, not static like the other nested types, so each instance is tied to
     * an enclosing Response.
     */
    public class User {
        public String firstName;
        public String lastName;
        public String userId;
        public String authToken;
    }

    public static class AccountDetails {
        @SerializedName("User Name")
        public String userName;
        @SerializedName("Member Since")
        public String memberSince;
        @SerializedName("Subscription Via")
        public String subscriptionVia;
    }

    public static class AccountStats {
        @SerializedName("Total Searches")
        public String totalSearches;
    }
}
