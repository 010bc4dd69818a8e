/*
 * Fills a header view from a TicklerItem. onHeaderReady copies each tickler line into the entry of
 * _detailTextViews at the same position, then passes the item's image URL to setHeaderImage and
 * sets up the trophy and LinkedIn controls it finds in _view. The base setHeaderImage does
 * nothing, so the image only changes in a subclass that overrides it. A subclass must fill _view
 * and _detailTextViews, as its onCreateView does, before onHeaderReady runs, because onHeaderReady
 * looks up child views in _view.
 */
package com.quabenix.android.profile.header;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.tickler.TicklerItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Base header fragment with an image and detail lines.
 * Subclasses supply the views and the image handling.
 * Use the {@link HeaderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HeaderFragment extends Fragment {

    private static final String LOG_TAG = HeaderFragment.class.getSimpleName();

    /**
     * Detail views in display order, where view i receives tickler line i. An entry may be null
     * when a layout lacks that view, and onHeaderReady skips null entries.
     */
    protected ArrayList<TextView> _detailTextViews = new ArrayList<>();
    public TicklerItem headerData;

    public View _view;

    /**
     * The arguments bundle stays empty, so no parameters reach the fragment this way.
     */
    public static HeaderFragment newInstance() {
        HeaderFragment fragment = new HeaderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    protected void clearAllTextViews()
    {
        for (TextView textView : _detailTextViews)
        {
            textView.setText("");
        }
    }

    public void onHeaderReady(final TicklerItem tic)
    {
        // A null item is ignored, so the previous headerData and view contents stay as they were.
        if (tic == null)
            return;

        headerData = tic;
        TextView[] detailViews = _detailTextViews.toArray(new TextView[_detailTextViews.size()]);

        // The loop stops at the shorter of the two lists. For example, with 3 lines and 5 views,
        // views 3 and 4 keep their earlier text and visibility.
        for (int ii=0; ii<tic._ticklerLines.size() && ii < detailViews.length; ii++)
        {
            if (detailViews[ii] == null)
                continue;

            TicklerItem.TicklerLine ticklerLine = tic._ticklerLines.get(ii);

            TextView detail = detailViews[ii];
            // A line with no text hides its view with GONE, so the view takes no layout space.
            if (ticklerLine.hasText())
            {
                detail.setText(ticklerLine.text);
                detail.setVisibility(View.VISIBLE);
            }
            else
                detail.setVisibility(View.GONE);

        }

        setHeaderImage(tic._imageUrl);

        ImageButton linkedInImageButton = (ImageButton)_view.findViewById(R.id.tickler_linkedin);
        LinearLayout linkedInImageContainer = (LinearLayout)_view.findViewById(R.id.tickler_linkedin_container);
        CircleImageView trophyImageButton = (CircleImageView) _view.findViewById(R.id.tickler_freebase);

        // show the trophy only for freebase entries
        if(trophyImageButton != null) {
            if (tic._isFreebase) {
                trophyImageButton.setImageResource(R.drawable.ico_trophy);
                trophyImageButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the trophy's space in the layout.
                trophyImageButton.setVisibility(View.INVISIBLE);
            }
        }
        // if the linkedin button exists
        if (linkedInImageButton != null)
        {
            final String linkedInUrl = tic._linkedInUrl;
            // An empty URL hides the container but keeps its space. A non-empty URL that does not
            // start with "http" shows the button but clears its click listener.
            if (!linkedInUrl.isEmpty())
            {
                linkedInImageContainer.setVisibility(View.VISIBLE);

                // Taken once here, so the click listener starts the browser from the activity that
                // was current when the header was filled.
                final Activity activity = getActivity();
                if (linkedInUrl.startsWith("http")) {
                    linkedInImageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setData(Uri.parse(linkedInUrl));
                                    activity.startActivity(browserIntent);
                                }
                            }

                    );
                } else {
                    linkedInImageButton.setOnClickListener(null);
                }
            }
            else
            {
                linkedInImageContainer.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Hook for subclasses. onHeaderReady calls it with the item's image URL after the text lines
     * are set.
     */
    protected void setHeaderImage(String url)
    {
    }
}
