/*
 * Turns an array of CallLogItem into list rows. Each row is inflated from a four-line layout on
 * first request, filled from the item's lines, type icon and phone tag, and then cached by
 * position. The item array and row cache are fixed at construction, so the fragment builds a new
 * adaptor for each fresh data set.
 */
package com.quabenix.android.search;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 *
 * Call log data adaptor
 *
*/
public class CallLogAdaptor extends BaseAdapter {
    private final Activity activity;
    private CallLogItem[] callLogItems;
    /**
     * Holds one cached row per item and has the same length as callLogItems; a null slot means
     * that row has not been built yet.
     */
    private View[] views;

    public CallLogAdaptor(Activity activity, CallLogItem[] callLogItems) {
        this.callLogItems = callLogItems;
        this.activity = activity;
        views = new View[callLogItems.length];
    }

    @Override
    public int getCount() {
        return callLogItems.length;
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

        // Cached rows are returned as they are, so convertView is not reused and each position is
        // inflated only once.
        if (views[position] != null) {
            return views[position];
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.tickler_item, null);
        TextView[] lines = {(TextView) rowView.findViewById(R.id.tickler_line1), (TextView) rowView.findViewById(R.id.tickler_line2),
                (TextView) rowView.findViewById(R.id.tickler_line3), (TextView) rowView.findViewById(R.id.tickler_line4)};
        ImageView[] icons = {(ImageView) rowView.findViewById(R.id.tickler_icon1), (ImageView) rowView.findViewById(R.id.tickler_icon2),
                (ImageView) rowView.findViewById(R.id.tickler_icon3), (ImageView) rowView.findViewById(R.id.tickler_icon4)};
        CircleImageView circleImage = (CircleImageView) rowView.findViewById(R.id.tickler_image);
        ImageButton imageButton = (ImageButton) rowView.findViewById(R.id.tickler_linkedin);

        // set defaults
        circleImage.setImageResource( R.drawable.ico_avatar_tickler );
        imageButton.setVisibility(View.GONE);

        try {
            CallLogItem data = callLogItems[position];
            String [] lineData = data._lines;
            lineData[0] = formatPhoneNumber(lineData[0]);   // format phone number

            for ( int i = 0; i < lineData.length; i++ ) {
                lines[i].setText( lineData[i] );
                if ( i > 0 ) {
                    icons[i].setVisibility( View.GONE ); // hide images except for first one
                }

                // hide empty lines
                if ( lineData[i] == null || lineData[i].length() < 1 ) {
                    lines[i].setVisibility( View.GONE);
                }
            }

            // Only the first icon can show, and only when the item carries a call type drawable.
            if (data._typeImageResource > 0) {
                icons[0].setVisibility(View.VISIBLE);
                icons[0].setImageResource(data._typeImageResource);
            }

            // The tag holds the phone, not the displayed text, and the fragment's click handler
            // reads it back.
            rowView.setTag(data._phone);
        } catch (Exception ex) {
            Log.v( getClass().getSimpleName(), ex.getMessage() );
        }

        views[position] = rowView;
        return rowView;
    }

    /**
     * Keeps only digits and, when at least ten remain, formats the last ten as (AAA) BBB-CCCC. For
     * example, "+1 425-555-0123" gives 14255550123, which is trimmed to 4255550123 and formatted
     * as (425) 555-0123. Shorter input comes back untouched.
     */
    public String formatPhoneNumber(String text) {
        String returnText = text;
        String original = text.replaceAll("\\D+", "");

        if ( original.length() >= 10 ) {
            // strip off leading numbers
            original = original.substring( original.length() - 10 );

            String prefix = "(" + original.substring( 0, 3 ) + ")";
            String prefix2 = " " +  original.substring( 3, 6 );
            String suffix = "-" + original.substring( 6, 10 );
            returnText = prefix + prefix2 + suffix;
        }
        return returnText;
    }
}
