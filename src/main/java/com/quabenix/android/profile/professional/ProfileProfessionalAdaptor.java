/*
 * Supplies rows for the work-history list from an array of ProfileEducationItem, inflating each
 * row once and keeping it in a parallel array of views. When there are items, an optional header
 * view takes an extra slot at the end. Each text field is hidden when empty, and otherwise shown
 * with any leading "Label:" part in bold.
 */
package com.quabenix.android.profile.professional;

import android.app.Activity;
import android.graphics.Typeface;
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
import com.quabenix.android.profile.education.ProfileEducationItem;

public class ProfileProfessionalAdaptor extends BaseAdapter {

    private final Activity activity;
    private ProfileEducationItem[] items;
    /**
     * Holds one cached row per position, plus the header slot when present. A null entry is a row
     * not built yet.
     */
    private View[] views;

    public ProfileProfessionalAdaptor(BaseProfileActionBarActivity activity, ProfileEducationItem[] items, View header) {
        this.items = items;
        this.activity = activity;
        // The header is added only when there is at least one item. With 3 items and a header the
        // array has 4 slots, and slot 3 holds the header.
        if (this.items.length > 0 && header != null) {
            views = new View[this.items.length + 1];
            views[views.length-1] = header;
        }
        else {
            views = new View[this.items.length]; // create an empty array;
        }
    }

    @Override
    public int getCount() {
        // Counts the view slots, so the header slot is included when present.
        return views.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cached rows, including the header, are returned as they are and convertView is never
        // used, so each row is inflated at most once while this adaptor lives.
        if (views[position] != null) {
            return views[position];
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.profile_professional_item, null);

        // fill in any details dynamically here
        TextView title = (TextView) rowView.findViewById(R.id.profile_professional_title);
        TextView name = (TextView) rowView.findViewById(R.id.profile_professional_name);
        TextView details = (TextView) rowView.findViewById(R.id.profile_professional_details);
        TextView duration = (TextView) rowView.findViewById(R.id.profile_professional_duration);

        ProfileEducationItem item = items[position];

        setText(title, item.title);
        setText(name, item.name);
        setText(details, item.details);
        setText(duration, item.duration);

        views[position] = rowView;

        return rowView;
    }

    private void setText(TextView view, String text) {
        if (text == null || text.equals("")) {
            // hide empty field
            view.setVisibility(View.GONE);
        } else {
            // Bolds up to and including the first colon when it is not the first character. In
            // "Company: Acme" the colon is at index 7, so characters 0 to 7 ("Company:") are bold.
            int index = text.indexOf(":");
            if (index > 0) {
                Spannable span = new SpannableStringBuilder(text);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                span.setSpan(boldSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(span);
            } else {
                view.setText(text);
            }
        }

    }
}
