/*
 * Turns education items into list rows, with an optional trailing view such as a link cell. Each
 * item row is inflated once from a layout with title, name, details and duration fields and then
 * cached by position, while the trailing view is placed in the cache up front. Empty fields are
 * hidden. When text has a colon after its first character, everything up to and including the
 * colon is shown in bold.
 */
package com.quabenix.android.profile.education;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.profile.BaseProfileActionBarActivity;

/**
 * Show a list of {@code ProfileEducationItem} wrapped up in a textview.
 */
public class ProfileEducationAdaptor extends BaseAdapter {

    private final Activity activity;
    private ProfileEducationItem[] items;
    /**
     * Row cache; when an extra view is used, the last slot holds it.
     */
    private View[] views;

    public ProfileEducationAdaptor(BaseProfileActionBarActivity activity, ProfileEducationItem[] items, @Nullable View _extraView) {
    
        this.items = items;
        this.activity = activity;
    
        // One more row for _extraView
        if (this.items.length > 0 && _extraView != null) {
            // The extra row is skipped for an empty list, so a link never appears on its own.
            this.views = new View[this.items.length + 1];
            this.views[this.views.length - 1] = _extraView;
        }
        else {
            this.views = new View[this.items.length];
        }
    }
    
    @Override
    public int getCount() {
        return this.views.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The preset extra view is returned here, so the inflation below runs only for item
        // positions.
        if (this.views[position] != null) {
            return this.views[position];
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View cell = inflater.inflate(R.layout.profile_professional_item, null);

        TextView title = (TextView) cell.findViewById(R.id.profile_professional_title);
        TextView name = (TextView) cell.findViewById(R.id.profile_professional_name);
        TextView details = (TextView)  cell.findViewById(R.id.profile_professional_details);
        TextView duration = (TextView)  cell.findViewById(R.id.profile_professional_duration);

        ProfileEducationItem item = items[position];

        setText(title, item.title);
        setText(name, item.name);
        setText(details, item.details);
        setText(duration, item.duration);

        // Cached so that later calls return this row without inflating it again.
        this.views[position] = cell;

        return this.views[position];
    }


    private void setText(TextView textView, String text) {
        // Null or empty text sets the field to GONE, which removes its space from the row.
        if (text == null || text.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            int foundIt = text.indexOf(":");
            // foundIt > 0 requires a colon after the first character. For "Degree: BSc" the colon
            // is at 6, so the span 0..7 bolds "Degree:". A leading colon, or no colon, leaves the
            // text plain.
            if (foundIt > 0) {
                SpannableStringBuilder str = new SpannableStringBuilder(
                    text);
                str.setSpan(new StyleSpan(Typeface.BOLD), 0, foundIt + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(str);
            } else {
                textView.setText(text);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
