/*
 * Holds a person's first, middle and last name. Each single-name getter returns a trimmed copy or
 * null. getFullName joins the non-empty parts with single spaces, and toString returns the same
 * text.
 */
package com.quabenix.android.service.client;

import java.util.ArrayList;
import java.util.Arrays;

public class Name {
    private String firstName;
    private String lastName;
    private String middleName;

    public String getFirstName() {
        if (firstName == null)
            return null;
        return firstName.trim();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        if (lastName == null)
            return null;
        return lastName.trim();
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        if (middleName == null)
            return null;
        return middleName.trim();
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getFullName() {
        String fullNameResult = "";
        ArrayList<String> nameArray = new ArrayList<String>();
        // Filters on the raw fields, not the trimmed getters, so a part of only spaces is kept.
        // First "Ann", middle " " and last "Lee" give "Ann   Lee", since the final trim clears
        // only the ends.
        for (String nameValue : Arrays.asList(firstName, middleName, lastName)) {
            if (nameValue != null && nameValue.length() > 0)
                nameArray.add(nameValue);
        }
        for (String nameValue : nameArray) {
            // The separator goes only before the second and later parts, so a lone last name has
            // no leading space.
            if (fullNameResult.length() > 0)
                fullNameResult += " ";
            fullNameResult += nameValue;
        }
        return fullNameResult.trim();
    }

    @Override
    public String toString() {
        return getFullName();
    }

}
