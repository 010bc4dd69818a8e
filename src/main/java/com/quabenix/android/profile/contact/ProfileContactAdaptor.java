/*
 * Lays out a flat list of optional sections: an alias header and alias rows first, then a phone
 * header and phone rows, then an optional footer. The constructor sizes a view cache from the two
 * arrays. getView maps each position to a section by arithmetic on the alias count. Every row is
 * built once, stored in the cache and returned from it on later calls, so convertView is never
 * reused. Phone rows keep the number as the tag of their SMS and call buttons.
 */
package com.quabenix.android.profile.contact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.profile.BaseProfileActionBarActivity;

public class ProfileContactAdaptor extends BaseAdapter {
    /**
     * Cache of built rows, one slot per list position; its length is the item count, and a
     * non-null footer is stored in the last slot up front.
     */
    private View[] views;
    private ProfileContactItem[] phoneItems;
    private String[] aliasItems;
    private final BaseProfileActionBarActivity activity;

    public ProfileContactAdaptor(BaseProfileActionBarActivity activity
            , ProfileContactItem[] phones
            , String[] aliases
            , View footer) {
        phoneItems = phones;
        aliasItems= aliases;
        this.activity = activity;
        // A section only counts when its array is non-null and non-empty, and then it adds one
        // extra slot for its header. Example: 3 phones and 2 aliases give 4 + 3 = 7 slots, or 8
        // with a footer at index 7.
        int count = 0;
        if (phones != null && phones.length > 0)
            count = phones.length + 1; //Add an extra for the header
        if (aliases != null && aliases.length > 0)
            count = count + aliases.length + 1; //Add an extra for the header
        if(count > 0 && footer != null) {
            views = new View[count+1]; //We will use the footer view if exists
            views[count+1 - 1] = footer;
        }
        else
            views = new View[count];
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        int aliasCount = aliasItems != null ? aliasItems.length : 0;
        boolean hasAlias = aliasCount > 0;
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cached rows, including the footer, are returned as they are; the inflater lookup above
        // still runs on each call.
        if(views[position] != null)
            return views[position];
        if(hasAlias && position == 0){   //Alias Header Item
            v = vi.inflate(R.layout.profile_detail_listheader, null);
            TextView count = (TextView) v.findViewById(R.id.listheader_count);
            TextView title = (TextView) v.findViewById(R.id.listheader_title);
            count.setText(" " + aliasCount + " ");
            if(aliasCount == 1)
                title.setText("Alias Found");
            else
                title.setText("Aliases Found");
            views[position] = v;
        }
        else if(hasAlias && position < aliasCount + 1){   //Alias Item
            v = vi.inflate(R.layout.profile_alias_item, null);
            TextView alias = (TextView) v.findViewById(R.id.profile_alias_text);
            alias.setText(aliasItems[position-1]);
            views[position] = v;
        }
        else if ((!hasAlias && position == 0) || (hasAlias && position == aliasCount+1)){   //Header Item
            v = vi.inflate(R.layout.profile_detail_listheader, null);
            TextView count = (TextView) v.findViewById(R.id.listheader_count);
            TextView title = (TextView) v.findViewById(R.id.listheader_title);
            count.setText(" " + phoneItems.length + " ");
            if(phoneItems.length == 1)
                title.setText("Phone Found");
            else
                title.setText("Phones Found");
            views[position] = v;
        }
        else{
            v = vi.inflate(R.layout.profile_phone_item, null);


            TextView phone = (TextView) v.findViewById(R.id.profile_phone_text);
            ImageButton smsButton = (ImageButton) v.findViewById(R.id.profile_sms_imagebutton);
            ImageButton callButton = (ImageButton) v.findViewById(R.id.profile_call_imagebutton);

            // Skips the phone header and, when present, the whole alias block: with 2 aliases,
            // position 4 maps to 4 - 1 - 3 = 0, the first phone.
            ProfileContactItem item = phoneItems[position-1 - (hasAlias? aliasCount+1: 0)];
            phone.setText(item.getPhone());
            // The number is stored as each button's tag, so the click handlers read it from the
            // clicked view.
            callButton.setTag(item.getPhone());
            smsButton.setTag(item.getPhone());

            smsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If no installed app handles the SMS intent, the
                        // ActivityNotFoundException is swallowed and the tap does nothing.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setType("vnd.android-dir/mms-sms");
                        i.putExtra("address", view.getTag().toString());
                        activity.startActivity(i);
                    } catch (ActivityNotFoundException e) { }
                }
            });

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Uses ACTION_VIEW, not ACTION_CALL, with a tel: URI built from the tag; a
                        // missing handler is ignored as above.
                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + view.getTag().toString()));
                        activity.startActivity(callIntent);
                    } catch (ActivityNotFoundException e) { }
                }
            });

            views[position] = v;
        }
        return v;
    }
}
