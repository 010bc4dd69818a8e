/*
 * Shows a profile's relatives as a clickable list. The activity builds a ProfileRelativePresenter
 * and passes itself in as starter, content loader, messenger and host. The presenter later calls
 * updateHost with the relative items, and the activity then fills the list view, the count and the
 * header. A row click sends the row's tag and item back to the presenter.
 */
package com.quabenix.android.profile.relatives;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.tickler.TicklerAdaptor;
import com.quabenix.android.tickler.TicklerItem;

public class ProfileRelativeActivity extends BaseProfileDetailActionBarActivity implements UpdatableRelativeHost, AdapterView.OnItemClickListener{

    /**
     * Kept so that onItemClick can map a clicked position back to its item.
     */
    private TicklerItem[] _listItems;
    private TicklerAdaptor _adaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_relatives);

        _presenter = new ProfileRelativePresenter(
                this,
                new AppInfo(this),
                new UserInfo(this),
                favoritesTracker,
                this,
                this,
                this,
                profileId,
                searchTerm);

        init();
    }

    public void updateHost(TicklerItem[] listItems){
        _listItems = listItems;
        // A new adapter is built on every update, not changed in place.
        _adaptor = new TicklerAdaptor(this, _listItems, null, null);

        updateList();
    }

    private void updateList() {
        // Does nothing until updateHost has supplied an adapter.
        if(_adaptor != null) {
            ListView listView = (ListView)findViewById(R.id.relatives_listView);
            TextView count = (TextView)findViewById(R.id.relatives_count);
            TextView header = (TextView)findViewById(R.id.related_header_message);

            listView.setOnItemClickListener(this);
            listView.setAdapter(_adaptor);
            count.setText(""+_listItems.length);
            // The singular text is used only for exactly one item, so zero and two both get the
            // plural text.
            header.setText(_listItems.length == 1 ? R.string.relative_header_text : R.string.relative_header_text_plural);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
        // Rows without a tag are ignored, so no profile is opened for them.
        if(view == null || view.getTag() == null){
            return;
        }

        String itemId = view.getTag().toString();

        // An empty tag is skipped. The position indexes _listItems directly, so adapter rows must
        // keep the array's order.
        if(itemId != null && itemId.length() > 0){
            ((ProfileRelativePresenter) _presenter).viewProfile(itemId, _listItems[position]);
        }

    }

}
