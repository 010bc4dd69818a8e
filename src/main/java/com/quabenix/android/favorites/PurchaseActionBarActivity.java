/*
 * Purchases listing that shows its empty state through the shared EmptyResultsFragment and puts no
 * ad row in the list.
 */
package com.quabenix.android.favorites;

import android.net.Uri;
import android.view.View;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;

public class PurchaseActionBarActivity extends AddressbookActionBarActivity {

  @Override
  protected AddressBookPresenter getPresenter() {
    return new PurchasesPresenter(this, this, new AppInfo(this), new UserInfo(this));
  }

  @Override
  void initEmptyScreen() {
    // Runs in super.onCreate after the fragment has been looked up, and sets the purchase-specific
    // message and icon.
    emptyResultsFragment.setMessage(getString(R.string.empty_purchase_message));
    emptyResultsFragment.setIcon(R.drawable.ico_purchases_zero);
  }

  @Override
  public String getHeaderText(int numberOfResults) {
    // For example, 2 gives "2 Purchase(s) Listed".
    return numberOfResults + " Purchase(s) Listed";
  }

  @Override
  public void onFragmentInteraction(Uri uri) {

  }

  @Override
  void showEmptyView() {
    // Showing and hiding each commit their own fragment transaction.
    getFragmentManager().beginTransaction().show(emptyResultsFragment).commit();
  }

  @Override
  void hideEmptyView() {
    getFragmentManager().beginTransaction().hide(emptyResultsFragment).commit();
  }

  @Override
  protected int getActivityTitle() {
    return R.string.title_activity_purchases;
  }

  @Override
  protected View getLastItemAdView() {
    // Null means the list is given no ad view.
    return null;
  }
}
