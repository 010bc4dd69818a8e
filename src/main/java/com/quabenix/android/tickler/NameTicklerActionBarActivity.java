/*
 * Screen that shows the results of a name search as a list. onCreate reads location and searchterm
 * from the intent extras, builds a NameSearchTicklerPresenter with this activity as both its
 * starter and its responder, and starts the search. The presenter answers through onProfilesReady
 * or showError. onProfilesReady fills the count label and a TicklerAdaptor whose extra rows are a
 * feedback cell and an inline ad. Tapping a profile row passes that row's tag and item back to the
 * presenter's viewProfile. Both ad views are set up in onStart and destroyed in onDestroy.
 */
package com.quabenix.android.tickler;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quabenix.android.R;
import com.quabenix.android.common.InteliusAdsManager;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.emptyresults.EmptyResultsFragment;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.FriendlyName;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.history.NameHistory;

public class NameTicklerActionBarActivity extends TicklerActionBarActivity implements
        AdapterView.OnItemClickListener, OnProfilesReady, EmptyResultsFragment.OnFragmentInteractionListener {

    private String location = "";
    private String searchTerm = "";
    /**
     * This holds the last array delivered to onProfilesReady. onItemClick indexes into it by list
     * position, so it must match the adaptor's profile rows.
     */
    private TicklerItem[] profiles;
    private ListView _listView;
    private ProgressBar _progressBar;

    private InteliusAdsManager adsManager;
    //Sticky bottom ad
    private PublisherAdView stickyBottomAd;
    private View adLabel;
    //Ads within recycleView like last item
    private PublisherAdView bottomLastItemAd;
    /**
     * These inline ad views stay null until createItemAd runs from onProfilesReady, which is why
     * onStart and onDestroy test them before use.
     */
    private View adsContainer;
    private View bottomLastItemAdLabelView;

    private static final String ACTION_PROFILE_TAPPED = "Profile tapped";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tickler_name);

        Bundle extras = getIntent().getExtras();
        // location is later compared with the empty string to decide whether " in " plus the
        // location goes on the label.
        location = extras.getString("location");
        searchTerm = extras.getString("searchterm");

        // This activity is passed twice, as the ActivityStarter used for navigation and as the
        // OnProfilesReady that receives results.
        _presenter = new NameSearchTicklerPresenter(this, this, searchTerm, location, new NameHistory(this), new AppInfo(this), new UserInfo(this));

        _listView = (ListView) findViewById(R.id.name_tickler_listView);
        _progressBar = (ProgressBar) findViewById(R.id.progressBar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        EmptyResultsFragment emptyResults = (EmptyResultsFragment) getFragmentManager().findFragmentById(R.id.empty_results);

        // The empty results fragment may be missing from the layout; when present it starts
        // hidden, and a zero-result search shows a dialog instead.
        if(emptyResults != null) {
            getFragmentManager().beginTransaction().hide(emptyResults).commit();
        }
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_activity_tickler);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The search starts here, before the sticky ad views are looked up and the ads manager is
        // created below.
        _presenter.search();
        //Sticky AD
        stickyBottomAd = (PublisherAdView) findViewById(R.id.publisherAdViewContainer);
        adLabel = (View) findViewById(R.id.publisherAdViewLabel);
        adsManager = new InteliusAdsManager(new UserInfo(this));

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (null != stickyBottomAd) {
            adsManager.setupAds(stickyBottomAd);
            // The label copies whatever visibility setupAds left on the ad, so it appears only
            // alongside a visible ad.
            adLabel.setVisibility(stickyBottomAd.getVisibility());
        }
        // bottomLastItemAd exists only after results arrive, so this branch is skipped on the
        // first start. On later starts, for example after returning from a profile, the inline ad
        // is set up again.
        if (null != bottomLastItemAd) {
            adsManager.setupAds(bottomLastItemAd);
            if (null != bottomLastItemAdLabelView) {
                bottomLastItemAdLabelView.setVisibility(bottomLastItemAd.getVisibility());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tickler, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void hideProgressBar() {
        _progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(Error error) {
        hideProgressBar();
        super.showError(error);
    }

    @Override
    public void onProfilesReady(TicklerItem[] profiles) {
        this.profiles = profiles;
        int totalProfiles = profiles.length;
        TextView profileCountTextView = (TextView) findViewById(R.id.textView);

        String resultsNumberLabelText = totalProfiles + " Results for " + searchTerm;

        // Above 31 results the label reads as a partial list. For example, 40 profiles for Ann Lee
        // gives "First 40 results for Ann Lee", while 31 gives "31 Results for Ann Lee".
        if(totalProfiles > 31){
            resultsNumberLabelText = "First "+totalProfiles + " results for " + searchTerm;
        }

        // A non-empty location is appended, so "3 Results for Ann Lee" becomes "3 Results for Ann
        // Lee in Seattle".
        if (!location.equals("")) {
            resultsNumberLabelText = resultsNumberLabelText + " in " + location;
        }

        profileCountTextView.setText(resultsNumberLabelText);

        hideProgressBar();

        // Each call builds a new feedback cell and a new ad row, and TicklerAdaptor appends them
        // after the profile rows.
        TicklerAdaptor adaptor = new TicklerAdaptor(this, profiles, createFeedbackCell(), createItemAd());

        _listView.setAdapter(adaptor);
        _listView.setOnItemClickListener(this);
        // With zero profiles the list holds only the extra rows. A dialog with no cancel button
        // then reports no results, and its OK code is overridden with the activityError integer.
        if(profiles!=null && profiles.length<1){
            InteliusDialogueModel model = new InteliusDialogueModel();
            model.title = this.getResources().getString(R.string.no_result);
            model.message = this.getResources().getString(R.string.no_result_detail);
            model.overrideOkCode = this.getResources().getInteger(R.integer.activityError);
            model.hasCancel=false;
            showMessage(model);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logEvent(FriendlyName.getName(LOG_TAG, this), ACTION_PROFILE_TAPPED);

        // Only positions below profiles.length are profile rows. With 5 profiles, positions 0 to 4
        // open a profile, while 5 and 6 (feedback and ad) do nothing here.
        if (position <= profiles.length - 1) {
            // TicklerAdaptor sets each profile row's tag to the item's _profileid, so the tag is
            // the id to open.
            String profileId = view.getTag().toString();
            _presenter.viewProfile(profileId, profiles[position]);
        }
    }

    private View createItemAd() {
        // The ad row's views are kept in fields so that onStart can set the ad up again and
        // onDestroy can release it.
        adsContainer = LayoutInflater.from(this).inflate(R.layout.item_name_ad, null);
        bottomLastItemAd = (PublisherAdView) adsContainer.findViewById(R.id.publisherItemAdView);
        bottomLastItemAdLabelView = (View) adsContainer.findViewById(R.id.adLabelView);
        adsManager.setupAds(bottomLastItemAd);
        bottomLastItemAdLabelView.setVisibility(bottomLastItemAd.getVisibility());
        return adsContainer;
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad views are released when the screen goes, but only if they were ever created.
        if (null != stickyBottomAd) {
            stickyBottomAd.destroy();
        }
        if (null != bottomLastItemAd) {
            bottomLastItemAd.destroy();
        }

    }
}
