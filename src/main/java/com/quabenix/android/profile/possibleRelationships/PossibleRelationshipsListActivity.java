/*
 * A screen that lists the possible relationships found for one profile. `onCreate` sets the
 * layout, finds the list and header views, builds the presenter and calls the inherited `init`.
 * The presenter later pushes data back through `setTitle` and `setRelationships`. These set the
 * toolbar title, the count, a singular or plural header and a new list adapter. `_presenter`,
 * `profileId`, `searchTerm`, `favoritesTracker` and `toolbar` are not declared here, so they come
 * from the base activity.
 */
package com.quabenix.android.profile.possibleRelationships;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;

import java.util.List;

public class PossibleRelationshipsListActivity extends BaseProfileDetailActionBarActivity{
    private LayoutInflater inflater;
    private ListView listView;
    private TextView relationshipsCount;
    private TextView relationshipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_possible_relationships);

        // The adapter built in setRelationships inflates its rows with this inflater. The views
        // are looked up before init(), which may deliver a passed-in profile at once.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = (ListView) findViewById(R.id.possible_relationships_list);
        relationshipsCount = (TextView) findViewById(R.id.possible_relationships_count);
        relationshipsText = (TextView) findViewById(R.id.possible_relationships_header_message);

        // The activity fills four of the presenter's parameters: the activity starter, the content
        // loader, the messenger and the concrete screen the presenter calls back into.
        _presenter = new PossibleRelationshipsListPresenter(this,
                                                        new AppInfo(this),
                                                        new UserInfo(this),
                                                        favoritesTracker,
                                                        this,
                                                        this,
                                                        this,
                                                        this.profileId,
                                                        searchTerm);

        init();
    }

    /**
     * This takes a `String`, so it overloads `Activity.setTitle(CharSequence)` and is chosen for
     * `String` arguments; it changes only the toolbar title and does nothing when there is no
     * toolbar.
     */
    public void setTitle(String name){
        if(toolbar == null){
            return;
        }

        toolbar.setTitle(name);
    }

    /**
     * `items` must not be null, because its size is read at once. `host` is the profile id that
     * the adapter uses to keep that person in the top slot of each row.
     */
    public void setRelationships(List<INTRelationshipAnalysis> items,
                                 String host,
                                 String userName,
                                 String imageUrl,
                                 PossibleRelationshipsItemTapListener tapListener){
        int numberOfItems = items.size();
        if(relationshipsCount != null){
            // The number is padded with a space on each side, so 3 items show as " 3 ".
            relationshipsCount.setText(String.format(" %d ", numberOfItems));
        }
        if(relationshipsText != null){
            // Only exactly one item picks the singular text; zero and anything above one use the
            // plural.
            relationshipsText.setText(getString(
                    numberOfItems==1
                    ? R.string.possible_relationships_header_text_single
                    : R.string.possible_relationships_header_text_plural));
        }
        if(listView != null){
            // A new adapter is installed on every call, so the rows cached by the previous adapter
            // are dropped and rebuilt.
            listView.setAdapter(new PossibleRelationshipsListAdapter(tapListener,
                                                                     inflater,
                                                                     items,
                                                                     host,
                                                                     userName,
                                                                     imageUrl));
        }
    }

}
