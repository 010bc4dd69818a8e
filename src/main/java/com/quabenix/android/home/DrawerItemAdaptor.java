/*
 * Renders the DrawerItem array handed in by the home activity as drawer_item rows, one per entry,
 * using the position as both item and id. The activity matches clicks back to the same array by
 * position.
 */
package com.quabenix.android.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;

public class DrawerItemAdaptor extends BaseAdapter {

    private final HomeActionBarActivity activity;
    /**
     * This is the same array the activity keeps as _menuItems; a rebuilt drawer gets a new adaptor
     * rather than changing this one.
     */
    private DrawerItem[] items;

    public DrawerItemAdaptor(HomeActionBarActivity activity, DrawerItem[] items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.length;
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
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;

        // xml views used for list
        rowView = inflater.inflate(R.layout.drawer_item, null);
        TextView titleTextView = (TextView) rowView.findViewById(R.id.drawer_text);
        ImageView iconView = (ImageView) rowView.findViewById(R.id.drawer_icon);

        // set view data
        DrawerItem item = this.items[position];
        titleTextView.setText(item.getTitle());
        // getIcon is unboxed to an int here, so every item needs a non-null icon.
        iconView.setImageResource(item.getIcon());

        return rowView;
    }
}
