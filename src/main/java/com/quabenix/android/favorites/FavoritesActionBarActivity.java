/*
 * Favorites listing that keeps its empty state in its own layout views and runs three ad slots: a
 * sticky ad, an ad row inflated once and appended to the list, and an ad inside the empty view.
 * isListViewAdLoaded records whether setupAds reported success for the list ad, so the list ad is
 * set up only while that flag is false. showEmptyView destroys the list ad and clears the flag.
 */
package com.quabenix.android.favorites;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quabenix.android.R;
import com.quabenix.android.common.InteliusAdsManager;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;

public class FavoritesActionBarActivity extends AddressbookActionBarActivity {

  private PublisherAdView stickyAd;
  private PublisherAdView bottomLastItemAd;
  private View stickyAdLabel;
  private InteliusAdsManager adsManager;
  private PublisherAdView noEmptyListBottomItemAd;
  private View lastItemAdContainer;
  private View adLabelView;
  private boolean isListViewAdLoaded;

  public FavoritesActionBarActivity() {
    isListViewAdLoaded = false;
  }

  @Override
  protected AddressBookPresenter getPresenter() {
    return new FavoritesPresenter(this, this, new AppInfo(this), new UserInfo(this));
  }

  /**
   * Runs inside super.onCreate, before this class's ad fields are assigned. It writes the empty
   * message and icon straight into views found by id.
   */
  @Override
  void initEmptyScreen() {
    ((TextView) findViewById(R.id.empty_result_message_textView)).setText(getString(R.string.empty_favorites_message));
    ImageView icon = ((ImageView) findViewById(R.id.empty_result_icon_imageView));
    icon.setImageResource(R.drawable.ico_favorites_zero);
  }

  @Override
  public String getHeaderText(int numberOfResults) {
    // For example, 3 gives "3 Favorite(s) Listed".
    return numberOfResults + " Favorite(s) Listed";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    stickyAd = (PublisherAdView) findViewById(R.id.publisherAdViewContainer);
    stickyAdLabel = findViewById(R.id.publisherAdViewLabel);
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated once without a parent; this same container is handed back for every non-empty
    // result.
    lastItemAdContainer = inflater.inflate(R.layout.item_favorite_ad, null);
    adLabelView = lastItemAdContainer.findViewById(R.id.adLabelView);
    bottomLastItemAd = (PublisherAdView) lastItemAdContainer.findViewById(R.id.publisherItemAdView);
    adsManager = new InteliusAdsManager(new UserInfo(this));
    // Hides the fragment from the shared layout, since this screen uses its own empty view
    // instead.
    getFragmentManager().beginTransaction().hide(emptyResultsFragment).commit();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (stickyAd != null) {
      adsManager.setupAds(stickyAd);
      stickyAdLabel.setVisibility(stickyAd.getVisibility());
    }
    // onStart runs before onResume starts a load, so the list ad is normally set up here and
    // getLastItemAdView then skips the setup.
    if (bottomLastItemAd != null && !isListViewAdLoaded) {
      isListViewAdLoaded = adsManager.setupAds(bottomLastItemAd);
      adLabelView.setVisibility(bottomLastItemAd.getVisibility());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // All three ads are destroyed with the screen; the empty-view ad only if it was ever found.
    if (stickyAd != null) {
      stickyAd.destroy();
    }
    if (bottomLastItemAd != null) {
      bottomLastItemAd.destroy();
    }
    if (noEmptyListBottomItemAd != null) {
      noEmptyListBottomItemAd.destroy();
    }
  }

  @Override
  public void onFragmentInteraction(Uri uri) {

  }

  @Override
  protected View getLastItemAdView() {
    // Sets the list ad up if it is not yet loaded; either way the same inflated container is
    // returned.
    if (!isListViewAdLoaded) {
      isListViewAdLoaded = adsManager.setupAds(bottomLastItemAd);
      adLabelView.setVisibility(bottomLastItemAd.getVisibility());
      return lastItemAdContainer;
    } else {
      return lastItemAdContainer;
    }
  }

  @Override
  void showEmptyView() {
    // When the list is empty, the list-item ad is destroyed and the ad inside the empty view is
    // set up instead. A refilled list then sets the list-item ad up again.
    if (bottomLastItemAd != null) {
      bottomLastItemAd.destroy();
      isListViewAdLoaded = false;
    }
    findViewById(R.id.noFavoriteProfilesView).setVisibility(View.VISIBLE);
    // The empty-view ad is looked up again and set up on every call.
    noEmptyListBottomItemAd = (PublisherAdView) findViewById(R.id.publisherItemAdViewLastItem);
    if (noEmptyListBottomItemAd != null) {
      adsManager.setupAds(noEmptyListBottomItemAd);
    }
    View v = findViewById(R.id.publisherItemAdLabel);
    if (v != null) {
      v.setVisibility(noEmptyListBottomItemAd.getVisibility());
    }
  }

  @Override
  void hideEmptyView() {
    // Destroys the empty-view ad and hides it with its label. During super.onCreate this field is
    // still null, so at that point only the container is hidden.
    if (noEmptyListBottomItemAd != null) {
      noEmptyListBottomItemAd.destroy();
    }
    View v = findViewById(R.id.publisherItemAdLabel);
    if (v != null) {
      v.setVisibility(View.GONE);
    }
    if (noEmptyListBottomItemAd != null) {
      noEmptyListBottomItemAd.setVisibility(View.GONE);
    }
    findViewById(R.id.noFavoriteProfilesView).setVisibility(View.GONE);
  }

  @Override
  protected int getActivityTitle() {
    return R.string.title_activity_favorites;
  }
}
