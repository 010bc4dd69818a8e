package com.quabenix.android.tickler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;

/**
 * TicklerAdaptor acts as the table view list for the tickler screen.
 * <p/>
 * The ticklers are passed into the view adaptor by the name view controller, however the
 * `getView` function requires that the tickler is converted into text list
 * format that is digestible and visually appealing.
 * <p/>
 * See the `getView()` function for details on how a TicklerItem becomes
 * as list.
 */
public class TicklerAdaptor extends BaseAdapter {

    // The activity that hosts this list
    private final Activity activity;

    // The set of ticklers that should be shown in the list.
    private TicklerItem[] ticklerItems;

    /**
     * One slot per tickler item, followed by any extra cells. Slots fill on first use and are
     * reused, so each row view is built once.
     */
    private View[] views;

    /**
     * Initializes the adaptor with the given array of ticklers.
     *
     * @param activity The type of activity this view is a part of.
     * @param items    An array of ticklers that represent names that were searched for by the user.
     */
    public TicklerAdaptor(Activity activity, TicklerItem[] items) {
        ticklerItems = items;
        this.activity = activity;
        // items must be non-null; its length sets the number of rows.
        views = new View[ticklerItems.length];

    }

    /**
     * Appends the feedback cell, then the ad cell, each only if non-null. For example, 5 items
     * with both cells give 7 rows.
     */
    public TicklerAdaptor(Activity activity, TicklerItem[] items, View feedbackCell, View bottomAdCell) {
        ticklerItems = items;
        this.activity = activity;
        views = new View[ticklerItems.length];

        if (feedbackCell != null) {
            views = addElement(views, feedbackCell);
        }

        if (bottomAdCell != null) {
            views = addElement(views, bottomAdCell);
        }

    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the tickler item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts a TicklerItem into a ListView item.
     * <p/>
     * Each line of the TicklerItem (full name, address, job, relatives,
     * school, purchase line) populates one line in the list view, up to four
     * lines. Unused lines are hidden.
     *
     * @param position The section the item is in.
     * @param convertView The recycled view offered by the system; not used.
     * @param parent The container of the item.
     * @return Returns the view to place within the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Cached views also serve the preset extra cells. convertView is ignored because each row
        // keeps its own view.
        if (views[position] != null) {
            return views[position];
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View tickerView = inflater.inflate(R.layout.tickler_item, null);

        TextView[] textViews = new TextView[]{
                (TextView) tickerView.findViewById(R.id.tickler_line1),
                (TextView) tickerView.findViewById(R.id.tickler_line2),
                (TextView) tickerView.findViewById(R.id.tickler_line3),
                (TextView) tickerView.findViewById(R.id.tickler_line4)
        };

        ImageView[] imageViews = new ImageView[]{
                (ImageView) tickerView.findViewById(R.id.tickler_icon2),
                (ImageView) tickerView.findViewById(R.id.tickler_icon3),
                (ImageView) tickerView.findViewById(R.id.tickler_icon4)
        };

        CircleImageView mainImageView = (CircleImageView) tickerView.findViewById(R.id.tickler_image);
        ImageButton linkedinImageButton = (ImageButton) tickerView.findViewById(R.id.tickler_linkedin);
        LinearLayout linkedinLayout= (LinearLayout) tickerView.findViewById(R.id.tickler_linkedin_container);
        CircleImageView freeBaseCircleImageView = (CircleImageView) tickerView.findViewById(R.id.tickler_freebase);

        try {
            // Only positions below ticklerItems.length get here, since the extra cells are preset
            // in views.
            TicklerItem item = ticklerItems[position];
            item.setupTickler();

            int index = 0;
            for (TicklerItem.TicklerLine line : item._ticklerLines) {
                // At most four lines are shown; any later lines are dropped.
                if (index >= textViews.length) break;
                textViews[index].setText(line.text);

                if (line.iconRes == item.checkmark) {
                    textViews[index].setTextColor(activity.getResources().getColor(R.color.purchase_color));
                }

                // The first line has no icon slot, so line i uses imageViews[i - 1].
                if (index > 0 && line.hasIcon()) {
                    imageViews[index - 1].setImageResource(line.iconRes);
                }

                index++;
            }

            // Hide unused text/icon views
            for (int i = index; i < textViews.length; i++) {
                // With at least one line, i - 1 stays in range. NameTicklerItem always adds the
                // name line.
                textViews[i].setVisibility(View.GONE);
                imageViews[i - 1].setVisibility(View.GONE);
            }

            // Set the item view tag to profile id
            tickerView.setTag(item._profileid);

            if (!item._imageUrl.isEmpty()) {
                // Picasso shows the avatar as a placeholder while the image loads.
                Picasso.with(activity.getBaseContext()).load(item._imageUrl).placeholder(item.mainAvatar).into(mainImageView);
            } else {
                mainImageView.setImageResource(item.mainAvatar);
            }

            freeBaseCircleImageView.setImageResource(R.drawable.ico_trophy);

            if (item._isFreebase) {
                freeBaseCircleImageView.setVisibility(View.VISIBLE);
            } else {
                freeBaseCircleImageView.setVisibility(View.INVISIBLE);
            }

            // Show LinkedIn icon if there is profile url
            if(linkedinLayout != null && item._linkedInUrl != null){
                // The container shows only for a non-empty URL. A null URL leaves it as laid out.
                if(!item._linkedInUrl.equals("")){
                    linkedinLayout.setVisibility(View.VISIBLE);

                    linkedinImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                else {
                    linkedinLayout.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
            // On any exception the row is still cached with whatever was set so far.
            Log.v(getClass().getSimpleName(), e.getMessage());
        }

        views[position] = tickerView;
        return tickerView;
    }

    /**
     * Returns a new array one longer, with element last. The input array is not changed.
     */
    static View[] addElement(View[] array, View element) {
        array  = Arrays.copyOf(array, array.length + 1);
        array[array.length - 1] = element;
        return array;
    }

}
