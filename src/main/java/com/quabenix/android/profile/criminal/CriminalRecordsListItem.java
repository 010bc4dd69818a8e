/*
 * Plain holder for one criminal record row. The name and attributes fields hold HTML fragments
 * built by the presenter, and image is a URI string or empty.
 */
package com.quabenix.android.profile.criminal;

public class CriminalRecordsListItem {
    public String caseNumber;
    public String state;
    public String name;
    public String age;
    public String attributes;
    public String image;

    public CriminalRecordsListItem(String caseNumber, String state, String name, String age, String attributes, String image) {
        this.caseNumber = caseNumber;
        this.state = state;
        this.name = name;
        this.age = age;
        this.attributes = attributes;
        this.image = image;
    }
}
