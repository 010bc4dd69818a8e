/*
 * Backs the unlock screen's list with one row per line, plus blank padding rows above and below.
 * The padding lets the first and last lines scroll into view. Each row is inflated once and kept
 * for its position.
 */
package com.quabenix.android.backgroundunlocker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabenix.android.R;

public class BackgroundUnlockerAdapter extends BaseAdapter {
    private View[] views;
    private Activity activity;
    private String[] counties;
    /**
     * The 15 is always replaced by the constructor's linesVisible.
     */
    private int extraLines = 15; // Before and after data in the list

    public BackgroundUnlockerAdapter(Activity callingActivity, String[] countiesArg, int linesVisible) {
        activity = callingActivity;
        counties = countiesArg;
        extraLines = linesVisible;
        // With 3 lines and 11 padding rows the list has 3 + 22 = 25 positions.
        views = new View[counties.length + extraLines * 2];
    }

    public int getCount() {
        return views.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cached row is returned as is; convertView is never reused.
        if (views[position] != null) {
            return views[position];
        }

        String name = "";
        if (position >= extraLines && position < counties.length + extraLines)
            name = counties[position - extraLines];

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.background_unlocker_list_item, null);

        TextView textView = rowView.findViewById(R.id.textView);
        textView.setText(name);

        views[position] = rowView;
        return rowView;
    }

}
