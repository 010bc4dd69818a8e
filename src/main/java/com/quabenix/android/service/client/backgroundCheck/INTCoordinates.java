/*
 * Lets a pair of coordinates travel in Intents and Bundles as a Parcelable: writeToParcel writes
 * latitude then longitude, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Latitude and longitude of an address. Either may be null; writeValue/readValue keep a null
 * through the parcel.
 */
public class INTCoordinates implements Parcelable {
    private Double latitude;
    private Double longitude;

    protected INTCoordinates(Parcel in) {
        // The reads must follow the write order in writeToParcel; swapping either pair would
        // exchange latitude and longitude without any error.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @Override
    public int describeContents() {
        // 0 because only two boxed numbers are written and no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<INTCoordinates> CREATOR = new Parcelable.Creator<INTCoordinates>() {
        @Override
        public INTCoordinates createFromParcel(Parcel source) {
            return new INTCoordinates(source);
        }

        @Override
        public INTCoordinates[] newArray(int size) {
            return new INTCoordinates[size];
        }
    };
}
