/*
 * Holds one phone number both as a whole string and split into area code, exchange and station,
 * and moves the four strings through an Android Parcel.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

public class INTPhoneNumber implements Parcelable {
    private String fullNumber;
    private String areaCode;
    private String exchange;
    private String station;

    /**
     * Reads the four strings in the order writeToParcel writes them; all of them are Strings, so a
     * swap in one method only would raise no error and would just mislabel the parts.
     */
    protected INTPhoneNumber(Parcel in) {
        fullNumber = in.readString();
        areaCode = in.readString();
        exchange = in.readString();
        station = in.readString();
    }

    public static final Creator<INTPhoneNumber> CREATOR = new Creator<INTPhoneNumber>() {
        @Override
        public INTPhoneNumber createFromParcel(Parcel in) {
            return new INTPhoneNumber(in);
        }

        @Override
        public INTPhoneNumber[] newArray(int size) {
            return new INTPhoneNumber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString keeps null distinct from an empty string, so a missing part stays null after
     * unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullNumber);
        dest.writeString(areaCode);
        dest.writeString(exchange);
        dest.writeString(station);
    }

    public String getFullNumber() {
        return fullNumber;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getExchange() {
        return exchange;
    }

    public String getStation() {
        return station;
    }
}
