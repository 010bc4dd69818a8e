/*
 * Holds a person's physical traits as eleven free-form strings and moves them across an Android
 * Parcel. No field is parsed or checked; height and weight, for example, stay text, so any units
 * or formats are whatever the source supplied. The class offers getters and no setters, and its
 * one constructor reads every value from a Parcel.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

public class INTPhysicalDescription implements Parcelable {
    private String gender;
    private String hairColor;
    private String eyeColor;
    private String skinColor;
    private String race;
    private String ethnicity;
    private String height;
    private String weight;
    private String bodyMarks;
    private String build;
    private String bloodType;

    /**
     * Reads in the same order as writeToParcel. Because every field is a String, reordering one
     * method but not the other raises no error and silently moves, say, eye color into hair color.
     */
    protected INTPhysicalDescription(Parcel in) {
        gender = in.readString();
        hairColor = in.readString();
        eyeColor = in.readString();
        skinColor = in.readString();
        race = in.readString();
        ethnicity = in.readString();
        height = in.readString();
        weight = in.readString();
        bodyMarks = in.readString();
        build = in.readString();
        bloodType = in.readString();
    }

    public static final Creator<INTPhysicalDescription> CREATOR = new Creator<INTPhysicalDescription>() {
        @Override
        public INTPhysicalDescription createFromParcel(Parcel in) {
            return new INTPhysicalDescription(in);
        }

        @Override
        public INTPhysicalDescription[] newArray(int size) {
            return new INTPhysicalDescription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString keeps null apart from an empty string, so a missing trait is still null
        // after unparceling.
        dest.writeString(gender);
        dest.writeString(hairColor);
        dest.writeString(eyeColor);
        dest.writeString(skinColor);
        dest.writeString(race);
        dest.writeString(ethnicity);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(bodyMarks);
        dest.writeString(build);
        dest.writeString(bloodType);
    }

    public String getGender() {
        return gender;
    }

    public String getHairColor() {
        return hairColor;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public String getSkinColor() {
        return skinColor;
    }

    public String getRace() {
        return race;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBodyMarks() {
        return bodyMarks;
    }

    public String getBuild() {
        return build;
    }

    public String getBloodType() {
        return bloodType;
    }
}
