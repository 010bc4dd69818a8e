/*
 * Holds a profile response: identity fields, nested groups such as Phones, Addresses, Relatives
 * and Education, freebase-style fields, background reports and a meta map. Beyond plain accessors
 * it derives values. parseDate turns date strings into Dates, picking the pattern by string
 * length, and getAge computes whole years from dateOfBirth. isPurchased and isFavorite turn
 * integer flags into booleans. The background-report methods look only at the first report, and
 * each …Count method calls its matching has…Module check first. getClassmatesProfileId walks meta
 * to its data map and then to cmId.
 */
package com.quabenix.android.service.client;

import com.quabenix.android.service.client.backgroundCheck.INTBackgroundReport;
import com.quabenix.android.service.client.backgroundCheck.INTBackgroundReportCollection;
import com.quabenix.android.service.client.backgroundCheck.INTCivilRecord;
import com.quabenix.android.service.client.backgroundCheck.INTMarriageDivorceRecord;
import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;
import com.quabenix.android.service.client.backgroundCheck.INTStateCriminalRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * This class contains all the possible fields for the profile response.
 * Fields which have not been returned are null.
 */
public class Profile {

    /**
     * Outer and inner keys that getClassmatesProfileId follows through meta.
     */
    private static final String META_KEY_DATA = "data";
    private static final String META_KEY_DATA_CMID = "cmId";

    private String profileId;
    private String vid; // "D46";
    private Name name;
    private String gender; // "M";
    private String rank; // "Prominent";
    private boolean isFromPhone;
    public String organizationName;

    public String profiletype;
    private String dateOfBirth; // yyyy-MM-dd
    private String dateOfDeath; // yyyy-MM-dd
    private Images images;
    private Phones phones;
    private Addresses addresses;
    private ExternalProfiles externalProfiles;
    public Phone.Detail detail;
    private Relatives relatives;
    private Relatives_freebase relatives_freebase;
    private Professional professional;
    private Aliases aliases;
    private Education education;

    /**
     * An integer flag rather than a boolean: isPurchased treats an intValue of 1 as purchased,
     * getPurchased reports null as 0, and setIsPurchased stores 1 or null.
     */
    private Number purchased;
    /**
     * isFavorite treats only 1 as true; null or any other value is false.
     */
    public Integer inAddressbook;
    public final static int PURCHASED_TRUTH_VALUE = 1;

    private List<String> aka;
    private String details;
    private Number freebase;
    private String nationality;
    private List<String> notableFor;
    private String placeOfBirth;
    private List<String> professions;

    private INTBackgroundReportCollection backgroundReports;

    /**
     * A two-level string map; this class reads only the cmId entry of the data map.
     */
    private Map<String, Map<String, String>> meta;

    public final static int INADDRESSBOOK_TRUTH_VALUE = 1;

    public Addresses getAddresses() {
        return addresses;
    }

    public void setAddresses(Addresses addresses) {
        this.addresses = addresses;
    }

    public Aliases getAliases() {
        return aliases;
    }

    public void setAliases(Aliases aliases) {
        this.aliases = aliases;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfDeath() {
        return dateOfDeath;
    }

    public void setDateOfDeath(String dateOfDeath) {
        this.dateOfDeath = dateOfDeath;
    }

    public Education getEducation() {
        return education;
    }

    public void setEducation(Education education) {
        this.education = education;
    }

    public ExternalProfiles getExternalProfiles() {
        return externalProfiles;
    }

    public void setExternalProfiles(ExternalProfiles externalProfiles) {
        this.externalProfiles = externalProfiles;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public Phones getPhones() {
        return phones;
    }

    public void setPhones(Phones phones) {
        this.phones = phones;
    }

    public Professional getProfessional() {
        return professional;
    }

    public void setProfessional(Professional professional) {
        this.professional = professional;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public Relatives getRelatives() {
        return relatives;
    }

    public void setRelatives(Relatives relatives) {
        this.relatives = relatives;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public Number getPurchased() {
        // Substitutes the boxed Integer 0 for null, so callers can take intValue without a null
        // check.
        return purchased==null ? 0 : purchased;
    }

    /**
     * Writes purchased, the same field that isPurchased and getPurchased read.
     */
    public void setCount(Number purchased) {
        this.purchased = purchased;
    }

    public boolean getIsFromPhone(){
        return isFromPhone;
    }

    public List<String> getAka() {
        return aka;
    }

    public void setAka(List<String> aka) {
        this.aka = aka;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Number getFreebase() {
        return freebase;
    }

    public void setFreebase(Number freebase) {
        this.freebase = freebase;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public List<String> getNotableFor() {
        return notableFor;
    }

    public void setNotableFor(List<String> notableFor) {
        this.notableFor = notableFor;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public List<String> getProfessions() {
        return professions;
    }

    public void setProfessions(List<String> professions) {
        this.professions = professions;
    }

    public Relatives_freebase getRelatives_freebase() {
        return relatives_freebase;
    }

    public void setRelatives_freebase(Relatives_freebase relatives_freebase) {
        this.relatives_freebase = relatives_freebase;
    }

    private Date parseDate(String date)
    {
        SimpleDateFormat formatter = null;
        Date result = null;
        if ( date != null)
        {
            // The pattern is picked by length: more than 7 characters as yyyy-MM-dd
            // ("1980-05-17"), 5 to 7 as yyyy-MM ("1980-05"), 4 or fewer as yyyy ("1980"). Missing
            // parts default to the first month or day, at midnight in the default time zone.
            if (date.length() > 7) { // Format yyyy-MM-dd
                formatter  = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            } else if ( date.length() > 4) { // Format yyyy-MM
                formatter = new SimpleDateFormat("yyyy-MM", Locale.US);
            } else {
                formatter  = new SimpleDateFormat("yyyy", Locale.US);
            }
            // A ParseException is printed and swallowed, so unparseable text returns null just as
            // a null input does. The formatter is lenient by default, so "1980-13" rolls over to
            // January 1981 rather than failing.
            try
            {
                result = formatter.parse(date);
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Date getBirthDate()
    {
        return parseDate(this.dateOfBirth);
    }

    public Date getDeathDate()
    {
        return parseDate(this.dateOfDeath);
    }

    public boolean isFavorite() {
        if (inAddressbook != null && inAddressbook.intValue() == INADDRESSBOOK_TRUTH_VALUE)
            return true;
        else
            return false;
    }

    public String getAge() {
        String dob = this.getDateOfBirth();
        Calendar dateOfBirth = Calendar.getInstance();
        // Accepts only yyyy-MM-dd, unlike parseDate. A year-only, year-month or null dateOfBirth
        // therefore throws inside the try and yields the empty string.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String age = "";
        try {
            dateOfBirth.setTime(dateFormatter.parse(dob));
            Calendar today = Calendar.getInstance();
            // The year difference, minus one when this year's birthday has not yet arrived, judged
            // on the device's current date. Born 1990-08-20, it gives 34 - 1 = 33 on 2024-08-19
            // and 34 on 2024-08-20.
            int tempAge = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

            if ( today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)) {
                tempAge--;
            } else if (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH)) {
                tempAge--;
            }
            age = "" + tempAge;
        }catch (Exception ex) {
            // Do nothing it will be empty string
        }

        return age;
    }

    public boolean isPurchased() {
        // Compares intValue, so any Number that truncates to 1 counts, such as 1.9; null is not
        // purchased.
        if (purchased == null || purchased.intValue() != PURCHASED_TRUTH_VALUE)
            return false;
        return true;
    }

    public void setIsPurchased(boolean p) {
        // Clearing first means false stores null, never 0; getPurchased still reports it as 0.
        purchased = null;
        if (p)
            purchased = PURCHASED_TRUTH_VALUE;
    }

    public void setIsFromPhone(boolean p){
        isFromPhone = p;
    }

    public boolean hasBackgroundReport() {
        if (this.backgroundReports == null)
            return false;
        // Goes by countAvailable rather than the reports list that getBackgroundReport reads, so
        // this result and the module checks need not agree.
        return this.backgroundReports.countAvailable().intValue() > 0;
    }

    public INTBackgroundReport getBackgroundReport() {
        // Only the first report is used. Every has…Module and …Count method below goes through
        // here, so any later reports are ignored.
        if (this.backgroundReports == null || this.backgroundReports.reports().size() < 1)
            return null;
        return this.backgroundReports.reports().get(0);
    }

    public boolean hasMarriageDivorceModule() {
        INTBackgroundReport report = getBackgroundReport();
        // Each has…Module check returns false when there is no first report, then tests its own
        // module for null.
        if (report == null)
            return false;
        return report.getMarriageDivorcesModule() != null;
    }

    public int marriageDivorceRecordCount() {
        if (!hasMarriageDivorceModule())
            return 0;
        // Fetches the first report again after hasMarriageDivorceModule found it and its module
        // non-null; a null record list counts as 0.
        List<INTMarriageDivorceRecord> marriageDivorces = getBackgroundReport().getMarriageDivorcesModule().getMarriageDivorces();
        if (marriageDivorces != null)
            return marriageDivorces.size();
        else
            return 0;
    }

    public boolean hasMarriagePredictionModule() {
        INTBackgroundReport report = getBackgroundReport();
        if (report == null)
            return false;
        return report.getMarriagePredictionModule() != null;
    }

    public int marriagePredictionCount() {
        if (!hasMarriagePredictionModule())
            return 0;
        // Same steps as marriageDivorceRecordCount, counting the relationship analyses of the
        // marriage prediction module.
        List<INTRelationshipAnalysis> relationshipAnalyses = getBackgroundReport().getMarriagePredictionModule().getRelationshipAnalyses();
        if (relationshipAnalyses != null)
            return relationshipAnalyses.size();
        else
            return 0;
    }

    public boolean hasCriminalRecordsModule() {
        INTBackgroundReport report = getBackgroundReport();
        if (report == null)
            return false;
        return report.getSingleStateCriminalRecordsModule() != null;
    }

    public int criminalRecordsCount() {
        if (!hasCriminalRecordsModule())
            return 0;
        // Same steps, counting the list of the single-state criminal records module.
        List<INTStateCriminalRecord> criminalRecords = getBackgroundReport().getSingleStateCriminalRecordsModule().getStateCriminalRecords();
        if (criminalRecords != null)
            return criminalRecords.size();
        else
            return 0;
    }

    public boolean hasCivilRecordsModule() {
        INTBackgroundReport report = getBackgroundReport();
        if (report == null)
            return false;
        return report.getCivilRecordsModule() != null;
    }

    public int civilRecordsCount() {
        if (!hasCivilRecordsModule())
            return 0;
        // Same steps, counting the list of the civil records module.
        List<INTCivilRecord> civilRecords = getBackgroundReport().getCivilRecordsModule().getCivilRecords();
        if (civilRecords != null)
            return civilRecords.size();
        else
            return 0;
    }

    public String getClassmatesProfileId() {
        // Returns null when meta or its data map is absent; otherwise returns the cmId entry,
        // which may itself be null.
        if (this.meta == null)
            return null;
        Map<String, String> data = this.meta.get(META_KEY_DATA);
        if (data == null)
            return null;
        return data.get(META_KEY_DATA_CMID);
    }
}
