/*
 * Screen that lists people found for an email address. onCreate reads the term from the intent,
 * creates an EmailSearchTicklerPresenter and starts the search, which calls back into showProfiles
 * or showError. showProfiles fills the list, sets a count header, records the search in
 * EmailHistory and shows a no-result dialog when nothing came back; tapping a row opens that
 * profile through the presenter.
 */
package com.quabenix.android.tickler;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.FriendlyName;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.history.EmailHistory;

public class EmailTicklerActionBarActivity extends TicklerActionBarActivity implements AdapterView.OnItemClickListener, TicklerActivityInterface {
	private  ListView _listView;
	private ProgressBar _progressBar;
	/**
	 * Items from the last showProfiles call, indexed by list position in onItemClick.
	 */
	private TicklerItem[] profiles;
	private static final String ACTION_EMAIL_PROFILE_TAPPED = "Email profile tapped";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_tickler);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; if emailTerm is absent the search term is null.
		String emailTerm = extras.getString("emailTerm");
		_presenter = new EmailSearchTicklerPresenter(this,this, emailTerm, new AppInfo(getBaseContext()), new UserInfo(getBaseContext()));
		_listView = (ListView) findViewById(R.id.email_tickler_listView);


		_progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Set the support Toolbar to act as the activity's action bar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle(R.string.title_activity_email_tickler);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// The search starts only after the list and progress bar are looked up, since its
		// callbacks use both.
		_presenter.search();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_email_tickler, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void hideProgressBar(){
		_progressBar.setVisibility(View.GONE);
	}

	@Override
	public void showError(Error error){
		hideProgressBar();
		super.showError(error);
	}

	@Override
	public void showProfiles(TicklerItem[] profiles, String emailTerm) {
		this.profiles = profiles;
	    // Above 31 results the header reads as a partial list: 32 items give "First 32 results
	    // for" the term, while 5 give "5 Results for" it.
	    int profileCount = profiles.length;
		TextView text = (TextView) findViewById(R.id.textView);
		String newText =  profileCount + " Results for " + emailTerm;
		if (profileCount > 31)
		  newText = "First " + profileCount + " results for " + emailTerm;
		text.setText(newText);
		hideProgressBar();

		// Every shown search is stored in email history with its result count, zero included.
		EmailHistory history = new EmailHistory(this);
		history.addHistory(emailTerm, profiles.length);

		TicklerAdaptor adaptor = new TicklerAdaptor(this, profiles,createFeedbackCell(),null);

		_listView.setAdapter(adaptor);

		_listView.setOnItemClickListener(this);
		// if no results are returned show a message
		if(profiles != null && profiles.length < 1){
			// With zero items, a no-result dialog is shown without a cancel button; its OK result
			// code comes from the activityError integer resource.
			InteliusDialogueModel model = new InteliusDialogueModel();
			model.title = getResources().getString(R.string.no_result);
			model.message = getResources().getString(R.string.no_result_detail);
			model.overrideOkCode = getResources().getInteger(R.integer.activityError);
			model.hasCancel = false;
			showMessage(model);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Logger.logEvent(FriendlyName.getName(LOG_TAG,this), ACTION_EMAIL_PROFILE_TAPPED);
		// The row view must carry a tag, as toString is called on it; the item passed along is
		// taken from profiles at the same position.
		String profileId = view.getTag().toString();
		_presenter.viewProfile(profileId,profiles[position]);

	}
}
