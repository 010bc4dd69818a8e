/*
 * Base screen that lists a user's address-book profiles from a presenter supplied by a subclass,
 * and opens the one that is tapped. onCreate binds the layout's views and the empty-results
 * fragment; onResume starts a fresh load with the progress bar showing; onProfilesReady or
 * showError ends that load. Subclasses decide the title, the header text, the empty-state view and
 * an optional ad row placed at the end of the list.
 */
package com.quabenix.android.favorites;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenix.android.R;
import com.quabenix.android.emptyresults.EmptyResultsFragment;
import com.quabenix.android.framework.BaseActionBarActivity;
import com.quabenix.android.phone.PurchasedPhoneTicklerItem;
import com.quabenix.android.tickler.OnProfilesReady;
import com.quabenix.android.tickler.TicklerAdaptor;
import com.quabenix.android.tickler.TicklerItem;

/**
 * An activity that shows a list of people on a short list for the user to select from and
 * navigate into a predetermined activity.
 */
public abstract class AddressbookActionBarActivity extends BaseActionBarActivity
    implements AdapterView.OnItemClickListener, OnProfilesReady, EmptyResultsFragment.OnFragmentInteractionListener {

  private ListView listView;
  /**
   * Holds the last delivered items so that onItemClick can look up the tapped row by its position.
   * It stays null until the first result arrives.
   */
  private TicklerItem[] profiles;
  protected EmptyResultsFragment emptyResultsFragment;
  private ProgressBar progressBar;
  private TextView resultBarText;
  private AddressBookPresenter presenter;
  abstract void initEmptyScreen();

  protected abstract int getActivityTitle();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_tickler);
    // The presenter is made before the views are bound. initEmptyScreen runs only after
    // emptyResultsFragment has been found, because a subclass may use it.
    this.presenter = getPresenter();
    listView = (ListView) this.findViewById(R.id.name_tickler_listView);
    progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
    resultBarText = (TextView) this.findViewById(R.id.textView);
    emptyResultsFragment = (EmptyResultsFragment) getFragmentManager().findFragmentById(R.id.empty_results);
    initEmptyScreen();
    // Starts with the empty state hidden; it is shown only once a load returns no items.
    hideEmptyView();

    Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
    if (mToolbar != null) {
      mToolbar.setTitle(getActivityTitle());
      setSupportActionBar(mToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  protected abstract AddressBookPresenter getPresenter();


  @Override
  protected void onResume() {
    super.onResume();
    // Reloads each time the screen resumes. The progress bar stays visible until onProfilesReady
    // or showError hides it.
    presenter.findAddressbookItems();
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_tickler, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here; the Home/Up button goes back.
    int id = item.getItemId();

    switch (id) {
      // Settings is consumed without doing anything, and Up acts like the Back key.
      case R.id.action_settings:
        return true;
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  public void hideProgressBar() {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showError(Error err) {
    hideProgressBar();

    // Shows the error's localized message as a long toast centred on the screen.
    String errorTxt = err.getLocalizedMessage();
    Toast toast = Toast.makeText(getBaseContext(), errorTxt, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
    toast.show();
  }

  @Override
  public void onProfilesReady(TicklerItem[] ticklerItems) {
    hideProgressBar();
    this.profiles = ticklerItems;
    TicklerAdaptor adapter;
    // Null and empty results take the same path: the adapter gets no ad row, the header and list
    // are hidden, and the subclass shows its empty view. Otherwise the header shows the subclass's
    // text for the count, for example its text for 3 when three items arrive.
    if (ticklerItems == null || ticklerItems.length < 1) {
      adapter = new TicklerAdaptor(this, ticklerItems, null, null);
      resultBarText.setVisibility(View.GONE);
      listView.setVisibility(View.GONE);
      showEmptyView();
    } else {
      adapter = new TicklerAdaptor(this, ticklerItems, null, getLastItemAdView());
      resultBarText.setText(getHeaderText(ticklerItems.length));
      listView.setVisibility(View.VISIBLE);
      resultBarText.setVisibility(View.VISIBLE);
      hideEmptyView();
    }
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
  }
  public abstract String getHeaderText(int numberOfResults);

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    // A purchased phone item opens by its phone number and is skipped when that number is null.
    // Any other row opens by the profile id stored in the clicked view's tag.
    if (profiles[position] instanceof PurchasedPhoneTicklerItem) {
      String phoneNumber = ((PurchasedPhoneTicklerItem) profiles[position]).getPhoneNumber();
      if (phoneNumber != null) {
        presenter.viewPhoneNumber(phoneNumber);
      }
    } else {
      String profileId = view.getTag().toString();
      presenter.viewProfile(profileId, profiles[position]);
    }
  }

  abstract void showEmptyView();

  abstract void hideEmptyView();

  protected abstract View getLastItemAdView();
}
