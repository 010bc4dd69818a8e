/*
 * Address record from background-check data that Android can pass between components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order with matching calls. Adding a field means adding it at the same position in both. CREATOR
 * is the entry point the platform uses to rebuild instances. getMailingAddress combines the stored
 * parts into a two-line label.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

public class INTAddress implements Parcelable {
    private String id;
    private String streetAddress;
    private String streetName;
    private String houseNumber;
    private String unitNumber;
    private String city;
    private String state;
    private String zip;
    private String country;
    private Integer currencyScore;
    private INTCoordinates coordinates;
    private Boolean connected;

    /*
     * Construction
     */

    protected INTAddress(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. A shift in order makes
        // every later read land on the wrong value.
        id = in.readString();
        streetAddress = in.readString();
        streetName = in.readString();
        houseNumber = in.readString();
        unitNumber = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        country = in.readString();
        // readValue and writeValue store a type marker, so a null Integer or Boolean survives the
        // round trip, which readInt and writeInt could not do.
        currencyScore = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reads the nested coordinates with INTCoordinates' own class loader so the platform can
        // resolve the type. A null written by writeParcelable comes back as null.
        coordinates = in.readParcelable(INTCoordinates.class.getClassLoader());
        connected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /*
     * Parcelable
     */

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(streetAddress);
        dest.writeString(streetName);
        dest.writeString(houseNumber);
        dest.writeString(unitNumber);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(country);
        dest.writeValue(currencyScore);
        dest.writeParcelable(coordinates, flags);
        dest.writeValue(connected);
    }

    /**
     * Lets the platform rebuild single instances and arrays from a Parcel. The protected
     * constructor does the field reads.
     */
    public static final Parcelable.Creator<INTAddress> CREATOR = new Parcelable.Creator<INTAddress>() {
        @Override
        public INTAddress createFromParcel(Parcel in) {
            return new INTAddress(in);
        }

        @Override
        public INTAddress[] newArray(int size) {
            return new INTAddress[size];
        }
    };

    /*
     * Getters
     */

    public String getId() {
        return id;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getUnitNumber() {
        return unitNumber;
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

    public String getCountry() {
        return country;
    }

    public int getCurrencyScore() {
        // An absent score reads as 0, so a missing score looks the same as a real zero.
        return (currencyScore != null) ? currencyScore : 0;
    }

    public INTCoordinates getCoordinates() {
        return coordinates;
    }

    public Boolean getConnected() {
        return connected;
    }

    /*
     * Utility methods
     */

    public String getMailingAddress() {
        // Gives the street on the first line and "city, state zip" on the second. Null parts print
        // as the text "null", so a missing zip gives "Springfield, IL null".
        return String.format("%s\n%s, %s %s", streetAddress, city, state, zip);
    }
}
