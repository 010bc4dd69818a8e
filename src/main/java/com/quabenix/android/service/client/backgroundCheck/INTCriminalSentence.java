/*
 * Carries the sentencing details of one criminal case: sentencing, release, parole and probation
 * dates as INTDate objects, lengths, statuses and contact details as plain strings, and a
 * free-form string map. It is passed between components as a Parcelable. The parcel constructor
 * must read every field in exactly the order writeToParcel writes it, because a Parcel holds no
 * field names and one out-of-place read shifts every value after it. All getters hand back the
 * stored values unchanged, except getAdditionalInfo, which never returns null and gives a
 * read-only view.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class INTCriminalSentence implements Parcelable {
    /**
     * Identifier of the case the sentence belongs to, kept as text.
     */
    private String caseId;
    /**
     * Sentence dates are nested parcelables, and any of them may be null, since writeParcelable
     * and readParcelable carry a null through as null.
     */
    private INTDate sentenceDate;
    private INTDate sentenceBeginDate;
    private INTDate sentenceEndDate;
    private String sentenceType;
    /**
     * Each length is split into separate year, month and day strings, and the class never converts
     * or adds them, so a caller wanting a total must parse each part and cope with null or
     * non-numeric text.
     */
    private String sentenceMaxYears;
    private String sentenceMaxMonths;
    private String sentenceMaxDays;
    private String sentenceMinYears;
    private String sentenceMinMonths;
    private String sentenceMinDays;
    private String sentenceStatus;
    /**
     * Planned and actual release dates are stored independently, and either can be null regardless
     * of the other.
     */
    private INTDate scheduledReleaseDate;
    private INTDate actualReleaseDate;
    /**
     * Time already served, split the same way as the sentence range.
     */
    private String timeServedYears;
    private String timeServedMonths;
    private String timeServedDays;
    /**
     * Kept as a string like the lengths, with no parsing.
     */
    private String publicServiceHours;
    /**
     * County name, followed by the supervision length in the same year, month and day split.
     */
    private String communitySupervisionCounty;
    private String communitySupervisionYears;
    private String communitySupervisionMonths;
    private String communitySupervisionDays;
    /**
     * Four independent parole dates; none is checked against the others, so an end before a begin
     * passes through as received.
     */
    private INTDate paroleBeginDate;
    private INTDate paroleEndDate;
    private INTDate paroleEligibilityDate;
    private INTDate paroleHearingDate;
    /**
     * Parole maximum and minimum lengths, split into years, months and days like the sentence
     * range.
     */
    private String paroleMaxYears;
    private String paroleMaxMonths;
    private String paroleMaxDays;
    private String paroleMinYears;
    private String paroleMinMonths;
    private String paroleMinDays;
    private String paroleStatus;
    /**
     * Officer name and phone number are stored as text, with no formatting or validation.
     */
    private String paroleOfficer;
    private String paroleOfficerPhone;
    /**
     * Probation dates, nullable like the other INTDate fields.
     */
    private INTDate probationBeginDate;
    private INTDate probationEndDate;
    /**
     * Probation maximum and minimum lengths, in the same split string form.
     */
    private String probationMaxYears;
    private String probationMaxMonths;
    private String probationMaxDays;
    private String probationMinYears;
    private String probationMinMonths;
    private String probationMinDays;
    private String probationStatus;
    /**
     * Extra key/value details; this field can be null after unparcelling, which is why the getter
     * guards it.
     */
    private Map<String,String> additionalInfo;

    /**
     * Reads fields back in the exact sequence writeToParcel uses: a string, three dates, strings,
     * two release dates, and so on down to the map. Adding, removing or reordering a field here
     * without the same change in writeToParcel makes every later read return the wrong value or
     * fail.
     */
    protected INTCriminalSentence(Parcel in) {
        this.caseId = in.readString();
        // INTDate's class loader is passed so readParcelable can load the INTDate class named in
        // the parcel.
        this.sentenceDate = in.readParcelable(INTDate.class.getClassLoader());
        this.sentenceBeginDate = in.readParcelable(INTDate.class.getClassLoader());
        this.sentenceEndDate = in.readParcelable(INTDate.class.getClassLoader());
        this.sentenceType = in.readString();
        this.sentenceMaxYears = in.readString();
        this.sentenceMaxMonths = in.readString();
        this.sentenceMaxDays = in.readString();
        this.sentenceMinYears = in.readString();
        this.sentenceMinMonths = in.readString();
        this.sentenceMinDays = in.readString();
        this.sentenceStatus = in.readString();
        this.scheduledReleaseDate = in.readParcelable(INTDate.class.getClassLoader());
        this.actualReleaseDate = in.readParcelable(INTDate.class.getClassLoader());
        this.timeServedYears = in.readString();
        this.timeServedMonths = in.readString();
        this.timeServedDays = in.readString();
        this.publicServiceHours = in.readString();
        this.communitySupervisionCounty = in.readString();
        this.communitySupervisionYears = in.readString();
        this.communitySupervisionMonths = in.readString();
        this.communitySupervisionDays = in.readString();
        this.paroleBeginDate = in.readParcelable(INTDate.class.getClassLoader());
        this.paroleEndDate = in.readParcelable(INTDate.class.getClassLoader());
        this.paroleEligibilityDate = in.readParcelable(INTDate.class.getClassLoader());
        this.paroleHearingDate = in.readParcelable(INTDate.class.getClassLoader());
        this.paroleMaxYears = in.readString();
        this.paroleMaxMonths = in.readString();
        this.paroleMaxDays = in.readString();
        this.paroleMinYears = in.readString();
        this.paroleMinMonths = in.readString();
        this.paroleMinDays = in.readString();
        this.paroleStatus = in.readString();
        this.paroleOfficer = in.readString();
        this.paroleOfficerPhone = in.readString();
        this.probationBeginDate = in.readParcelable(INTDate.class.getClassLoader());
        this.probationEndDate = in.readParcelable(INTDate.class.getClassLoader());
        this.probationMaxYears = in.readString();
        this.probationMaxMonths = in.readString();
        this.probationMaxDays = in.readString();
        this.probationMinYears = in.readString();
        this.probationMinMonths = in.readString();
        this.probationMinDays = in.readString();
        this.probationStatus = in.readString();
        // readHashMap returns a new HashMap, or null when a null map was written, so
        // additionalInfo is not guaranteed to be non-null here.
        this.additionalInfo = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caseId);
        // writeParcelable records the concrete class and then the date's own fields, or a null
        // marker when the date is missing.
        dest.writeParcelable(this.sentenceDate, flags);
        dest.writeParcelable(this.sentenceBeginDate, flags);
        dest.writeParcelable(this.sentenceEndDate, flags);
        dest.writeString(this.sentenceType);
        dest.writeString(this.sentenceMaxYears);
        dest.writeString(this.sentenceMaxMonths);
        dest.writeString(this.sentenceMaxDays);
        dest.writeString(this.sentenceMinYears);
        dest.writeString(this.sentenceMinMonths);
        dest.writeString(this.sentenceMinDays);
        dest.writeString(this.sentenceStatus);
        dest.writeParcelable(this.scheduledReleaseDate, flags);
        dest.writeParcelable(this.actualReleaseDate, flags);
        dest.writeString(this.timeServedYears);
        dest.writeString(this.timeServedMonths);
        dest.writeString(this.timeServedDays);
        dest.writeString(this.publicServiceHours);
        dest.writeString(this.communitySupervisionCounty);
        dest.writeString(this.communitySupervisionYears);
        dest.writeString(this.communitySupervisionMonths);
        dest.writeString(this.communitySupervisionDays);
        dest.writeParcelable(this.paroleBeginDate, flags);
        dest.writeParcelable(this.paroleEndDate, flags);
        dest.writeParcelable(this.paroleEligibilityDate, flags);
        dest.writeParcelable(this.paroleHearingDate, flags);
        dest.writeString(this.paroleMaxYears);
        dest.writeString(this.paroleMaxMonths);
        dest.writeString(this.paroleMaxDays);
        dest.writeString(this.paroleMinYears);
        dest.writeString(this.paroleMinMonths);
        dest.writeString(this.paroleMinDays);
        dest.writeString(this.paroleStatus);
        dest.writeString(this.paroleOfficer);
        dest.writeString(this.paroleOfficerPhone);
        dest.writeParcelable(this.probationBeginDate, flags);
        dest.writeParcelable(this.probationEndDate, flags);
        dest.writeString(this.probationMaxYears);
        dest.writeString(this.probationMaxMonths);
        dest.writeString(this.probationMaxDays);
        dest.writeString(this.probationMinYears);
        dest.writeString(this.probationMinMonths);
        dest.writeString(this.probationMinDays);
        dest.writeString(this.probationStatus);
        // The map goes last, matching the final read in the constructor.
        dest.writeMap(this.additionalInfo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcel framework finds this static field by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<INTCriminalSentence> CREATOR = new Parcelable.Creator<INTCriminalSentence>() {
        @Override
        public INTCriminalSentence createFromParcel(Parcel source) {
            return new INTCriminalSentence(source);
        }

        @Override
        public INTCriminalSentence[] newArray(int size) {
            return new INTCriminalSentence[size];
        }
    };

    public String getCaseId() {
        return caseId;
    }

    /**
     * Returns the stored INTDate instance itself; INTDate exposes no setters, so callers cannot
     * change its parts through this reference.
     */
    public INTDate getSentenceDate() {
        return sentenceDate;
    }

    public INTDate getSentenceBeginDate() {
        return sentenceBeginDate;
    }

    public INTDate getSentenceEndDate() {
        return sentenceEndDate;
    }

    public String getSentenceType() {
        return sentenceType;
    }

    /**
     * Returned exactly as received, possibly null or non-numeric; no default of zero is
     * substituted.
     */
    public String getSentenceMaxYears() {
        return sentenceMaxYears;
    }

    public String getSentenceMaxMonths() {
        return sentenceMaxMonths;
    }

    public String getSentenceMaxDays() {
        return sentenceMaxDays;
    }

    public String getSentenceMinYears() {
        return sentenceMinYears;
    }

    public String getSentenceMinMonths() {
        return sentenceMinMonths;
    }

    public String getSentenceMinDays() {
        return sentenceMinDays;
    }

    public String getSentenceStatus() {
        return sentenceStatus;
    }

    public INTDate getScheduledReleaseDate() {
        return scheduledReleaseDate;
    }

    public INTDate getActualReleaseDate() {
        return actualReleaseDate;
    }

    public String getTimeServedYears() {
        return timeServedYears;
    }

    public String getTimeServedMonths() {
        return timeServedMonths;
    }

    public String getTimeServedDays() {
        return timeServedDays;
    }

    public String getPublicServiceHours() {
        return publicServiceHours;
    }

    public String getCommunitySupervisionCounty() {
        return communitySupervisionCounty;
    }

    public String getCommunitySupervisionYears() {
        return communitySupervisionYears;
    }

    public String getCommunitySupervisionMonths() {
        return communitySupervisionMonths;
    }

    public String getCommunitySupervisionDays() {
        return communitySupervisionDays;
    }

    public INTDate getParoleBeginDate() {
        return paroleBeginDate;
    }

    public INTDate getParoleEndDate() {
        return paroleEndDate;
    }

    public INTDate getParoleEligibilityDate() {
        return paroleEligibilityDate;
    }

    public INTDate getParoleHearingDate() {
        return paroleHearingDate;
    }

    public String getParoleMaxYears() {
        return paroleMaxYears;
    }

    public String getParoleMaxMonths() {
        return paroleMaxMonths;
    }

    public String getParoleMaxDays() {
        return paroleMaxDays;
    }

    public String getParoleMinYears() {
        return paroleMinYears;
    }

    public String getParoleMinMonths() {
        return paroleMinMonths;
    }

    public String getParoleMinDays() {
        return paroleMinDays;
    }

    public String getParoleStatus() {
        return paroleStatus;
    }

    public String getParoleOfficer() {
        return paroleOfficer;
    }

    public String getParoleOfficerPhone() {
        return paroleOfficerPhone;
    }

    public INTDate getProbationBeginDate() {
        return probationBeginDate;
    }

    public INTDate getProbationEndDate() {
        return probationEndDate;
    }

    public String getProbationMaxYears() {
        return probationMaxYears;
    }

    public String getProbationMaxMonths() {
        return probationMaxMonths;
    }

    public String getProbationMaxDays() {
        return probationMaxDays;
    }

    public String getProbationMinYears() {
        return probationMinYears;
    }

    public String getProbationMinMonths() {
        return probationMinMonths;
    }

    public String getProbationMinDays() {
        return probationMinDays;
    }

    public String getProbationStatus() {
        return probationStatus;
    }


    /**
     * Replaces a null map with an empty one on the first call, then wraps it so callers cannot add
     * or remove entries.
     */
    public Map<String, String> getAdditionalInfo() {
        if ( additionalInfo == null ) additionalInfo = new HashMap<String, String>(0);
        return Collections.unmodifiableMap(additionalInfo);
    }
}
