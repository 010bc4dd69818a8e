package com.quabenix.android.service.client;

import com.google.gson.annotations.SerializedName;

/**
 * One job of the work history. Unset fields are null.
 */
public class Position
{
    private String title;
    private String companyName;
    /**
     * The built-in sample data spells the key "compnayDesc", so that spelling is read too.
     */
    @SerializedName(value = "companyDesc", alternate = "compnayDesc")
    private String companyDesc;
    private String startDate;
    private String endDate;

    public String getTitle()
    {
        return title;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getCompanyDesc()
    {
        return companyDesc;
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
