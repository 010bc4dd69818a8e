/*
 * Describes one candidate person (id, name, birth and death dates, gender and images) and moves it
 * across an Android Parcel. INTName, INTDate and INTImage objects are nested through their own
 * Parcelable code. Field order must match between the constructor and writeToParcel.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTPossiblePerson implements Parcelable {
    private String id;
    private INTName name;
    private INTDate dateOfBirth;
    private INTDate dateOfDeath;
    private String gender;
    private List<INTImage> images;

    protected INTPossiblePerson(Parcel in) {
        id = in.readString();
        name = in.readParcelable(INTName.class.getClassLoader());
        // Birth and death dates share the INTDate type, so only their order here and in
        // writeToParcel keeps them apart; swapping them on one side would silently swap the dates.
        dateOfBirth = in.readParcelable(INTDate.class.getClassLoader());
        dateOfDeath = in.readParcelable(INTDate.class.getClassLoader());
        gender = in.readString();
        // Built with INTImage.CREATOR to pair with writeTypedList; a list written as null comes
        // back as null, which getImages later turns into an empty list.
        images = in.createTypedArrayList(INTImage.CREATOR);
    }

    public static final Creator<INTPossiblePerson> CREATOR = new Creator<INTPossiblePerson>() {
        @Override
        public INTPossiblePerson createFromParcel(Parcel in) {
            return new INTPossiblePerson(in);
        }

        @Override
        public INTPossiblePerson[] newArray(int size) {
            return new INTPossiblePerson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(name, flags);
        dest.writeParcelable(dateOfBirth, flags);
        dest.writeParcelable(dateOfDeath, flags);
        dest.writeString(gender);
        dest.writeTypedList(images);
    }

    public String getProfileId() {
        return id;
    }

    public INTName getName() {
        return name;
    }

    public INTDate getDateOfBirth() {
        return dateOfBirth;
    }

    public INTDate getDateOfDeath() {
        return dateOfDeath;
    }

    public String getGender() {
        return gender;
    }

    public List<INTImage> getImages() {
        if (images == null) {
            images = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(images);
    }
}
