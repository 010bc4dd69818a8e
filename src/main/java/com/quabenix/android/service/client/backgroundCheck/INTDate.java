/*
 * Holds a date as separate month, day and year Integers, parcels only those three, and turns them
 * into a java.util.Date on demand. getDate joins the parts as year-month-day, parses that and
 * caches the result. toString formats it, so year 2019, month 3, day 5 gives "Mar 05, 2019", with
 * month names following the default locale.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class INTDate implements  Parcelable {
    private static DateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
    private static DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
    /**
     * Cache filled by getDate; it is not parcelled, so it is rebuilt after unparcelling.
     */
    private Date nativeDate = null;
    private Integer month;
    private Integer day;
    private Integer year;

    protected INTDate(Parcel in) {
        this.month = (Integer) in.readValue(Integer.class.getClassLoader());
        this.day = (Integer) in.readValue(Integer.class.getClassLoader());
        this.year = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.month);
        dest.writeValue(this.day);
        dest.writeValue(this.year);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<INTDate> CREATOR = new Creator<INTDate>() {
        @Override
        public INTDate createFromParcel(Parcel source) {
            return new INTDate(source);
        }

        @Override
        public INTDate[] newArray(int size) {
            return new INTDate[size];
        }
    };

    public Integer getMonth() {
        return month;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getYear() {
        return year;
    }

    public Date getDate() {
        if ( nativeDate == null ) {
            try {
                // A null part becomes the text "null", the parse fails and the exception is
                // swallowed, so nativeDate stays null and the parse is retried on every later
                // call. The default lenient parser rolls over out-of-range parts: month 13, day 5
                // of 2019 gives January 5, 2020.
                nativeDate = dateParser.parse(String.format("%s-%s-%s", year, month, day));
            } catch (Exception e) {}
        }

        return nativeDate;
    }

    public String toString() {
        // Empty string when the parts don't form a date.
        return (getDate() != null) ? dateFormat.format(getDate()) : "";
    }
}
