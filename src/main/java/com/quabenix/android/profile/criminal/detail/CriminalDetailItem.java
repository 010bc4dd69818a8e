/*
 * Holds one offence's display strings, filled by the presenter; a null field means the adaptor
 * adds no row for it.
 */
package com.quabenix.android.profile.criminal.detail;

public class CriminalDetailItem {
    String title;
    String location;
    String disposition;
    String dateFiled;
    String chargeType;
    String chargeClass;
    String caseId;
    String caseNumber;
    String caseStatus;
    String caseDate;
    String initialPlea;
    String finalRuling;
    String fineAmount;
}
