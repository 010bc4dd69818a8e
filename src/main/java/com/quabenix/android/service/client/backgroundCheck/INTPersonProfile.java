/*
 * Wraps one INTPossiblePerson so it can travel through an Android Parcel; the nested person is
 * written and read as a Parcelable and returned unchanged by the getter.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

public class INTPersonProfile implements Parcelable {
    private INTPossiblePerson person;

    protected INTPersonProfile(Parcel in) {
        // Uses the nested class's loader so the Parcel can build an INTPossiblePerson; a null
        // written by writeToParcel reads back as null.
        person = in.readParcelable(INTPossiblePerson.class.getClassLoader());
    }

    public static final Creator<INTPersonProfile> CREATOR = new Creator<INTPersonProfile>() {
        @Override
        public INTPersonProfile createFromParcel(Parcel in) {
            return new INTPersonProfile(in);
        }

        @Override
        public INTPersonProfile[] newArray(int size) {
            return new INTPersonProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(person, flags);
    }

    public INTPossiblePerson getPerson() {
        return person;
    }
}
