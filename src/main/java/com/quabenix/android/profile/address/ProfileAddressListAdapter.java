/*
 * Provides one list row per address, plus an optional caller-supplied view as the last row. Row
 * views are inflated on first request and cached in an array by position, so each row is built
 * once and convertView is never reused.
 */
package com.quabenix.android.profile.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.profile.BaseProfileActionBarActivity;
import com.quabenix.android.service.client.Address;

public class ProfileAddressListAdapter extends BaseAdapter {
    /**
     * addresses must not be null, since the constructor reads its length.
     */
    private Address[] addresses;
    private final BaseProfileActionBarActivity activity;
    /**
     * Holds one cached view per row. Its length, not the address count, is what getCount reports.
     */
    private View[] views;

    public ProfileAddressListAdapter(BaseProfileActionBarActivity activity, Address[] addresses, View secondaryContentListItem) {
        this.addresses = addresses;
        this.activity = activity;
        // The extra view is appended only when there is at least one address. For example, 3
        // addresses plus an extra view gives 4 slots, with slot 3 preset to that view.
        if (this.addresses.length > 0 && secondaryContentListItem != null) {
            this.views = new View[this.addresses.length + 1];
            this.views[this.views.length - 1] = secondaryContentListItem;
        } else {
            this.views = new View[this.addresses.length];
        }
    }

    @Override
    public int getCount() {
        return this.views.length;
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId both return the position itself rather than the Address.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Preset and already-built rows return here. This is also how the trailing extra view is
        // served without indexing past the end of addresses.
        if (this.views[position] != null) {
            return this.views[position];
        }

        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.address_list_item, null);

        TextView street = (TextView) rowView.findViewById(R.id.address_item_street);
        TextView cityState = (TextView) rowView.findViewById(R.id.address_item_citystate);

        Address address = addresses[position];

        street.setText(address.getStreetAddress());
        cityState.setText(address.getCityStateZip());

        // PO boxes are shown without the arrow background
        if (address.getQuality().equals("Precision_POBOX")) {
            rowView.setBackgroundResource(R.drawable.list_non_arrow_item);
        }

        // The row is cached so that later calls for this position return the same view instead of
        // inflating again.
        this.views[position] = rowView;
        return rowView;
    }
}
