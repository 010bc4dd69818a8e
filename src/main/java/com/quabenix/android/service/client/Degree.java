package com.quabenix.android.service.client;

/**
 * One degree of the education section. Unset fields are null, and the dates are kept as text.
 */
public class Degree
{
    private String title;
    private String school;
    private String major;
    private String startDate;
    private String endDate;

    public String getTitle()
    {
        return title;
    }

    public String getSchool()
    {
        return school;
    }

    public String getMajor()
    {
        return major;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }
}
