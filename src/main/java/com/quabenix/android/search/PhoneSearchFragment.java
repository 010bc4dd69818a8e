/*
 * Screen for searching by phone number. The input is capped in length, passes through a phone text
 * watcher, and can be prefilled from the fragment's arguments. The search button and the keyboard
 * search key both pass the raw text to a PhoneSearchPresenter, which checks it and opens results.
 * A list of past numbers can refill the field or be cleared, and a sticky ad view is set up once
 * the activity exists.
 */
package com.quabenix.android.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quabenix.android.R;
import com.quabenix.android.common.AdsListener;
import com.quabenix.android.common.INTOnTouchListener;
import com.quabenix.android.common.INTPhoneTextWatcher;
import com.quabenix.android.common.InteliusAdsManager;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.BaseFragment;
import com.quabenix.android.framework.FriendlyName;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.history.HistoryItemAdaptor;
import com.quabenix.android.history.PhoneHistory;

public class PhoneSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdsListener {
    private static final String LOG_TAG = PhoneSearchFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores text that onCreateView puts into the phone
     * field.
     */
    private static final String ARG_SEARCH_CONTENT = "searchContent";
    private static final String CATEGORY_PHONE_HISTORY = "Phone Search History";
    /**
     * This caps the field at 16 characters, which is the length of an eleven-digit number written
     * as "1 (XXX) XXX-XXXX".
     */
    private static final InputFilter[] _inputFilters = {new InputFilter.LengthFilter(16)};
    private EditText _phoneInput;
    private View _rootView;
    private ListView _listView;
    private PhoneHistory _phoneHistory;

    //ads
    private PublisherAdView mStickyAd;
    private InteliusAdsManager adsManager;
    private View adLabel;

    PhoneSearchPresenter _presenter;

    public PhoneSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param searchContent Parameter 1.
     * @return A new instance of fragment PhoneSearchFragment.
     */
    public static PhoneSearchFragment newInstance(String searchContent) {
        PhoneSearchFragment fragment = new PhoneSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_CONTENT, searchContent);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement both ActivityStarter and IMessenger or these casts
        // throw ClassCastException; validation messages are shown through the activity.
        _presenter = new PhoneSearchPresenter(((ActivityStarter) getActivity()), (IMessenger) getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the part of the row's tag before "//" is used; a tag without the separator is taken
        // whole.
        String searchTerm = view.getTag().toString().split("//")[0];
        if (searchTerm.equals("Clear History")) {
            Logger.logEvent(CATEGORY_PHONE_HISTORY, "Clear History Tapped");
            // Clearing uses the same PhoneHistory instance the adapter was built from, then the
            // list is rebuilt to show the empty history.
            _phoneHistory.clearHistory();

            updateListAdaptor();
        } else {
            // Setting the text fires the field's text watcher just as typing would.
            _phoneInput.setText(searchTerm);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateListAdaptor();
    }

    public void updateListAdaptor() {
        // _listView is null before onCreateView, so early calls do nothing.
        if (_listView != null) {
            _phoneHistory = new PhoneHistory(getActivity());
            HistoryItemAdaptor hia = new HistoryItemAdaptor(getActivity(), _phoneHistory);
            _listView.setAdapter(hia);
        }
    }

    // Wire up the Search button
    private void searchTapped() {
        Log.v(LOG_TAG, "Search clicked for " + _phoneInput.getText());
        Logger.logEvent(FriendlyName.getName(LOG_TAG, getActivity()), "Search Tapped");
        // The raw field text, formatting included, is sent; the presenter strips non-digits before
        // checking it.
        _presenter.Search(_phoneInput.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _rootView = inflater.inflate(R.layout.fragment_phone_search, container, false);

        _phoneInput = (EditText) _rootView.findViewById(R.id.phone_input);
        // Filters are set before any text is placed, so the prefilled argument is capped too.
        _phoneInput.setFilters(_inputFilters);
        _listView = (ListView) _rootView.findViewById(R.id.phone_history);
        _listView.setOnItemClickListener(this);
        updateListAdaptor();

        // Wire up clickHandler for clearing out the contents of the phone box
        Drawable x = getResources().getDrawable(android.R.drawable.ic_notification_clear_all);

        // The watcher is attached before the arguments are applied, so prefilled text passes
        // through it like typed text.
        _phoneInput.addTextChangedListener(new INTPhoneTextWatcher(_phoneInput, x));
        _phoneInput.setOnTouchListener(new INTOnTouchListener(_phoneInput, x));

        if (getArguments() != null) {
            _phoneInput.setText(getArguments().getString(ARG_SEARCH_CONTENT));
        }

        _phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTapped();
                    return true;
                }
                return false;
            }
        });

        // Wire up the phone search button
        ((Button) _rootView.findViewById(R.id.phone_search_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchTapped();
            }
        });

        return _rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found here, once the view exists, because onActivityCreated runs later and sets up this
        // ad.
        mStickyAd = getView().findViewById(R.id.publisherAdViewContainer); // ads

        adLabel = getView().findViewById(R.id.publisherAdViewLabel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adsManager = new InteliusAdsManager(new UserInfo(requireContext()));
        adsManager.setupAds(mStickyAd);

        // The label copies the ad view's visibility, so it is hidden whenever the ad is.
        adLabel.setVisibility(mStickyAd.getVisibility());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped if the view was never created; destroy releases the ad view's resources.
        if (mStickyAd != null) {
            mStickyAd.destroy();
        }
    }

    @Override
    public void onRefreshAds() {
        // Reruns ad setup on refresh and resyncs the label, but only when the ad view was found.
        if (mStickyAd != null) {
            adsManager.setupAds(mStickyAd);
            adLabel.setVisibility(mStickyAd.getVisibility());
        }
    }
}
