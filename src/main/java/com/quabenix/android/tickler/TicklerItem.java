/*
 * Turns service-layer Profile records into display-ready tickler items for a list of people.
 * makeTicklerItems picks a concrete subclass per profile, and the profile constructor runs
 * parseProfile, which copies each optional section (images, addresses, phones, degrees, positions,
 * relatives) into never-null arrays and derives short one- and two-entry summary strings from
 * them. Subclasses then build their visible rows in setupTickler, using the TicklerLine inner
 * class for each text-and-icon row.
 */
package com.quabenix.android.tickler;

import com.quabenix.android.R;
import com.quabenix.android.phone.PurchasedPhoneTicklerItem;
import com.quabenix.android.service.client.Address;
import com.quabenix.android.service.client.Addresses;
import com.quabenix.android.service.client.Degree;
import com.quabenix.android.service.client.Degrees;
import com.quabenix.android.service.client.Education;
import com.quabenix.android.service.client.ExternalProfile;
import com.quabenix.android.service.client.FeatureFlags;
import com.quabenix.android.service.client.Image;
import com.quabenix.android.service.client.Images;
import com.quabenix.android.service.client.Phones;
import com.quabenix.android.service.client.Position;
import com.quabenix.android.service.client.Professional;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Relative;
import com.quabenix.android.service.client.Relatives;
import com.quabenix.android.service.client.WorkHistory;

import java.util.ArrayList;

public abstract class TicklerItem {

    /**
     * Never assigned here, so it keeps the int default of 0, which TicklerLine.hasIcon treats as
     * no icon.
     */
    private static int DEF_TICKLERLINE_ICON;
    public Profile _profile;

    public String _fullName;
    public String _imageUrl = "";
    public Image[] _imageArray;

    public String _linkedInUrl = "";

    public String _profileid;
    public String _age;


    public Address[] _addressArray;
    public Phones.ProfilePhoneDetail[] _phoneArray;
    public Degree[] _degreeArray;
    public Position[] _positionArray;

    public Relative[] _relativeArray;
    public String _relative1;
    public String _relative2;

    public String _purchaseLine;

    public int addressIcon = R.drawable.ico_house_tiny;
    public int workIcon = R.drawable.ico_briefcase_tiny;
    public int schoolIcon = R.drawable.ico_education_tiny;
    public int relativeIcon = R.drawable.ico_relatives_tiny;
    public int mainAvatar = R.drawable.ico_avatar_tickler;
    public int checkmark = R.drawable.ico_checkmark;


    /**
     * Starts empty; nothing in this class adds to it, so rows come only from subclass code.
     */
    public ArrayList<TicklerLine> _ticklerLines = new ArrayList<TicklerLine>();


    public boolean _isFreebase = false;

    /**
     * Leaves every field at its initializer or null because parseProfile is not run on this path.
     */
    public TicklerItem() {
    }

    public abstract void setupTickler();

    /**
     * Classification order matters: a profile with Freebase data becomes a FreebaseTickler even if
     * its type is "phone"; otherwise the type is compared case-insensitively, so "Phone" also
     * yields a PurchasedPhoneTicklerItem, and everything else, including a null type, falls back
     * to NameTicklerItem. The output array has one item per input profile, in input order.
     */
    public static TicklerItem[] makeTicklerItems(Profile[] profiles) {
        ArrayList<TicklerItem> ticUserList = new ArrayList<TicklerItem>();
        for (Profile profile : profiles) {
            if (profile.getFreebase() != null) {
                ticUserList.add(new FreebaseTickler(profile));
            }
            else if (profile.profiletype != null && profile.profiletype.equalsIgnoreCase("phone")) {
                ticUserList.add(new PurchasedPhoneTicklerItem(profile));
            } else {
                ticUserList.add(new NameTicklerItem(profile));
            }
        }
        return ticUserList.toArray(new TicklerItem[ticUserList.size()]);
    }

    /**
     * Parsing runs inside the base constructor, so it finishes before any subclass constructor
     * body runs.
     */
    public TicklerItem(Profile profile) {
        _profile = profile;
        parseProfile();
    }

    private void parseProfile() {
        if (_profile == null) {
            return;
        }
        // A missing name gives an empty string rather than null.
        _fullName = _profile.getName() != null ? _profile.getName().getFullName() : "";

        // Age is blanked for anyone with a recorded date of death.
        if (_profile.getDateOfDeath() == null) {
            _age = _profile.getAge();
        } else {
            _age = "";
        }

        // Get data from profile
        Images images = _profile.getImages();
        // Each section is normalized the same way: a null wrapper, a count of zero or less, or a
        // null inner array all become an empty array, so later index checks only need the length.
        _imageArray = images == null || images.getCount() <= 0 || images.getImage() == null ?
            new Image[0] :
            images.getImage();

        // The LinkedIn URL is looked up only when the first image URI looks like a LinkedIn-hosted
        // image.
        boolean hasLinkedIn = (_imageArray.length > 0) && isLinkedInImage(_imageArray[0].getUri());
        if (hasLinkedIn) {
            if (_profile.getExternalProfiles() != null && _profile.getExternalProfiles().getCount().intValue() > 0) {
                ExternalProfile[] externalProfileArray = _profile.getExternalProfiles().getExternalProfile();
                for (ExternalProfile externalProfile : externalProfileArray) {
                    // The loop does not stop at a match, so with several LINKEDIN entries the last
                    // one wins.
                    if (externalProfile.getType().equals("LINKEDIN")) {
                        _linkedInUrl = externalProfile.getUri();
                    }
                }
            }
        }

        Addresses addresses = _profile.getAddresses();
        _addressArray = addresses == null || addresses.getCount() <= 0 || addresses.getAddress() == null ?
            new Address[0] :
            addresses.getAddress();

        Phones ph = _profile.getPhones();
        _phoneArray = ph == null || ph.getCount() <= 0 || ph.getPhone() == null ?
            new Phones.ProfilePhoneDetail[0] :
            ph.getPhone();

        Education educ = _profile.getEducation();
        Degrees degrees = educ != null ? educ.getDegrees() : null;
        _degreeArray = degrees == null || degrees.getCount() <= 0 || degrees.getDegree() == null ?
            new Degree[0] :
            degrees.getDegree();

        Professional pro = _profile.getProfessional();
        WorkHistory workExp = pro != null ? pro.getWorkHistory() : null;
        _positionArray = workExp == null || workExp.getCount() <= 0 || workExp.getPosition() == null ?
            new Position[0] :
            workExp.getPosition();

        Relatives rel = _profile.getRelatives();
        _relativeArray = rel == null || rel.getCount() <= 0 || rel.getRelative() == null ?
            new Relative[0] :
            rel.getRelative();


        // Calculated values. Only record if there is a field value.
        _address1 = _addressArray.length > 0 ? _addressArray[0].getCity() + " " + _addressArray[0].getState() : "";
        _address2 = "";
        // Scans from the second address for the first city-state that is non-empty and differs
        // case-insensitively from the first; for example Austin TX, austin tx, Dallas TX yields
        // Dallas TX, and if none differs _address2 stays empty.
        for (int i = 1; i < _addressArray.length; i++) {
            String address2 = _addressArray.length > i ? _addressArray[i].getCity() + " " + _addressArray[i].getState() : "";
            if (address2.equalsIgnoreCase("") || _address1.equalsIgnoreCase(address2)) {
                continue; // only keep searching for address2 we're looking for a different address
            } else {
                _address2 = address2; // found a second address
                break;
            }
        }

        // Unlike addresses, the second phone, employer, school and relative are simply the entries
        // at index 1, with no duplicate check.
        _phone1 = _phoneArray.length > 0 ? _phoneArray[0].phoneNumber : "";
        _phone2 = _phoneArray.length > 1 ? _phoneArray[1].phoneNumber : "";
        _work1 = _positionArray.length > 0 ? _positionArray[0].getCompanyName() : "";
        _work2 = _positionArray.length > 1 ? _positionArray[1].getCompanyName() : "";
        _education1 = _degreeArray.length > 0 ? _degreeArray[0].getSchool() : "";
        _education2 = _degreeArray.length > 1 ? _degreeArray[1].getSchool() : "";
        _relative1 = _relativeArray.length > 0 ? _relativeArray[0].name.getFullName() : "";
        _relative2 = _relativeArray.length > 1 ? _relativeArray[1].name.getFullName() : "";

        _profileid = _profile.getProfileId();
        _imageUrl = _imageArray.length > 0 ? _imageArray[0].getUri() : "";
        _isFreebase = _profile.getFreebase() != null;

        // Purchased takes priority and gains "+ Background Check" when vouchers are enabled and a
        // report exists; if no branch matches, _purchaseLine stays null rather than empty.
        if (_profile.isPurchased()) {
            _purchaseLine = FeatureFlags.isVouchersEnabled() && _profile.hasBackgroundReport() ?
                "Purchased" + " + Background Check" : "Purchased";
        } else if (FeatureFlags.isVouchersEnabled() && _profile.hasBackgroundReport()) {
            _purchaseLine = "Background Check Report";
        } else if (_profile.isFavorite()) {
            _purchaseLine = "Favorite";
        }

    }

    /**
     * Plain substring test on the URI, so any URI containing either fragment counts.
     */
    private boolean isLinkedInImage(String imageUri) {
        return imageUri.contains("lnkd") || imageUri.contains("licdn");
    }

    public String _address1;
    public String _address2;
    public String _phone1;
    public String _phone2;
    public String _work1;
    public String _work2;
    public String _education1;
    public String _education2;

    /**
     * Inner (non-static) class, so each line is created through an enclosing TicklerItem instance.
     */
    public class TicklerLine {

        public String text;
        public int iconRes;

        public TicklerLine(String text) {
            this(text, DEF_TICKLERLINE_ICON);
        }

        public TicklerLine(String text, int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }

        public boolean hasText() {
            return text != null && !text.isEmpty();
        }

        /**
         * Only positive resource ids count as an icon, so the 0 default reads as no icon.
         */
        public boolean hasIcon() {
            return iconRes > 0;
        }
    }


}
