/*
 * Screen for searching people by name, with an optional location. Typing in either field pushes
 * the text into a NameSearchPresenter through text watchers, so the presenter, not the views,
 * holds the current term and location when a search runs. The search button and the keyboard
 * search key both check that the name is non-empty and then ask the presenter to search. The
 * fragment is also the presenter's location-completion listener, so lookups come back here to fill
 * the location drop-down. A list of past searches can refill both fields or be cleared, and a
 * sticky ad view is set up once the activity exists.
 */
package com.quabenix.android.search;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quabenix.android.R;
import com.quabenix.android.common.AdsListener;
import com.quabenix.android.common.INTOnTouchListener;
import com.quabenix.android.common.INTTextWatcher;
import com.quabenix.android.common.InteliusAdsManager;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.BaseFragment;
import com.quabenix.android.framework.FriendlyName;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.NamePresenter;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.history.HistoryItemAdaptor;
import com.quabenix.android.history.NameHistory;
import com.quabenix.android.service.ILocationCompletionListener;

public class NameSearchFragment extends BaseFragment implements ILocationCompletionListener, AdapterView.OnItemClickListener, AdsListener {

    private OnFragmentInteractionListener _listener;
    private NamePresenter _presenter;
    private NameHistory _nameHistory;
    private EditText _searchTermView;
    private AutoCompleteTextView _locationTextView;
    private EditText _nameBox;
    private ListView _listView;
    /**
     * Kept in step with the location field's focus by its focus listener; completions that arrive
     * while the field is unfocused replace the adapter without opening the drop-down.
     */
    private boolean _locationInputHasFocus = false;
    /**
     * Analytics category and actions passed to Logger.logEvent; searches are split by whether a
     * location was entered.
     */
    private static final String CATEGORY_NAME_HISTORY = "Name Search History";
    private final static String ACTION_SEARCH_WITH_LOCATION = "Search With Location";
    private final static String ACTION_SEARCH_NO_LOCATION = "Search No Location";
    private final static String ACTION_LOCATION_COMPLETION_TAPPED = "Location completion tapped";

    //ads
    private PublisherAdView mStickyAd;
    private InteliusAdsManager adsManager;
    private View adLabel;

    public NameSearchFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement ActivityStarter or this cast throws ClassCastException.
        // Passing this fragment as the completion listener routes location lookups back to
        // locationCompletionsReceived and locationCompletionFailure.
        _presenter = new NameSearchPresenter((ActivityStarter) getActivity(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // History rows carry a tag of the form term//location, e.g. "Smith//Boston, MA" gives the
        // term "Smith" and the location "Boston, MA"; a tag with no separator yields the whole tag
        // as the term and an empty location.
        String[] arr = view.getTag().toString().split("//");
        String searchTerm = arr[0];
        String location = "";
        if (arr.length > 1) {
            location = arr[1];
        }

        // A row whose term is the literal "Clear History" is the clear command rather than a past
        // search; after clearing, the adapter is rebuilt so the list shows the emptied history.
        if (searchTerm.equals("Clear History")) {
            Logger.logEvent(CATEGORY_NAME_HISTORY, "Clear History Tapped");
            _nameHistory.clearHistory();

            updateListAdaptor();
        } else {
            Logger.logEvent(CATEGORY_NAME_HISTORY, "History Item Selected");
            // Setting the text fires the fields' text watchers, which copy both values into the
            // presenter, so the next search uses the chosen entry.
            _searchTermView.setText(searchTerm);
            _locationTextView.setText(location);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the adapter on every resume makes the list show the history as it stands when
        // the fragment comes back.
        updateListAdaptor();
    }

    public void updateListAdaptor() {
        // _listView is null until onCreateView runs, so calls made before the view exists do
        // nothing.
        if (_listView != null) {
            // A fresh NameHistory is kept in _nameHistory and handed to the adapter, so the clear
            // action works on the same instance the list shows.
            _nameHistory = new NameHistory(getActivity());
            HistoryItemAdaptor hia = new HistoryItemAdaptor(getActivity(), _nameHistory);
            _listView.setAdapter(hia);
        }
    }

    private void searchTapped() {
        Logger.logEvent(FriendlyName.getName(LOG_TAG, getActivity()), "Search Tapped");

        Log.v(LOG_TAG, "search clicked for " + _nameBox.getText() + " at " + _locationTextView.getText());

        // An empty name blocks the search with a centred toast; the location may stay empty.
        if (_nameBox.getText().toString().length() < 1) {
            Toast t = Toast.makeText(getActivity().getBaseContext(), getString(R.string.name_not_be_empty), Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            t.show();
        } else {
            if (_locationTextView.getText().toString().length() > 0) {
                Logger.logEvent(FriendlyName.getName(LOG_TAG, getActivity()), ACTION_SEARCH_WITH_LOCATION);
            } else {
                Logger.logEvent(FriendlyName.getName(LOG_TAG, getActivity()), ACTION_SEARCH_NO_LOCATION);
            }

            // The presenter already holds the term and location from the text watchers, so nothing
            // is read from the views here.
            _presenter.search();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_name_search, container, false);

        // Wire up name search controls
        _nameBox = (EditText) rootView.findViewById(R.id.name_editText);
        // The history list is filled as soon as it exists; onResume fills it again.
        _listView = (ListView) rootView.findViewById(R.id.name_history);
        _listView.setOnItemClickListener(this);
        updateListAdaptor();

        // Wire up name search controls
        _searchTermView = (EditText) rootView.findViewById(R.id.name_editText);

        // Wire up the location autocomplete stuff
        _locationTextView = (AutoCompleteTextView) rootView.findViewById(R.id.location_autoCompleteTextView);

        // Picking a completion only logs and closes the drop-down; the widget itself places the
        // chosen text in the field.
        _locationTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.logEvent(FriendlyName.getName(LOG_TAG, getActivity()), ACTION_LOCATION_COMPLETION_TAPPED);
                _locationTextView.dismissDropDown();
            }
        });
        _locationTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                _locationInputHasFocus = hasFocus;
            }
        });

        // Wire up the search button
        ((Button) rootView.findViewById(R.id.search_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchTapped();
            }
        });

        // Wire up clickHandler for clearing out the contents of the name box
        Drawable x = getResources().getDrawable(android.R.drawable.ic_notification_clear_all);

        // Setup onTouch for all of the edit texts
        _nameBox.setOnTouchListener(new INTOnTouchListener(_nameBox, x));

        // handle text setting
        _nameBox.addTextChangedListener(new INTTextWatcher(_nameBox, x) {
            @Override
            public void afterTextChanged(Editable editable) {
                // Calling super keeps the base watcher's behaviour before the new term goes to the
                // presenter.
                super.afterTextChanged(editable);
                _presenter.setSearchTerm(_nameBox.getText().toString());
            }
        });

        _locationTextView.setOnTouchListener(new INTOnTouchListener(_locationTextView, x));
        _locationTextView.addTextChangedListener(new INTTextWatcher(_locationTextView, x) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Every location edit reaches the presenter, which starts a completion lookup once
                // the text is at least three characters long.
                _presenter.setLocation(_locationTextView.getText().toString());
            }
        });

        // when people hit search on the keyboard
        _locationTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and is consumed by returning
                // true; other actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTapped();
                    return true;
                }
                return false;
            }
        });


        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad view and its label are found here, once the view exists, because
        // onActivityCreated uses them and runs later in the lifecycle.
        mStickyAd = getView().findViewById(R.id.publisherAdViewContainer); // ads

        adLabel = getView().findViewById(R.id.publisherAdViewLabel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // requireContext gives the ads manager a context that cannot be null at this point.
        adsManager = new InteliusAdsManager(new UserInfo(requireContext()));
        adsManager.setupAds(mStickyAd);

        // The label copies the ad view's visibility after setup, so it is hidden whenever the ad
        // is.
        adLabel.setVisibility(mStickyAd.getVisibility());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewCreated ran; destroy releases
        // the ad view's resources.
        if (mStickyAd != null) {
            mStickyAd.destroy();
        }
    }

    public void onButtonPressed(Uri uri) {
        // The URI is forwarded only while a listener is set; onDetach clears it.
        if (_listener != null) {
            _listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _listener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    @Override
    public void locationCompletionsReceived(String[] locations) {
        // Any exception while filling the drop-down, including one from a null array, is logged
        // and not thrown out of the completion callback.
        try {
            for (String l : locations) {
                Log.v(LOG_TAG, "locations: " + l);
            }
            // Each result replaces the adapter with a new ArrayAdapter, so earlier completions are
            // dropped.
            _locationTextView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.intelius_autocomplete_view, locations));
            if (_locationInputHasFocus) {
                _locationTextView.showDropDown();
            }
        } catch (Exception e) {
            Logger.logException("locationCompletionsReceived", e);
        }
    }

    @Override
    public void locationCompletionFailure(Error error) {
        // Failures are only logged; the drop-down keeps whatever adapter it had.
        Log.d(LOG_TAG, "Completion error: " + error.toString());
    }

    @Override
    public void onRefreshAds() {
        // Reruns ad setup on refresh and resyncs the label; skipped when the ad view was never
        // found.
        if (mStickyAd != null) {
            adsManager.setupAds(mStickyAd);
            adLabel.setVisibility(mStickyAd.getVisibility());
        }
    }
}
