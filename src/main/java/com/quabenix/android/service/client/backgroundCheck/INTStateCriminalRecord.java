/*
 * Holds one criminal record from a state source: identifiers and source details, upload date,
 * state, the defendant, lists of offenses, charges, priors and sentences, and a data category. It
 * moves across an Android Parcel, and each nested type is written and read through its own
 * Parcelable code. The constructor and writeToParcel must visit the twelve fields in the same
 * order. Every list getter returns a non-null, read-only view.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTStateCriminalRecord implements Parcelable {
    private String recordId;
    private String sourceName;
    private String sourceType;
    private String recordType;
    private INTDate recordUploadDate;
    private String state;
    private INTCriminalDefendant defendant;
    private List<INTCriminalOffense> offenses;
    private List<INTCriminalCharge> charges;
    private List<INTCriminalPrior> priors;
    private List<INTCriminalSentence> sentences;
    private INTCriminalDataCategory criminalDataCategory;

    /**
     * The first four fields are all Strings, so an order slip between this constructor and
     * writeToParcel would silently swap their values rather than fail.
     */
    protected INTStateCriminalRecord(Parcel in) {
        recordId = in.readString();
        sourceName = in.readString();
        sourceType = in.readString();
        recordType = in.readString();
        recordUploadDate = in.readParcelable(INTDate.class.getClassLoader());
        state = in.readString();
        defendant = in.readParcelable(INTCriminalDefendant.class.getClassLoader());
        // Each list is built with its own element CREATOR and must be read in the order offenses,
        // charges, priors, sentences; reading one with the wrong CREATOR would misread the rest of
        // the Parcel.
        offenses = in.createTypedArrayList(INTCriminalOffense.CREATOR);
        charges = in.createTypedArrayList(INTCriminalCharge.CREATOR);
        priors = in.createTypedArrayList(INTCriminalPrior.CREATOR);
        sentences = in.createTypedArrayList(INTCriminalSentence.CREATOR);
        // Read last, matching its place as the final value written.
        criminalDataCategory = in.readParcelable(INTCriminalDataCategory.class.getClassLoader());
    }

    public static final Creator<INTStateCriminalRecord> CREATOR = new Creator<INTStateCriminalRecord>() {
        @Override
        public INTStateCriminalRecord createFromParcel(Parcel in) {
            return new INTStateCriminalRecord(in);
        }

        @Override
        public INTStateCriminalRecord[] newArray(int size) {
            return new INTStateCriminalRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(sourceName);
        dest.writeString(sourceType);
        dest.writeString(recordType);
        // Nested Parcelables are written with the same flags that were passed to this method.
        dest.writeParcelable(recordUploadDate, flags);
        dest.writeString(state);
        dest.writeParcelable(defendant, flags);
        dest.writeTypedList(offenses);
        dest.writeTypedList(charges);
        dest.writeTypedList(priors);
        dest.writeTypedList(sentences);
        dest.writeParcelable(criminalDataCategory, flags);
    }

    public String getRecordId() {
        return recordId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getRecordType() {
        return recordType;
    }

    public INTDate getRecordUploadDate() {
        return recordUploadDate;
    }

    public String getState() {
        return state;
    }

    public INTCriminalDefendant getDefendant() {
        return defendant;
    }

    /**
     * Replaces a null list with an empty one kept in the field, then returns an unmodifiable view;
     * charges, priors and sentences work the same way.
     */
    public List<INTCriminalOffense> getOffenses() {
        if (offenses == null) {
            offenses = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(offenses);
    }

    public List<INTCriminalCharge> getCharges() {
        if (charges == null) {
            charges = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(charges);
    }

    public List<INTCriminalPrior> getPriors() {
        if (priors == null) {
            priors = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(priors);
    }

    public List<INTCriminalSentence> getSentences() {
        if (sentences == null) {
            sentences = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(sentences);
    }

    public INTCriminalDataCategory getCriminalDataCategory() {
        return criminalDataCategory;
    }
}
