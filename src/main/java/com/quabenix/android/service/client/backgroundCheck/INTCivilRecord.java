/*
 * Models one civil court filing from a background report and moves it between Android components
 * as a Parcelable. Nested names, dates, addresses and phone entries are themselves Parcelables
 * written inline. For that reason the Parcel constructor and writeToParcel must keep the same
 * field order and matching read and write calls. Most getters return fields as stored. The phone
 * getters unwrap INTPhoneInfo, and getActionType upper-cases the raw code, which getActionTypeName
 * then turns into a display label through a fixed static lookup.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class INTCivilRecord implements Parcelable {

    /**
     * Public codes for the two action types that have names in actionNameMap. Compare them with
     * getActionType rather than the raw field, because that getter upper-cases the value.
     */
    public static final String CIVIL_ACTION_TYPE_JUDGMENT = "J";
    public static final String CIVIL_ACTION_TYPE_BANKRUPTCY = "B";
    private static final String ACTION_NAME_JUDGEMENT = "Lien or Judgment";
    private static final String ACTION_NAME_BANKRUPTCY = "Bankruptcy";
    private static final String ACTION_NAME_UNKNOWN = "Unknown";
    private static final String ACTION_NAME_FORMAT = "Action Type %s";

    /**
     * Maps action type codes to display names. Only the codes added in the static block below have
     * names.
     */
    private static final Map<String, String> actionNameMap;

    static {
        // The map is filled locally first, so the static field only ever refers to the finished
        // read-only view. Adding a new named type means adding a put here.
        final HashMap<String, String> tempCivilRecordTitles = new HashMap<>();
        tempCivilRecordTitles.put(CIVIL_ACTION_TYPE_JUDGMENT, ACTION_NAME_JUDGEMENT);
        tempCivilRecordTitles.put(CIVIL_ACTION_TYPE_BANKRUPTCY, ACTION_NAME_BANKRUPTCY);
        actionNameMap = Collections.unmodifiableMap(tempCivilRecordTitles);
    }

    private INTName defendantName;
    private String caseNumber;
    private String filingType;
    private String entityType;
    private INTDate filingDate;
    private INTDate releaseDate;
    private String amountLiability;
    private INTAddress defendantAddress;
    private INTDate schedule341Date;
    private String ssnTaxId;
    private String ssnVerifier;
    private String residentsCounty;
    private String plaintiff;
    private INTName attorneyName;
    private INTPhoneInfo attorneyPhone;
    private INTAddress attorneyAddress;
    private String assetsAvailable;
    private String otherCaseNumber;
    private String originalCaseNumber;
    private String originalDepartment;
    private String courtCode;
    private String courtName;
    private INTAddress courtAddress;
    private INTPhoneInfo courtPhone;
    private String judgesInitials;
    private String bankruptcyDismissal;
    private String unlawfulDetainer;
    private String associationCode;
    private String generationCode;
    /**
     * Stored as received, in any case. Read it through getActionType so that lower-case codes
     * still match the map keys.
     */
    private String actionType;
    private String book;
    private String page;
    private String originalBook;
    private String originalPage;
    private String civilScore;

    /*
     * Construction
     */

    protected INTCivilRecord(Parcel in) {
        // Reads fields in the exact order writeToParcel wrote them. If the order or a read method
        // does not match, every later field shifts and the read can throw or yield wrong values.
        // Each nested Parcelable is read with its own class's loader so the platform can resolve
        // its type.
        defendantName = in.readParcelable(INTName.class.getClassLoader());
        caseNumber = in.readString();
        filingType = in.readString();
        entityType = in.readString();
        filingDate = in.readParcelable(INTDate.class.getClassLoader());
        releaseDate = in.readParcelable(INTDate.class.getClassLoader());
        amountLiability = in.readString();
        defendantAddress = in.readParcelable(INTAddress.class.getClassLoader());
        schedule341Date = in.readParcelable(INTDate.class.getClassLoader());
        ssnTaxId = in.readString();
        ssnVerifier = in.readString();
        residentsCounty = in.readString();
        plaintiff = in.readString();
        attorneyName = in.readParcelable(INTName.class.getClassLoader());
        attorneyPhone = in.readParcelable(INTPhoneInfo.class.getClassLoader());
        attorneyAddress = in.readParcelable(INTAddress.class.getClassLoader());
        assetsAvailable = in.readString();
        otherCaseNumber = in.readString();
        originalCaseNumber = in.readString();
        originalDepartment = in.readString();
        courtCode = in.readString();
        courtName = in.readString();
        courtAddress = in.readParcelable(INTAddress.class.getClassLoader());
        courtPhone = in.readParcelable(INTPhoneInfo.class.getClassLoader());
        judgesInitials = in.readString();
        bankruptcyDismissal = in.readString();
        unlawfulDetainer = in.readString();
        associationCode = in.readString();
        generationCode = in.readString();
        actionType = in.readString();
        book = in.readString();
        page = in.readString();
        originalBook = in.readString();
        originalPage = in.readString();
        civilScore = in.readString();
    }

    /*
     * Parcelable
     */

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout that the Parcel constructor reads back. The same flags are
        // passed to each nested writeParcelable call so that nested objects are written in the
        // same context. Null nested objects are written as null markers and come back as null.
        dest.writeParcelable(defendantName, flags);
        dest.writeString(caseNumber);
        dest.writeString(filingType);
        dest.writeString(entityType);
        dest.writeParcelable(filingDate, flags);
        dest.writeParcelable(releaseDate, flags);
        dest.writeString(amountLiability);
        dest.writeParcelable(defendantAddress, flags);
        dest.writeParcelable(schedule341Date, flags);
        dest.writeString(ssnTaxId);
        dest.writeString(ssnVerifier);
        dest.writeString(residentsCounty);
        dest.writeString(plaintiff);
        dest.writeParcelable(attorneyName, flags);
        dest.writeParcelable(attorneyPhone, flags);
        dest.writeParcelable(attorneyAddress, flags);
        dest.writeString(assetsAvailable);
        dest.writeString(otherCaseNumber);
        dest.writeString(originalCaseNumber);
        dest.writeString(originalDepartment);
        dest.writeString(courtCode);
        dest.writeString(courtName);
        dest.writeParcelable(courtAddress, flags);
        dest.writeParcelable(courtPhone, flags);
        dest.writeString(judgesInitials);
        dest.writeString(bankruptcyDismissal);
        dest.writeString(unlawfulDetainer);
        dest.writeString(associationCode);
        dest.writeString(generationCode);
        dest.writeString(actionType);
        dest.writeString(book);
        dest.writeString(page);
        dest.writeString(originalBook);
        dest.writeString(originalPage);
        dest.writeString(civilScore);
    }

    /**
     * Lets the platform rebuild records and arrays of records from a Parcel. The protected
     * constructor does the field reads.
     */
    public static final Parcelable.Creator<INTCivilRecord> CREATOR = new Parcelable.Creator<INTCivilRecord>() {
        @Override
        public INTCivilRecord createFromParcel(Parcel in) {
            return new INTCivilRecord(in);
        }

        @Override
        public INTCivilRecord[] newArray(int size) {
            return new INTCivilRecord[size];
        }
    };

    /*
     * Getters
     */

    public INTName getDefendantName() {
        return defendantName;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public String getFilingType() {
        return filingType;
    }

    public String getEntityType() {
        return entityType;
    }

    public INTDate getFilingDate() {
        return filingDate;
    }

    public INTDate getReleaseDate() {
        return releaseDate;
    }

    public String getAmountLiability() {
        return amountLiability;
    }

    public INTAddress getDefendantAddress() { return defendantAddress; }

    public INTDate getSchedule341Date() {
        return schedule341Date;
    }

    public String getSsnTaxId() {
        return ssnTaxId;
    }

    public String getSsnVerifier() {
        return ssnVerifier;
    }

    public String getResidentsCounty() {
        return residentsCounty;
    }

    public String getPlaintiff() {
        return plaintiff;
    }

    public INTName getAttorneyName() {
        return attorneyName;
    }

    public INTPhoneNumber getAttorneyPhone() {
        // Returns the INTPhoneNumber held inside the stored INTPhoneInfo instead of the wrapper
        // itself. Returns null when no attorney phone was recorded.
        return attorneyPhone == null ? null : attorneyPhone.getPhoneNumber();
    }

    public INTAddress getAttorneyAddress() {
        return attorneyAddress;
    }

    public String getAssetsAvailable() {
        return assetsAvailable;
    }

    public String getOtherCaseNumber() {
        return otherCaseNumber;
    }

    public String getOriginalCaseNumber() {
        return originalCaseNumber;
    }

    public String getOriginalDepartment() {
        return originalDepartment;
    }

    public String getCourtCode() {
        return courtCode;
    }

    public String getCourtName() {
        return courtName;
    }

    public INTAddress getCourtAddress() {
        return courtAddress;
    }

    public INTPhoneNumber getCourtPhone() {
        // Unwraps the court phone entry in the same way as getAttorneyPhone, returning null when
        // it is absent.
        return courtPhone == null ? null : courtPhone.getPhoneNumber();
    }

    public String getJudgesInitials() {
        return judgesInitials;
    }

    public String getBankruptcyDismissal() {
        return bankruptcyDismissal;
    }

    public String getUnlawfulDetainer() {
        return unlawfulDetainer;
    }

    public String getAssociationCode() {
        return associationCode;
    }

    public String getGenerationCode() {
        return generationCode;
    }

    public String getActionType() {
        // Upper-cases with the default locale so that lower-case codes match the map keys; for
        // example "j" becomes "J" and resolves to the judgment name. A null code stays null.
        return actionType == null ? null : actionType.toUpperCase();
    }

    public String getBook() {
        return book;
    }

    public String getPage() {
        return page;
    }

    public String getOriginalBook() {
        return originalBook;
    }

    public String getOriginalPage() {
        return originalPage;
    }

    public String getCivilScore() {
        return civilScore;
    }

    /*
     * Utility methods
     */

    public String getActionTypeName() {
        // Reads through getActionType, not the field, so the lookup always sees the upper-cased
        // code.
        final String actionType = getActionType();

        // A missing or empty code gives "Unknown" before any lookup is made.
        if (actionType == null || actionType.isEmpty()) {
            return ACTION_NAME_UNKNOWN;
        }

        // A code that is not in the map returns null here and falls through to the formatted label
        // below.
        final String title = actionNameMap.get(actionType);

        // Unmapped codes are echoed in the label instead of being hidden; for example a raw "x"
        // becomes "Action Type X".
        return title == null ? String.format(ACTION_NAME_FORMAT, actionType) : title;
    }
}
