/*
 * Shows the device call log as a tappable list beside a banner ad, and on Android M and later asks
 * for phone state permission first. onCreate builds a CallLogService and a presenter that uses the
 * host activity as its ActivityStarter. Each permission check may have the presenter read the log
 * synchronously and call back into updateCallLogData, which swaps in a new adaptor. Tapping a row
 * hands its phone tag to the presenter to start a phone search. The ad view is found in
 * onViewCreated, set up in onActivityCreated, refreshed on request and destroyed in onDestroy.
 */
package com.quabenix.android.search;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v13.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quabenix.android.R;
import com.quabenix.android.common.AdsListener;
import com.quabenix.android.common.InteliusAdsManager;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.BaseFragment;
import com.quabenix.android.framework.CallLogInterface;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.service.CallLogService;

public class CallLogSearchFragment extends BaseFragment
        implements CallLogInterface, AdapterView.OnItemClickListener, AdsListener {
    private OnFragmentInteractionListener mListener;
    private View _view;
    private InteliusAdsManager adsManager;
    private ListView _listView;
    private CallLogAdaptor _adaptor;
    private CallLogSearchPresenter _presenter;
    private static final String LOG_CATEGORY = "Call Log";
    private static final String ACTION_CALL_LOG_ITEM_TAPPED = "Call item tapped";
    private PublisherAdView mStickyAd;
    private View adLabel;

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment CallLogSearchFragment.
     */
    public static CallLogSearchFragment newInstance(String param1, String param2) {
        // param1 and param2 are not read, so the fragment always gets an empty arguments bundle.
        CallLogSearchFragment fragment = new CallLogSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallLogService service = new CallLogService(getContext());
        // The host activity must implement ActivityStarter or this cast throws.
        _presenter = new CallLogSearchPresenter((ActivityStarter)getActivity(), service, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _view =  inflater.inflate(R.layout.fragment_call_log_search, container, false);

        _listView = (ListView) _view.findViewById(R.id.listView);

        _listView.setOnItemClickListener(this);

        Button enableButton = (Button)_view.findViewById(R.id.enable_caller_id);
        enableButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The user grants the permission on the settings screen, and onResume re-checks it
                // on return.
                openSettings();
            }
        });

        // Runs only after _listView is assigned, because a granted permission loads the log at
        // once and updateCallLogData sets the adapter on that list. On first display the log is
        // read here and again in onResume.
        updateViewForPermissions();

        return _view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad views come from the inflated layout, so they exist before onActivityCreated
        // configures them.
        mStickyAd = (PublisherAdView) getView().findViewById(R.id.publisherAdViewContainer);
        adLabel = getView().findViewById(R.id.publisherAdViewLabel);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adsManager = new InteliusAdsManager(new UserInfo(requireContext()));
        adsManager.setupAds(mStickyAd);
        // The label copies whatever visibility setupAds left on the ad, so the two show and hide
        // together.
        adLabel.setVisibility(mStickyAd.getVisibility());
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(mStickyAd != null)
            mStickyAd.destroy();

    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-checks on every resume, so a permission granted in settings takes effect when the
        // user comes back and the list reloads from the current call log.
        updateViewForPermissions();
    }

    @Override
    public void updateCallLogData(CallLogItem[] callLogItems) {
        // A new adaptor is built for each data set because an adaptor's item array and row cache
        // cannot change.
        _adaptor = new CallLogAdaptor( getActivity(), callLogItems );
        _listView.setAdapter( _adaptor );
    }

    /**
     * Below Android M the permission is granted at install, so the log loads right away. From M on,
     * the banner shows until READ_PHONE_STATE is granted, and the log loads only once it is
     * granted.
     */
    private void updateViewForPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            LinearLayout callerIdDisabledLayout = (LinearLayout)_view.findViewById(R.id.caller_id_disabled);

            if (ActivityCompat.checkSelfPermission(this.getContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                callerIdDisabledLayout.setVisibility( View.VISIBLE);
            } else {
                callerIdDisabledLayout.setVisibility( View.INVISIBLE);
                _presenter.getContacts();
            }
        } else {
            _presenter.getContacts();
        }
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the uri only while a listener is set; onDetach clears it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the phone that the adaptor stored as the row's tag.
        String data = view.getTag().toString();
        // Restricted numbers are not searched, but the tap is still logged.
        if ( ! data.equalsIgnoreCase( CallLogService.RESTRICTED) ) {
            _presenter.searchPhone(data);
        }
        Logger.logEvent( LOG_CATEGORY, ACTION_CALL_LOG_ITEM_TAPPED );
    }

    public void openSettings() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the intent at this app's own details page in system settings.
        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        getActivity().startActivity(i);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * callback for remotely refreshing the ad.
     */
    @Override
    public void onRefreshAds() {
        // Does nothing while no ad view is held.
        if(mStickyAd != null) {
            adsManager.setupAds(mStickyAd);
            adLabel.setVisibility(mStickyAd.getVisibility());
        }
    }

}
