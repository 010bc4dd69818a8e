/*
 * Carries the details of one phone number record (the number itself, location, carrier and
 * connection data) and moves them across an Android Parcel. The protected constructor and
 * writeToParcel must visit all twenty fields in the same order, because a Parcel holds no field
 * names and one mismatch shifts every later value. Boxed Integer and Boolean fields go through
 * writeValue and readValue so that a null survives the round trip. The address id list is
 * null-safe on read: a missing list is replaced by an empty one the first time it is requested.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTPhoneInfo implements Parcelable {
    private List<String> addressIds;
    private INTPhoneNumber phoneNumber;
    private Integer currencyScore;
    private String city;
    private String state;
    private String zip;
    private String type;
    private String carrier;
    private String country;
    private String county;
    private String wireCenter;
    private String rateCenter;
    private String rateCenterType;
    private String latitude;
    private String longitude;
    private String timeZone;
    private Boolean connected;
    private String connectionType;
    private Integer frq;
    private String priv;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field needs its read and
     * its write inserted at the same position in both methods.
     */
    protected INTPhoneInfo(Parcel in) {
        addressIds = in.createStringArrayList();
        phoneNumber = in.readParcelable(INTPhoneNumber.class.getClassLoader());
        // readValue reads the type tag that writeValue stored, so a null score comes back as null
        // rather than zero.
        currencyScore = (Integer) in.readValue(null);
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        type = in.readString();
        carrier = in.readString();
        country = in.readString();
        county = in.readString();
        wireCenter = in.readString();
        rateCenter = in.readString();
        rateCenterType = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        timeZone = in.readString();
        // Kept boxed through writeValue and readValue, so three states survive the round trip:
        // true, false and null.
        connected = (Boolean) in.readValue(null);
        connectionType = in.readString();
        frq = (Integer) in.readValue(null);
        priv = in.readString();
    }

    public static final Creator<INTPhoneInfo> CREATOR = new Creator<INTPhoneInfo>() {
        @Override
        public INTPhoneInfo createFromParcel(Parcel in) {
            return new INTPhoneInfo(in);
        }

        @Override
        public INTPhoneInfo[] newArray(int size) {
            return new INTPhoneInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(addressIds);
        // The nested number is written with its own Parcelable code, after the address id list and
        // before the score, mirroring the read side.
        dest.writeParcelable(phoneNumber, flags);
        dest.writeValue(currencyScore);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(type);
        dest.writeString(carrier);
        dest.writeString(country);
        dest.writeString(county);
        dest.writeString(wireCenter);
        dest.writeString(rateCenter);
        dest.writeString(rateCenterType);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(timeZone);
        dest.writeValue(connected);
        dest.writeString(connectionType);
        dest.writeValue(frq);
        dest.writeString(priv);
    }

    /**
     * Turns a null list (for instance one read back from a Parcel where null was written) into an
     * empty list once and stores it, then returns a read-only view; callers cannot add to it but
     * do see the field's current contents.
     */
    public List<String> getAddressIds() {
        if (addressIds == null) {
            addressIds = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(addressIds);
    }

    public INTPhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getCurrencyScore() {
        return currencyScore;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getType() {
        return type;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCountry() {
        return country;
    }

    public String getCounty() {
        return county;
    }

    public String getWireCenter() {
        return wireCenter;
    }

    public String getRateCenter() {
        return rateCenter;
    }

    public String getRateCenterType() {
        return rateCenterType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Boolean getConnected() {
        return connected;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public Integer getFrq() {
        return frq;
    }

    public String getPriv() {
        return priv;
    }
}
