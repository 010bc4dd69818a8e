/*
 * Turns a fetched profile into a map of availability flags, one per kind of data, each stored as
 * the text "true" or "false". The constructor runs every check once, so the map is settled after
 * construction. getMap hands it out for display, where the activity looks up each key and parses
 * it with Boolean.valueOf, treating a missing key as false. A null profile leaves the map empty.
 */
package com.quabenix.android.purchase.whatsincluded;

import com.quabenix.android.service.client.Addresses;
import com.quabenix.android.service.client.Aliases;
import com.quabenix.android.service.client.Degrees;
import com.quabenix.android.service.client.Education;
import com.quabenix.android.service.client.Images;
import com.quabenix.android.service.client.Name;
import com.quabenix.android.service.client.Phones;
import com.quabenix.android.service.client.Professional;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Relatives;
import com.quabenix.android.service.client.WorkHistory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WhatsIncludedProcessor {

    private static String CLASS_NAME = "WhatsIncludedProcessor";

    public static final String WI_KEY_NAME = "name";
    public static final String WI_KEY_AGE = "age";
    public static final String WI_KEY_PICTURE = "picture";
    public static final String WI_KEY_ADDRESSES = "addresses";
    public static final String WI_KEY_PHONE_NUMBERS = "phones";
    public static final String WI_KEY_RELATIVES = "relatives";
    public static final String WI_KEY_EDUCATION = "education";
    public static final String WI_KEY_PROFESSIONAL = "professional";
    public static final String WI_KEY_ALIASES = "aliases";
    /**
     * Set to false for every profile; the activity's key list does not read it.
     */
    public static final String WI_KEY_EMAILS = "emails";

    //Use this as the Bundle extra to pass in the entire processed map to the Activity, this way they don't really have to know much about the class
    public static String WI_INCLUDED = "whatsincluded";

    /**
     * Filled only by processResponse during construction; never null, but empty when the profile
     * is null.
     */
    private Map<String,String> map;

    public WhatsIncludedProcessor(Profile profile) {

        this.map = new HashMap<String, String>();

        this.processResponse(profile);
    }

    /**
     * Runs the hasX checks on the profile to fill the map with all the availabilities.
     *
     * @param profile
     */
    private void processResponse(Profile profile) {

        if(profile == null)
        {
            // Leaving the map empty makes every check mark in the activity show as unavailable,
            // since Boolean.valueOf(null) is false.
            return;
        }

        this.map.put(WI_KEY_NAME, String.valueOf(this.hasName(profile.getName())));
        this.map.put(WI_KEY_AGE, String.valueOf(this.hasAge(profile.getBirthDate())));
        this.map.put(WI_KEY_PICTURE, String.valueOf(this.hasPicture(profile.getImages())));
        this.map.put(WI_KEY_ADDRESSES, String.valueOf(this.hasAddresses(profile.getAddresses())));
        this.map.put(WI_KEY_PHONE_NUMBERS, String.valueOf(this.hasPhones(profile.getPhones())));
        this.map.put(WI_KEY_RELATIVES, String.valueOf(this.hasRelatives(profile.getRelatives())));
        this.map.put(WI_KEY_EDUCATION, String.valueOf(this.hasEducation(profile.getEducation())));
        this.map.put(WI_KEY_PROFESSIONAL, String.valueOf(this.hasProfessional(profile.getProfessional())));
        this.map.put(WI_KEY_ALIASES, String.valueOf(this.hasAliases(profile.getAliases())));
        this.map.put(WI_KEY_EMAILS, String.valueOf(false));

    }

    private boolean hasAge(Date birthDate) {

        // Only presence is checked; any non-null birth date counts as an age.
        return birthDate == null ? false : true;
    }

    private boolean hasName(Name name) {

        // A name object whose full name is the empty string still counts as no name.
        return name == null ? false : !name.getFullName().isEmpty();
    }

    private boolean hasPicture(Images images) {

        // This and the collection checks below count as present only with a count of at least one;
        // null and zero both give false.
        return images == null ? false : images.getCount() > 0;
    }

    private boolean hasAddresses(Addresses addresses) {

        return addresses == null ? false : addresses.getCount() > 0;
    }

    private boolean hasPhones(Phones phones) {

        return phones == null ? false : phones.getCount() > 0;
    }

    private boolean hasAliases(Aliases aliases) {

        return aliases == null ? false : aliases.getCount() > 0;
    }

    private boolean hasRelatives(Relatives relatives) {

        return relatives == null ? false : relatives.getCount() > 0;
    }

    private boolean hasEducation(Education education) {

        // True only when the degrees list exists and holds at least one entry; other education
        // data is not considered.
        return education == null ? false : education instanceof Education &&
                education.getDegrees() != null && education.getDegrees() instanceof Degrees &&
                education.getDegrees().getCount() > 0;
    }

    private boolean hasProfessional(Professional professional) {

        // Likewise true only when work history exists with at least one entry.
        return professional == null ? false : professional instanceof  Professional &&
                professional.getWorkHistory() != null && professional.getWorkHistory() instanceof WorkHistory &&
                professional.getWorkHistory().getCount() > 0;
    }

    /**
     * Metthod that returns a simple map with availability flags in it that will be used in the
     * view.
     */
    public Map<String, String> getMap() {

        // Returns the live map, not a copy, so changes made by one caller are seen by later
        // callers.
        return this.map;
    }
}
