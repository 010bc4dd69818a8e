/*
 * Holds one phone listing with an owner Name, a Detail about the number, purchase flags and an
 * organization name. Gson's SerializedName maps the purchasable field to the JSON key
 * "purchaseable".
 */
package com.quabenix.android.service.client;

import com.google.gson.annotations.SerializedName;

public class Phone {
    public static final String CONNECTION_TYPE_MOBILE = "mobile";

    public String getStringPath(String path) {
        return "";
    }

    public Name name;
    public Detail detail;
    @SerializedName("purchaseable")
    public int purchasable;
    public int purchased;
    public String organizationName;

    public static final class Detail {
        public String location;
        public String county;
        public String region;
        public String carrier;
        public String areaCode;
        public String timeZone;
        public String connectionType;
        public String phoneNumber;
    }
}
