/*
 * Holds one criminal prior as an offense, a sentence and a map of extra string details, and moves
 * it between Android components through a Parcel. The parcel constructor reads offense, sentence
 * and map in the same order writeToParcel writes them, so a new field has to go at the same
 * position in both. The framework rebuilds instances through CREATOR, which calls the protected
 * constructor.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class INTCriminalPrior implements Parcelable {
    private INTCriminalOffense offense;
    private INTCriminalSentence sentence;
    private Map<String, String> additionalInfo;

    protected INTCriminalPrior(Parcel in) {
        this.offense = in.readParcelable(INTCriminalOffense.class.getClassLoader());
        this.sentence = in.readParcelable(INTCriminalSentence.class.getClassLoader());
        // readMap fills a map it is given instead of returning one, so the map has to exist before
        // the call.
        this.additionalInfo = new HashMap<String, String>();
        in.readMap(this.additionalInfo,String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.offense, flags);
        dest.writeParcelable(this.sentence, flags);
        dest.writeMap(this.additionalInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<INTCriminalPrior> CREATOR = new Parcelable.Creator<INTCriminalPrior>() {
        @Override
        public INTCriminalPrior createFromParcel(Parcel source) {
            return new INTCriminalPrior(source);
        }

        @Override
        public INTCriminalPrior[] newArray(int size) {
            return new INTCriminalPrior[size];
        }
    };

    public INTCriminalOffense getOffense() {
        return offense;
    }

    public INTCriminalSentence getSentence() {
        return sentence;
    }

    public Map<String, String> getAdditionalInfo() {
        // A null map is swapped for an empty one, and callers get a read-only view of it.
        if ( additionalInfo == null ) additionalInfo = new HashMap<String, String>(0);
        return Collections.unmodifiableMap(additionalInfo);
    }
}
