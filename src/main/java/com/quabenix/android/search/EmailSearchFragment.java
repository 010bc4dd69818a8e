/*
 * Takes an email address from a text box, lists past searches below it, and hands the search to an
 * EmailSearchPresenter built in onCreate. Every edit to the box is pushed to the presenter through
 * a text watcher, so the search button only has to call Search. The history list is rebuilt from
 * EmailHistory in onCreateView and on each resume. Tapping an entry either clears the history or
 * copies the entry into the box.
 */
package com.quabenix.android.search;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.quabenix.android.R;
import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.BaseFragment;
import com.quabenix.android.framework.EmailPresenter;
import com.quabenix.android.framework.FriendlyName;
import com.quabenix.android.framework.IMessenger;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.history.EmailHistory;
import com.quabenix.android.history.HistoryItemAdaptor;

public class EmailSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private EmailPresenter _presenter;
    private EditText _emailBox;
    private OnFragmentInteractionListener mListener;
    private EmailHistory _emailHistory;
    private ListView _listView;
    private static final String LOG_CATEGORY_EMAIL_HISTORY = "Email Search History";

    public EmailSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment EmailSearchFragment.
     */
    public static EmailSearchFragment newInstance(String param1, String param2) {
        EmailSearchFragment fragment = new EmailSearchFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts throw unless the host activity implements ActivityStarter and IMessenger.
        _presenter = new EmailSearchPresenter((ActivityStarter)getActivity(), (IMessenger)getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String data = view.getTag().toString();
        // Only the part before the first "//" is used: a tag "x//y" gives "x", and a tag without
        // "//" is used whole.
        String[] values = data.split( "//" );
        data = values[0];

        // The clear entry is recognised by its text, and the list is then rebuilt from the emptied
        // history.
        if ( data.equals( "Clear History" ) ) {
            Logger.logEvent( LOG_CATEGORY_EMAIL_HISTORY, "Clear History Tapped" );
            // clear the history
            _emailHistory.clearHistory();
            updateListAdaptor();
        } else {
            Logger.logEvent( LOG_CATEGORY_EMAIL_HISTORY, "History Item Selected" );
            // Setting the text fires the watcher, so the presenter's term follows the chosen
            // entry.
            _emailBox.setText( data );
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        updateListAdaptor();
    }

    public void updateListAdaptor() {
        // Does nothing before onCreateView has found the list. Each call reloads the history, so
        // entries saved elsewhere show up.
        if ( _listView != null ) {
            _emailHistory = new EmailHistory( getActivity() );
            _listView.setAdapter( new HistoryItemAdaptor( getActivity(), _emailHistory ) );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_email_search, container, false);
        Button b = (Button) view.findViewById(R.id.email_search_button);
        _emailBox = (EditText) view.findViewById(R.id.email_editText);
        _listView = (ListView) view.findViewById(R.id.email_history);
        _listView.setOnItemClickListener(this);

        updateListAdaptor();
        
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.logEvent( FriendlyName.getName( LOG_TAG, getActivity() ), "Search Tapped" );
                Log.v(LOG_TAG, "Search clicked for " + _emailBox.getText());
                // Search uses the term the watcher last pushed rather than reading the box.
                _presenter.Search();
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // Pushes the whole current text after each change, keeping the presenter's term
                // equal to the box.
                _presenter.setEmailTerm( _emailBox.getText().toString() );
            }
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,int arg3) {}
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,int arg3) {
            }
        };

        _emailBox.addTextChangedListener(watcher);

        // clear the box
        Button clearButton = (Button) view.findViewById(R.id.email_editText_clear);
        clearButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing also fires the watcher, so the presenter's term becomes empty.
                _emailBox.setText("");
            }
        });

        return view;
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the uri only while a listener is set; onDetach clears it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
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
}
