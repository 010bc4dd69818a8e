/*
 * Drives an email lookup for the tickler screen. search builds an EmailSearchPack and a
 * BaseSearchService with this presenter as listener; the service reports back through success or
 * error. Results become NameTicklerItem rows passed to the TicklerActivityInterface, and failures,
 * whether thrown while starting or reported later, reach it through showError.
 */
package com.quabenix.android.tickler;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.BaseSearchService;
import com.quabenix.android.service.EmailSearchPack;
import com.quabenix.android.service.QueryParams;
import com.quabenix.android.service.SearchPack;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Response;

public class EmailSearchTicklerPresenter extends TicklerPresenter {
    private TicklerActivityInterface
            ticklerActivityInterface;

    /**
     * Service that runs the search; null until search creates it, unless one is passed to the
     * second constructor.
     */
    private BaseSearchService _service;
    public static final String CATEGORY_SEARCH = "Search";
    public static final String ACTION_EMAIL_SEARCH = "Email Search";
    public EmailSearchTicklerPresenter(TicklerActivityInterface ticklerActivityInterface, ActivityStarter viewController,
                                       String email, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(viewController, userInfoProvider, appInfoProvider);
        this.searchTerm = email;
        this.ticklerActivityInterface = ticklerActivityInterface;
    }

    /**
     * Takes a ready service, so search will neither build nor start one of its own.
     */
    public EmailSearchTicklerPresenter(TicklerActivityInterface ticklerActivityInterface, ActivityStarter viewController,
                                       String email, BaseSearchService service, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider) {
        super(viewController, userInfoProvider, appInfoProvider);
        _service = service;
        this.searchTerm = email;
        this.ticklerActivityInterface = ticklerActivityInterface;
    }

    @Override public void search( ){
        // Builds and starts a search only while no service is held, so later calls do nothing. Any
        // exception while building or starting is logged and turned into an Error for the
        // activity.
        if(_service == null) try {
            SearchPack searchPack = new EmailSearchPack(searchTerm);
            _service = new BaseSearchService(searchPack ,this, _appInfoProvider, _userInfoProvider);
            _service.search();
        } catch(Exception ex)   { Logger.logException("EmailSearchTicklerPresenter.Search",ex); error(new Error(ex.getMessage())); }
    }

    @Override public void success(Response response){

        // Starts from an empty array so a null response, or a missing level of profiles, yields
        // zero items instead of throwing.
        Profile[] profiles = new Profile[0];
        if(response != null && response.getProfiles()!=null && response.getProfiles().getProfile() != null)
            profiles = response.getProfiles().getProfile();

        // One NameTicklerItem per profile, in the same order, so list positions match profile
        // indexes.
        NameTicklerItem[] ticklerItems = new NameTicklerItem[profiles.length];
        for(int i=0;i<profiles.length;i++)
            ticklerItems[i] = new NameTicklerItem(profiles[i]);

        this.ticklerActivityInterface.showProfiles(ticklerItems, this.searchTerm);
        // The logged value is the profile count, 0 when the response had none.
        Logger.logEvent(CATEGORY_SEARCH,ACTION_EMAIL_SEARCH,profiles.length);
    }
    /**
     * Passes the error straight to the activity, whose showError hides the progress bar before
     * showing it.
     */
    @Override public void error(Error error){
        this.ticklerActivityInterface.showError(error);
    }
}
