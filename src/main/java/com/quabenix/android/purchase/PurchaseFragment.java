/*
 * Fragment that holds the list of purchase offers. onCreateView inflates the layout and keeps its
 * ListView. setProducts later fills that list with a PurchaseItemsAdaptor and its disclaimer rows.
 * The two shorter setProducts overloads pass false for the flags they omit. PurchaseActivity calls
 * scrollListToSelection to move the list after an offer expands.
 */
package com.quabenix.android.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quabenix.android.R;
import com.quabenix.android.framework.BaseFragment;

public class PurchaseFragment extends BaseFragment {
    private ListView listView;

    public static PurchaseFragment newInstance() {
        return new PurchaseFragment();
    }

    /**
     * Like every overload, this needs onCreateView to have run already, because listView is only
     * assigned there.
     */
    public void setProducts(final PurchaseItem[] items, final PurchaseActivity activity, final boolean addDisclaimer) {
        setProducts(items, activity, addDisclaimer, false, false);
    }

    public void setProducts(final PurchaseItem[] items, final PurchaseActivity activity, final boolean addDisclaimer,
                            final boolean isUsingProfilePlusBackground) {
        setProducts(items, activity, addDisclaimer, isUsingProfilePlusBackground, false);
    }


    public void setProducts(final PurchaseItem[] items, final PurchaseActivity activity, final boolean upperDisclaimer,
                            final boolean isUsingProfilePlusBackground, final boolean isUsingProfileWithVoucher) {
        // Create array adapter
        PurchaseItemsAdaptor adapter = new PurchaseItemsAdaptor(activity, items);
        // Disclaimers are added before setAdapter, so the adapter's row count and views array are
        // final when the list first reads them.
        adapter.addDisclaimer(upperDisclaimer, isUsingProfilePlusBackground, isUsingProfileWithVoucher); // shows lower disclaimer

        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Redraws all visible rows each time scrolling comes to rest.
                    listView.invalidateViews();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {

            }
        });
    }

    public void scrollListToSelection(final int position) {
        // The Handler binds to the calling thread's Looper, so callers must be on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        // Posting runs the scroll after the current work on this thread, such as the rest of the
        // accordion pass, has finished. The null check covers a view that is not yet created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    // An offset of 0 places the chosen row at the top edge of the list.
                    listView.smoothScrollToPositionFromTop(position, 0);
                }
            }
        }, 10);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.purchase_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.purchase_list);
        return rootView;
    }


}
