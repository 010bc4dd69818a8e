/*
 * Turns a loaded profile into education rows and a link to the person's Classmates profile.
 * updateData first passes the profile and access flag to the host and sets the toolbar title. It
 * then builds one item per degree, with labelled title, school and major plus a date range. If the
 * profile has a Classmates id, it formats a possessive link text and a profile URL and hands the
 * items, the text and a URL-opening click listener to the host; otherwise only the items go to the
 * host.
 */
package com.quabenix.android.profile.education;

import android.view.View;

import com.quabenix.android.common.BrowserStarter;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.service.client.Degree;
import com.quabenix.android.service.client.Name;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.ArrayList;
import java.util.List;

public class ProfileEducationPresenter extends BaseProfileDetailPresenter {
    /**
     * Sent as the s query parameter of the Classmates profile URL.
     */
    private static final String CLASSMATES_SCODE = "80751";
    private UpdatableEducationHost host;
    private BrowserStarter browserStarter;
    public String _fullName;
    
    public ProfileEducationPresenter(ActivityStarter activityStarter, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider, FavoritesTracker favoritesTracker, ContentLoader contentLoader, IMessenger messenger, UpdatableEducationHost hostInterface, String profileId, String searchTerm, BrowserStarter browserStarter) {
        super(activityStarter, appInfoProvider, userInfoProvider, favoritesTracker, contentLoader, messenger, profileId, searchTerm);
        this.browserStarter = browserStarter;
        host = hostInterface;
    }
    
    @Override
    public void updateData(Profile profile){
    
        // A null profile returns without updating the host at all.
        if (profile != null) {
            host.updateHost(profile, null, isFullAccess);
            host.setToolbarTitle(profile.getName().getFullName());
        }
        else {
            return;
        }
        
        List<ProfileEducationItem> profileDetailsItemList = new ArrayList<>();
        
        // Degrees are read only when the education, the degrees and a non-empty degree array all
        // exist; otherwise the item list stays empty.
        if (profile.getEducation() != null && profile.getEducation().getDegrees() != null &&
            profile.getEducation().getDegrees().getDegree().length > 0) {
            
            for (int index = 0; index < profile.getEducation().getDegrees().getDegree().length; ++index) {
                Degree degree = profile.getEducation().getDegrees().getDegree()[index];
                
                String title = degree.getTitle();
                String name = degree.getSchool();
                String details = degree.getMajor();
                String duration = getDuration(degree.getStartDate(), degree.getEndDate());
                
                // These labels work with the adaptor's bolding, which bolds the text up to and
                // including the colon, as in "Degree: BSc".
                profileDetailsItemList.add(new ProfileEducationItem(
                    addTextLabel(title, "Degree:"),
                    addTextLabel(name, "School:"),
                    addTextLabel(details, "Major:"),
                    duration));
            }
        }
        
        ProfileEducationItem[] profileEducationItems =
            profileDetailsItemList.toArray(new ProfileEducationItem[profileDetailsItemList.size()]);
        
        String cmId = profile.getClassmatesProfileId();
        String linkText = null;
        Name profileName = profile.getName();
        // The link needs a name and a non-empty Classmates id.
        if (profileName != null && cmId != null && cmId.length() > 0) {
            String profileFirstName = profileName.getFirstName();
            // Falls back to the full name when no first name is given.
            if (profileFirstName == null || profileFirstName.length() < 1)
                profileFirstName = profileName.getFullName();
            
            if (profileFirstName != null && profileFirstName.length() >= 1) {
                // Builds the possessive form, so "James" gives "James'" and "Anna" gives "Anna's".
                linkText =
                    String.format("View %s profile on <a href=\"#\">Classmates.com</a>",
                        profileFirstName +
                            (profileFirstName.endsWith("s") ? "'" : "'s"));
            }
            else {
                linkText = "View profile on <a href=\"#\">Classmates.com</a>";
            }
            
            if (browserStarter != null) {
                // Makes the full name URL-safe, so "Mary Ann O'Neil" becomes "Mary-Ann-O-Neil"; an
                // empty result is replaced by "id" in the path.
                String fromName = mungeStringForUrl(profileName.getFullName());
                String urlText = String.format("http://www.classmates.com/people/%s/%s?s=%s", (fromName.length() < 1 ? "id" : fromName), cmId, CLASSMATES_SCODE);
                // The link row and its click handler go to the host only when a browser starter is
                // set.
                host.updateHost(profileEducationItems, linkText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        browserStarter.openBrowserWithUrl(urlText);
                    }
                });
            }
        }
        else {
            host.updateHost(profileEducationItems);
        }
    }
    
    private String addTextLabel(String text, String label) {
        // Null or empty values pass through unchanged, so the row field is hidden instead of
        // showing a bare label.
        if (text != null && text.length() > 0) {
            return label + " " + text;
        }
        return text;
    }
    
    private String getDuration(String startDate , String endDate) {
        // Start "2001" and end "2005" give "2001 - 2005", a start alone gives "Started 2001", and
        // neither gives "", which hides the duration field.
        if (startDate != null && endDate != null) {
            return startDate + " - " + endDate;
        } else if (startDate != null) {
            return "Started " + startDate;
        } else if (endDate != null) {
            return "Ended " + endDate;
        }
        return "";
    }
    
    /**
     * Replaces each run of non-alphanumeric characters with a dash.
     */
    static private String mungeStringForUrl(String from) {
        return from.replaceAll("[^A-Za-z0-9]+", "-");
    }
}
