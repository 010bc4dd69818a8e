/*
 * Keeps the name search term and location inherited from NamePresenter, asks for location
 * completions while the location is typed, and on search hands both values to the name results
 * activity.
 */
package com.quabenix.android.search;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.NamePresenter;
import com.quabenix.android.service.ILocationCompletionListener;
import com.quabenix.android.service.LocationCompletionService;
import com.quabenix.android.tickler.NameTicklerActionBarActivity;

import java.util.HashMap;
import java.util.Map;

public class NameSearchPresenter extends NamePresenter {

    private LocationCompletionService _locationCompletionService;

    public NameSearchPresenter(ActivityStarter activityStarter, ILocationCompletionListener locationCompletionListener) {
        super(activityStarter);
        _locationCompletionService = new LocationCompletionService(locationCompletionListener);
    }

    @Override
    public void setLocation(String location) {
        super.setLocation(location);
        // Lookups start at three characters: "Bo" sends nothing, while "Bos" requests completions.
        if (location.length() >= 3) {
            _locationCompletionService.getLocations(_location);
        }
    }

    @Override
    public void search()
    {
        // The term and location travel as extras under fixed keys, "searchterm" and "location", to
        // the started activity.
        Map<String,String> extras = new HashMap<String,String>();
        extras.put("location",_location);
        extras.put("searchterm",_searchTerm);
        _activityStarter.nextActivity(extras, NameTicklerActionBarActivity.class);
    }

}
