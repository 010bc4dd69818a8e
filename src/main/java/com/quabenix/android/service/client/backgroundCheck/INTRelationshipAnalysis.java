/*
 * Compares two people. It holds both profiles, the things they share (addresses, city/state
 * entries, employers, last names) and their age gap in years, and moves all of it across an
 * Android Parcel. The person getters reach through the INTPersonProfile wrappers to the
 * INTPossiblePerson inside, and the list getters never return null.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTRelationshipAnalysis implements Parcelable {
    private INTPersonProfile firstPerson;
    private INTPersonProfile secondPerson;
    private List<INTAddress> sharedAddresses;
    private List<INTAddress> sharedCityStates;
    private Integer ageDifferenceYears;
    private List<String> sharedEmployers;
    private List<String> sharedLastNames;

    protected INTRelationshipAnalysis(Parcel in) {
        firstPerson = in.readParcelable(INTPersonProfile.class.getClassLoader());
        secondPerson = in.readParcelable(INTPersonProfile.class.getClassLoader());
        // Both address lists use INTAddress.CREATOR and must keep this order, since nothing in the
        // Parcel tells them apart.
        sharedAddresses = in.createTypedArrayList(INTAddress.CREATOR);
        sharedCityStates = in.createTypedArrayList(INTAddress.CREATOR);
        // readValue restores the boxed age difference, so a null written by writeValue stays null
        // instead of becoming zero.
        ageDifferenceYears = (Integer) in.readValue(null);
        sharedEmployers = in.createStringArrayList();
        sharedLastNames = in.createStringArrayList();
    }

    public static final Creator<INTRelationshipAnalysis> CREATOR = new Creator<INTRelationshipAnalysis>() {
        @Override
        public INTRelationshipAnalysis createFromParcel(Parcel in) {
            return new INTRelationshipAnalysis(in);
        }

        @Override
        public INTRelationshipAnalysis[] newArray(int size) {
            return new INTRelationshipAnalysis[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(firstPerson, flags);
        dest.writeParcelable(secondPerson, flags);
        dest.writeTypedList(sharedAddresses);
        dest.writeTypedList(sharedCityStates);
        dest.writeValue(ageDifferenceYears);
        dest.writeStringList(sharedEmployers);
        dest.writeStringList(sharedLastNames);
    }

    /**
     * Returns null when the first profile is missing; otherwise returns whatever person that
     * profile holds, which may itself be null.
     */
    public INTPossiblePerson getFirstPerson() {
        if (firstPerson == null) {
            return null;
        }
        return firstPerson.getPerson();
    }

    public INTPossiblePerson getSecondPerson() {
        if (secondPerson == null) {
            return null;
        }
        return secondPerson.getPerson();
    }

    /**
     * A null list becomes an empty list stored back in the field, and the caller gets a read-only
     * view of it; the other three list getters follow the same pattern.
     */
    public List<INTAddress> getSharedAddresses() {
        if (sharedAddresses == null) {
            sharedAddresses = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(sharedAddresses);
    }

    public List<INTAddress> getSharedCityStates() {
        if (sharedCityStates == null) {
            sharedCityStates = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(sharedCityStates);
    }

    public Integer getAgeDifferenceYears() {
        return ageDifferenceYears;
    }

    public List<String> getSharedEmployers() {
        if (sharedEmployers == null) {
            sharedEmployers = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(sharedEmployers);
    }

    public List<String> getSharedLastNames() {
        if (sharedLastNames == null) {
            sharedLastNames = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(sharedLastNames);
    }
}
