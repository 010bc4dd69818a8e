/*
 * Adapts an array of criminal record items to list rows, building each row once and caching it by
 * position, with an optional footer in an extra last slot. Each row shows case number, name, state
 * and attribute text through Reprecation.fromHtml. It loads the image with Picasso when a link is
 * given and routes the row's button to the activity's openDetail with the case number.
 */
package com.quabenix.android.profile.criminal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;
import com.squareup.picasso.Picasso;

public class CriminalRecordsListAdaptor extends BaseAdapter {
    private View[] views;
    private CriminalRecordsListItem[] items;
    private CriminalRecordsListActivity activity;

    public CriminalRecordsListAdaptor(CriminalRecordsListActivity context, CriminalRecordsListItem[] items, View footer) {
        this.items = items;
        activity = context;
        // The footer slot is only added when there is at least one item; items must be non-null
        // here.
        if(this.items.length > 0 && footer != null) {
            views = new View[this.items.length+1]; //We will use the footer view if exists
            views[views.length - 1] = footer;
        }
        else
            views = new View[this.items.length];
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Rows and the footer are built once and returned from the cache afterwards; convertView
        // is not used.
        if(views[i] != null)
            return views[i];

        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item =  inflater.inflate(R.layout.profile_criminal_list_cell, null);
        TextView caseNumberLabel = (TextView)item.findViewById(R.id.case_number_label);
        TextView nameTextView = (TextView)item.findViewById(R.id.name_line);
        TextView stateTextView = (TextView)item.findViewById(R.id.state);
        TextView attributesTextView = (TextView)item.findViewById(R.id.attributes);
        Button moreButton = (Button)item.findViewById(R.id.button);
        ImageView imageView = (ImageView) item.findViewById(R.id.image);

        final CriminalRecordsListItem rowItem = items[i];

        // A null or empty state falls back to the Nationwide label.
        String state = "Nationwide";
        if (rowItem.state != null && !rowItem.state.isEmpty()) {
            state = rowItem.state;
        }

        caseNumberLabel.setText(Reprecation.fromHtml(rowItem.caseNumber));
        nameTextView.setText(Reprecation.fromHtml(rowItem.name));
        stateTextView.setText(Reprecation.fromHtml(state));
        attributesTextView.setText(Reprecation.fromHtml(rowItem.attributes));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's case number, which the presenter sets from the record id.
                activity.openDetail(rowItem.caseNumber);
            }
        });
        // Rows with an empty image string keep whatever the layout's ImageView shows; otherwise
        // Picasso shows the placeholder until the image loads.
        if (rowItem.image.length() > 0) {
            Picasso
                    .with(activity.getBaseContext())
                    .load(rowItem.image)
                    .placeholder(R.drawable.ico_avatar_tickler)
                    .into(imageView);
        }
        views[i] = item;
        return item;
    }
}
