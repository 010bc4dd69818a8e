/*
 * Holds extra profile details: a homepage link object, an array of Phone entries and a preferred
 * name. The phone array lives in the field Phones, which getPhones and setPhones read and write.
 */
package com.quabenix.android.service.client;

public class Extra
{
    private HomepageUrl homepageUrl;
    private Phone[] Phones;
    private String preferredName;

    public HomepageUrl getHomepageUrl()
    {
        return homepageUrl;
    }

    public void setHomepageUrl(HomepageUrl homepageUrl)
    {
        this.homepageUrl = homepageUrl;
    }

    public Phone[] getPhones(){return Phones;}

    public void setPhones(Phone[] phones){this.Phones = phones;}

    public String getPreferredName()
    {
        return preferredName;
    }

    public void setPreferredName(String preferredName)
    {
        this.preferredName = preferredName;
    }

}
