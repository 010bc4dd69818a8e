/*
 * An adapter that supplies one two-person row per relationship analysis to a `ListView`. Whenever
 * the host profile appears in a pair, it is placed in the top slot. The constructor copies the
 * list into an array and records the host's id, name and avatar, but only when the id is
 * non-empty. `getView` builds each position's row once, caches it, and returns that same row on
 * later calls while ignoring `convertView`. Each row forwards its details tap to the shared
 * listener, passing along that row's analysis.
 */
package com.quabenix.android.profile.possibleRelationships;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quabenix.android.service.client.backgroundCheck.INTImage;
import com.quabenix.android.service.client.backgroundCheck.INTPossiblePerson;
import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PossibleRelationshipsListAdapter extends BaseAdapter{

    /**
     * A separate array built at construction, so the item count is fixed even if the source list
     * changes later.
     */
    private INTRelationshipAnalysis[] relationshipAnalysises;
    /**
     * Rows are keyed by position and the map is never cleared, so it holds one view for every
     * position ever shown while this adapter lives.
     */
    private Map<Integer, PossibleRelationshipListItem> views;
    private LayoutInflater inflater;
    private PossibleRelationshipsItemTapListener tapListener;
    private String firstPersonProfileId = null;
    private String firstPersonName = null;
    private String firstPersonAvatarUrl = null;


    public PossibleRelationshipsListAdapter(PossibleRelationshipsItemTapListener tapListener,
                                            LayoutInflater inflater,
                                            List<INTRelationshipAnalysis> relationshipAnalysises,
                                            String hostProfileId,
                                            String hostName,
                                            String hostAvatarUrl){
        this.relationshipAnalysises = relationshipAnalysises.toArray(
                new INTRelationshipAnalysis[relationshipAnalysises.size()]);
        this.inflater = inflater;
        views = new HashMap<>();
        this.tapListener = tapListener;

        // With a null or empty host id, all three host fields stay null; no pair is then swapped
        // and no row uses host data. The name is kept only when non-empty, while the avatar URL is
        // stored as passed.
        if(hostProfileId != null && !hostProfileId.isEmpty()){
            this.firstPersonProfileId = hostProfileId;
            if(hostName != null && !hostName.isEmpty()){
                this.firstPersonName = hostName;
            }
            this.firstPersonAvatarUrl = hostAvatarUrl;
        }
    }

    @Override
    public int getCount(){
        return relationshipAnalysises.length;
    }

    @Override
    public INTRelationshipAnalysis getItem(int position){
        return relationshipAnalysises[position];
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // A cached row is returned as is, so each position is inflated and filled at most once.
        PossibleRelationshipListItem item = views.get(position);
        if(item != null){
            return item;
        }
        // A null container makes the inflater return the unattached row itself, which the
        // `ListView` then attaches.
        item = PossibleRelationshipListItem.inflate(inflater, null);

        // A position past the end of the array gets a row that keeps its placeholder content, and
        // that row is cached like any other.
        if(position < relationshipAnalysises.length){
            final INTRelationshipAnalysis relationship = relationshipAnalysises[position];

            INTPossiblePerson firstPerson = relationship.getFirstPerson();
            INTPossiblePerson secondPerson = relationship.getSecondPerson();

            // This moves the host into the top slot. For example, the pair (A, H) with host H is
            // shown with H on top and A below. The second person and its profile id must not be
            // null here.
            if(secondPerson.getProfileId().equals(firstPersonProfileId)){
                INTPossiblePerson temp = firstPerson;
                firstPerson = secondPerson;
                secondPerson = temp;
            }

            // If the first person is the host, then use the hostname and hostimageurl,
            // if they are supplied. Otherwise, use the avatar and name contained
            // in the raw data.
            Boolean usesHostProfile = firstPersonProfileId != null && firstPersonProfileId.equals(firstPerson
                                                                                                          .getProfileId());
            // The avatar override needs only a host URL, and the name override needs only a host
            // name, so one may come from host data and the other from the pair's raw data.
            boolean useProvidedInfo = usesHostProfile && firstPersonAvatarUrl != null;
            if(useProvidedInfo){
                //Use the supplied data
                item.setTopAvatar(firstPersonAvatarUrl);
            }else{
                // This uses the `toString` of the person's first image as the URL; with no images,
                // the placeholder from `init` remains.
                List<INTImage> images = firstPerson.getImages();
                if(images != null && images.size() > 0){
                    item.setTopAvatar(images.get(0).toString());
                }
            }

            if(usesHostProfile && firstPersonName != null){
                item.setTopName(firstPersonName);
            }else{
                item.setTopName(firstPerson.getName().getFullName());
            }

            final List<INTImage> secondPersonImages = secondPerson.getImages();
            if(secondPersonImages != null && secondPersonImages.size() > 0){
                item.setBottomAvatar(secondPersonImages.get(0).toString());
            }
            item.setBottomName(secondPerson.getName().getFullName());

            // The listener captures this row's analysis, so the tap reports the pair shown in this
            // row even after the swap above.
            item.setMoreDetailsTapListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    tapListener.moreDetailsButtonTapped(relationship);
                }
            });
        }

        views.put(position, item);
        return item;
    }
}
