/*
 * Runs an address detail lookup and turns the response into calls on PropertyDetailInterface.
 * search packs the inputs into an AddressSearchPack and starts an AddressDetailSearchService with
 * this presenter as its callback, so the service later invokes success or error. The same object
 * listens for clicks on neighbor rows, where the profile ID tag decides which profile screen
 * opens.
 */
package com.quabenix.android.property;

import android.util.Log;
import android.view.View;

import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.BaseISearchPresenter;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.profile.ProfileActionBarActivity;
import com.quabenix.android.service.AddressDetailSearchService;
import com.quabenix.android.service.AddressSearchPack;
import com.quabenix.android.service.client.DetailedProperties;
import com.quabenix.android.service.client.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PropertyDetailPresenter extends BaseISearchPresenter implements
    View.OnClickListener {
  private static final String LOG_TAG = PropertyDetailPresenter.class.getSimpleName();
  private PropertyDetailInterface _propertyActivity;

  public PropertyDetailPresenter(PropertyDetailInterface propertyActivity,
      ActivityStarter activityStarter,
      AppInfoProvider appInfoProvider,
      UserInfoProvider userInfoProvider) {
    super(activityStarter, userInfoProvider, appInfoProvider);
    _propertyActivity = propertyActivity;
  }

  public void search(String houseNumber, String street, String city, String state, String profileId, String addressId) {
    AddressSearchPack searchPack = new AddressSearchPack(houseNumber, street, city, state, profileId, addressId);

    (new AddressDetailSearchService(searchPack, this, _appInfoProvider, _userInfoProvider)).search();
  }

  @Override
  public void success(Response response) {
    // Called before the response is inspected, so the progress bar is already hidden even when a
    // null properties object leads to NoDetail.
    _propertyActivity.Success();
    DetailedProperties properties = response.properties;
    if (properties == null) {
      Log.e(LOG_TAG, "no properties object in response");
      _propertyActivity.NoDetail();
      return;
    }

    Log.i(LOG_TAG, "processing property info");
    // Stays true until some section is sent; e.g. a property with only OwnerNameB and no neighbors
    // sends one owner and skips NoDetail, while one with no owner or market fields and an empty
    // neighbors array ends in NoDetail.
    boolean error = true;
    if (properties.property != null) {
      // owners
      ArrayList<String> owners = new ArrayList<String>();
      if (properties.property.OwnerNameA != null) {
        owners.add(properties.property.OwnerNameA);
      }

      if (properties.property.OwnerNameB != null) {
        owners.add(properties.property.OwnerNameB);
      }

      if (owners.size() > 0) {
        error = false;
        _propertyActivity.addOwners(owners);
      }

      // market value
      if (properties.property.TaxYear != null || properties.property.TaxAmount != null || 
          properties.property.MktLandValue != null || properties.property.MktTotalValue != null) {
        // The market section is sent when at least one of the four fields is set, and the view
        // drops rows for the null ones.
        error = false;
        _propertyActivity.addMarketValue(properties.property.TaxYear,
                                         properties.property.TaxAmount,
                                         properties.property.MktLandValue,
                                         properties.property.MktTotalValue);
      }
    }

    // neighborhood
    if (properties.neighbors != null && properties.neighbors.length > 0) {
      // Neighbors are sent even when properties.property is null.
      _propertyActivity.addNeighborhoodInfo(properties.neighbors);
      error = false;
    }

    if (error) {
      _propertyActivity.NoDetail();
    }
  }

  @Override
  public void error(Error error) {
    Log.e(LOG_TAG, "error retrieving address details: " + error.getMessage());
    // Only a string resource ID reaches the view; the error's message goes to the log alone.
    _propertyActivity.Error(R.string.error_getting_address_details);
  }

  @Override
  public void onClick(View view) {
    String profileId = (String)view.getTag(R.id.tag_profile_id);
    // A view lacking the tag is logged and ignored.
    if (profileId == null) {
      Log.e(LOG_TAG, "tapped view not tagged with profile ID");
      return;
    }

    Map<String, String> params = new HashMap<String, String>();
    // The profile ID is passed under the key "profileid" to ProfileActionBarActivity through the
    // view's nextActivity.
    params.put( "profileid", profileId );
    getView().nextActivity(params, ProfileActionBarActivity.class);
  }
}
