/*
 * Adapts an array of profile detail records, followed by caller-supplied extra views, into list
 * rows. Each detail row is inflated from a cell layout with an icon, a counter, a title and three
 * info lines, and the extra views follow the details in their given order. Each row is built at
 * most once and kept in a per-position cache, so scrolling returns the same view objects and the
 * recycled convertView is not used. Rows for records without full access show fixed text drawn
 * blurred instead of the record's info lines.
 */
package com.quabenix.android.profile.details;

import android.app.Activity;
import android.graphics.BlurMaskFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;
import com.quabenix.android.profile.BaseProfileActionBarActivity;

/**
 * Show a list of {@code ProfileDetails} wrapped up in a textview.
 */
public class ProfileDetailCellAdaptor extends BaseAdapter {
    private final Activity activity;
    /**
     * Details, one per leading row.
     */
    private ProfileDetails[] items;
    /**
     * Row cache sized to details plus extras; a null slot means that row has not been built yet.
     */
    private View[] views;
    /**
     * Views shown after all detail rows, in order.
     */
    private View[] extraViews;

    public ProfileDetailCellAdaptor(BaseProfileActionBarActivity activity, ProfileDetails[] profileDetailsList, View[] extraViews) {
        this.items = profileDetailsList;
        this.extraViews = extraViews;
        this.activity = activity;
        // Both arrays must be non-null because their lengths size the cache; for example, 4
        // details and 1 extra give 5 rows.
        this.views = new View[profileDetailsList.length + extraViews.length];
    }

    @Override
    public int getCount() {
        // The count comes from the cache size rather than from items, so the extra views are
        // included.
        return views.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Returning the cached view means each row is inflated, and its blur set up, only once per
        // adaptor.
        if (this.views[position] != null) {
            return this.views[position];
        }

        // Positions below items.length are detail rows and the rest index into extraViews, so with
        // 4 details position 4 maps to extraViews[0].
        if (position < items.length) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View cell = inflater.inflate(R.layout.profile_cell, null);

            ProfileDetails profileDetails = items[position];

            ImageView imageView = (ImageView) cell.findViewById(R.id.imageView);
            TextView count = (TextView) cell.findViewById(R.id.counter);
            TextView label = (TextView) cell.findViewById(R.id.counter_label);
            TextView line1 = (TextView) cell.findViewById(R.id.line1);
            TextView line2 = (TextView) cell.findViewById(R.id.line2);
            TextView line3 = (TextView) cell.findViewById(R.id.line3);

            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageView.setImageDrawable(activity.getResources().getDrawable(profileDetails.imageReference));

            count.setText(profileDetails.count);

            // A counter of "0", even with surrounding spaces, shows a checkmark instead of the
            // digit.
            if (profileDetails.count.trim().equalsIgnoreCase("0")) {
                // change '0' into a checkmark character.
                count.setText(R.string.checkmark);
            }

            label.setText(Reprecation.fromHtml(profileDetails.title));

            if (profileDetails.isFullAccess) {
                line1.setText(Reprecation.fromHtml(profileDetails.infoLine1));
                line2.setText(Reprecation.fromHtml(profileDetails.infoLine2));
                line3.setText(Reprecation.fromHtml(profileDetails.infoLine3));
            } else {
                // Without full access, the record's info lines are not shown; fixed strings fill
                // the three lines and are blurred below.
                line1.setText("2131493154text");
                line2.setText("2131493154something");
                line3.setText("2131493154neither");

                // The blur radius scales with the text size, so 42px text gives a 14px radius; one
                // filter is shared by all three lines.
                final float radius = line1.getTextSize() / 3;
                final BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);

                // Blur mask filters are not drawn under hardware acceleration, so each line is
                // switched to a software layer before the filter is applied.
                line1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                line2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                line3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                line1.getPaint().setMaskFilter(blurMaskFilter);
                line2.getPaint().setMaskFilter(blurMaskFilter);
                line3.getPaint().setMaskFilter(blurMaskFilter);
            }

            this.views[position] = cell;
        } else {
            this.views[position] = this.extraViews[position - items.length];
        }

        return this.views[position];
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
