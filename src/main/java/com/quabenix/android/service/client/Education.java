/*
 * Wraps Degrees and renders it as text: toString joins each degree's school with ", ".
 */
package com.quabenix.android.service.client;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Education
{
    private Degrees degrees;

    public Degrees getDegrees()
    {
        return degrees;
    }

    public void setDegrees(Degrees degrees)
    {
        this.degrees = degrees;
    }

    @Override
    public String toString() {
        List<String> schoolNames = new ArrayList<>();
        if (degrees != null && degrees.getDegree() != null && degrees.getDegree().length > 0) {
            for (Degree degree : degrees.getDegree()) {
                schoolNames.add(degree.getSchool());
            }
        }
        // An array with entries always fills the list, so the empty string comes only from null or
        // empty degrees.
        if (schoolNames.size() > 0)
            return TextUtils.join(", ", schoolNames);
        return "";
    }
}
