/*
 * Turns the work history in a loaded Profile into display rows for an UpdatableProfessionalHost.
 * updateData first refreshes the host's shared profile header and toolbar title. It then maps each
 * Position to a ProfileEducationItem carrying "Position:", "Company:" and "Description:" labels
 * and a duration string, and sends the array to the host. These labels are the prefixes the list
 * adaptor later shows in bold.
 */
package com.quabenix.android.profile.professional;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.ContentLoader;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.BaseProfileDetailPresenter;
import com.quabenix.android.profile.education.ProfileEducationItem;
import com.quabenix.android.service.client.Position;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.favorites.FavoritesTracker;

import java.util.ArrayList;
import java.util.List;

public class ProfileProfessionalPresenter extends BaseProfileDetailPresenter {

    public UpdatableProfessionalHost host;

    public Profile profile;

    public String _fullName;

    public ProfileProfessionalPresenter(final ActivityStarter starter, final AppInfoProvider appInfoProvider,
                                           final UserInfoProvider userInfo, final FavoritesTracker favoritesTracker,
                                           final ContentLoader loader, final IMessenger messenger, UpdatableProfessionalHost host, String profileId,
                                           String searchTerm) {
        super(starter, appInfoProvider, userInfo, favoritesTracker, loader, messenger, profileId, searchTerm);
        this.host = host;
    }

    @Override
    public void updateData(Profile data) {
        // A null profile sends nothing to the host.
        if (data != null) {
            host.updateHost(data, null, isFullAccess);
            host.setToolbarTitle(data.getName().getFullName());
            List<ProfileEducationItem> itemList = new ArrayList<>();
            // Rows are built only when professional data, work history and at least one position
            // exist. Otherwise an empty array is still sent, so the host shows a count of zero.
            if (data.getProfessional() != null && data.getProfessional().getWorkHistory() != null && data.getProfessional().getWorkHistory().getPosition().length > 0) {
                for (int i = 0; i < data.getProfessional().getWorkHistory().getPosition().length; i++) {
                    Position job = data.getProfessional().getWorkHistory().getPosition()[i];
                    String position = job.getTitle();
                    String company = job.getCompanyName();
                    String desc = job.getCompanyDesc();
                    String duration = getDuration(job.getStartDate(), job.getEndDate());
                    itemList.add(new ProfileEducationItem(addTextLabel(position, "Position:"), addTextLabel(company, "Company:"), addTextLabel(desc, "Description:"), duration));
                }
            }
            ProfileEducationItem[] items = itemList.toArray(new ProfileEducationItem[itemList.size()]);
            host.updateHost(items);
        }
    }

    private String addTextLabel(String original, String addition) {
        // Only non-empty text gets a label, so "Acme" becomes "Company: Acme". Null or "" passes
        // through unchanged, so the adaptor hides that field.
        return ((original == null || original.length() <= 0) ? original : addition + " " + original);
    }

    /**
     * With start S and end E the result is "S - E", only S gives "Started S", and only E gives
     * "Ended E". Neither gives an empty string, which the adaptor hides.
     */
    private String getDuration(String startDate, String endDate) {
        if (startDate != null && endDate != null) {
            return startDate + " - " + endDate;
        }
        if (startDate != null) {
            return "Started " + startDate;
        }
        if (endDate != null) {
            return "Ended " + endDate;
        }
        return "";
    }

}
