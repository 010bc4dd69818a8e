/*
 * Describes one marriage or divorce filing between two parties, with their names and ages, a date,
 * a place and a file number, and is passed between components as a Parcelable. getType upper-cases
 * the type code, and isMarriageRecord, isDivorceRecord and disposition all read the code through
 * getType, so a lower-case code still matches. The parcel constructor reads fields in the same
 * order writeToParcel writes them, and the two must change together.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class INTMarriageDivorceRecord implements Parcelable {
    /**
     * Codes callers can compare with getType, which is already upper-cased.
     */
    public static final String RECORD_TYPE_MARRIAGE = "M";
    public static final String RECORD_TYPE_DIVORCE  = "D";
    private static final String TEXT_TYPE_MARRIAGE  = "Married To";
    private static final String TEXT_TYPE_DIVORCE   = "Divorced From";
    /**
     * Label used when the code matches neither known type.
     */
    private static final String TEXT_TYPE_UNKNOWN   = "Associated With";
    /**
     * Built once at class load and wrapped read-only; it maps each known code to its label.
     */
    private static final Map<String, String> recordTypeMap;
    static {
        HashMap<String, String> map = new HashMap<String, String>(2);
        map.put(RECORD_TYPE_MARRIAGE, TEXT_TYPE_MARRIAGE);
        map.put(RECORD_TYPE_DIVORCE,  TEXT_TYPE_DIVORCE);
        recordTypeMap = Collections.unmodifiableMap(map);
    }

    private String type;
    private INTName party1Name;
    /**
     * Ages are Integer rather than int, so a missing age survives the parcel as null through
     * writeValue and readValue.
     */
    private Integer party1Age;
    private INTName party2Name;
    private Integer party2Age;
    private INTDate date;
    private String city;
    private String county;
    private String state;
    private String country;
    private String fileNumber;

    protected INTMarriageDivorceRecord(Parcel in) {
        this.type = in.readString();
        this.party1Name = in.readParcelable(INTName.class.getClassLoader());
        // readValue returns Object, so the cast is needed; it holds for anything writeValue stored
        // from an Integer field.
        this.party1Age = (Integer) in.readValue(Integer.class.getClassLoader());
        this.party2Name = in.readParcelable(INTName.class.getClassLoader());
        this.party2Age = (Integer) in.readValue(Integer.class.getClassLoader());
        this.date = in.readParcelable(INTDate.class.getClassLoader());
        this.city = in.readString();
        this.county = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        this.fileNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeParcelable(this.party1Name, flags);
        dest.writeValue(this.party1Age);
        dest.writeParcelable(this.party2Name, flags);
        dest.writeValue(this.party2Age);
        dest.writeParcelable(this.date, flags);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.fileNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<INTMarriageDivorceRecord> CREATOR = new Parcelable.Creator<INTMarriageDivorceRecord>() {
        @Override
        public INTMarriageDivorceRecord createFromParcel(Parcel source) {
            return new INTMarriageDivorceRecord(source);
        }

        @Override
        public INTMarriageDivorceRecord[] newArray(int size) {
            return new INTMarriageDivorceRecord[size];
        }
    };

    public String getType() {
        // Upper-cases on each call and passes null through; for example "m" becomes "M", so
        // isMarriageRecord returns true.
        return this.type == null ? null : this.type.toUpperCase();
    }

    public INTName getParty1Name() {
        return party1Name;
    }

    public Integer getParty1Age() {
        return party1Age;
    }

    public INTName getParty2Name() {
        return party2Name;
    }

    public Integer getParty2Age() {
        return party2Age;
    }

    public INTDate getDate() {
        return date;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public boolean isMarriageRecord() {
        return RECORD_TYPE_MARRIAGE.equals(getType());
    }

    public boolean isDivorceRecord() {
        return RECORD_TYPE_DIVORCE.equals(getType());
    }

    public String disposition() {
        // The map holds no null key, so a null type fails containsKey and falls through. "d" maps
        // to "Divorced From", while "X" or null gives "Associated With".
        if ( recordTypeMap.containsKey(getType()) ) return recordTypeMap.get(getType());
        return TEXT_TYPE_UNKNOWN;
    }
}
