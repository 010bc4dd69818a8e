/*
 * A report module listing the criminal records found for one state. It adds the state name and the
 * record list to its base type and moves both across an Android Parcel, with each record parceled
 * through INTStateCriminalRecord's own code.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INTSingleStateCriminalRecordsModule extends INTReportModule implements Parcelable {
    private String state;
    private List<INTStateCriminalRecord> stateCriminalRecords;

    protected INTSingleStateCriminalRecordsModule(Parcel in) {
        state = in.readString();
        // createTypedArrayList pairs with writeTypedList and builds each entry with
        // INTStateCriminalRecord.CREATOR; a list written as null reads back as null, which the
        // getter later turns into an empty list.
        stateCriminalRecords = in.createTypedArrayList(INTStateCriminalRecord.CREATOR);
    }

    public static final Creator<INTSingleStateCriminalRecordsModule> CREATOR = new Creator<INTSingleStateCriminalRecordsModule>() {
        @Override
        public INTSingleStateCriminalRecordsModule createFromParcel(Parcel in) {
            return new INTSingleStateCriminalRecordsModule(in);
        }

        @Override
        public INTSingleStateCriminalRecordsModule[] newArray(int size) {
            return new INTSingleStateCriminalRecordsModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeTypedList(stateCriminalRecords);
    }

    public String getState() {
        return state;
    }

    public List<INTStateCriminalRecord> getStateCriminalRecords() {
        if (stateCriminalRecords == null) {
            stateCriminalRecords = new ArrayList<>(0);
        }
        return Collections.unmodifiableList(stateCriminalRecords);
    }
}
