/*
 * A list row that shows two people, each with a round avatar and a name, one above the other, plus
 * a details button. The layout inflated by `inflate` must have this class as its root. When
 * inflation finishes, `onFinishInflate` finds the child views and resets them to a placeholder
 * avatar and fixed placeholder names. The setters then replace the names, load avatars by URL
 * through Picasso, and attach the button's tap handler.
 */
package com.quabenix.android.profile.possibleRelationships;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class PossibleRelationshipListItem extends LinearLayout{
    /**
     * Shown by `init` before any real data arrives, and by Picasso while a remote avatar is still
     * loading.
     */
    private static final int DEFAULT_AVATAR_RESOURCE = R.drawable.ico_avatar_tickler;

    private CircleImageView topAvatar;
    private CircleImageView bottomAvatar;
    private TextView topPersonTextView;
    private TextView bottomPersonTextView;
    private Button detailsButton;

    /**
     * The cast holds only when the container is null, because then `LayoutInflater` returns the
     * layout root, which must be this class; with a non-null container it attaches the row and
     * returns the container instead.
     */
    public static PossibleRelationshipListItem inflate(LayoutInflater inflater, @Nullable ViewGroup
            container){
        return (PossibleRelationshipListItem) inflater.inflate(R.layout.possible_relationship_list_item, container);
    }

    public PossibleRelationshipListItem(Context context){
        super(context);
    }

    public PossibleRelationshipListItem(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
    }

    public PossibleRelationshipListItem(Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PossibleRelationshipListItem(Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        topAvatar = (CircleImageView) findViewById(R.id.avatar_top);
        topPersonTextView = (TextView) findViewById(R.id.top_name_label);

        bottomAvatar = (CircleImageView) findViewById(R.id.avatar_bottom);
        bottomPersonTextView = (TextView) findViewById(R.id.bottom_name_label);

        detailsButton = (Button) findViewById(R.id.more_details_button);

        init();
    }

    /**
     * Puts the row back to its placeholder state and removes any tap handler, so a tap does
     * nothing until `setMoreDetailsTapListener` supplies one.
     */
    public void init(){
        topAvatar.setImageResource(DEFAULT_AVATAR_RESOURCE);
        topPersonTextView.setText("First Person");

        bottomAvatar.setImageResource(DEFAULT_AVATAR_RESOURCE);
        bottomPersonTextView.setText("Second Person");

        detailsButton.setOnClickListener(null);
    }

    public void setTopName(String displayName){
        topPersonTextView.setText(displayName);
    }

    public void setBottomName(String displayName){
        bottomPersonTextView.setText(displayName);
    }

    /**
     * The null check covers a call made before `onFinishInflate`; otherwise Picasso shows the
     * placeholder and then swaps in the image loaded from `avatarUrl`.
     */
    public void setTopAvatar(String avatarUrl){
        if(topAvatar == null){
            return;
        }

        Picasso.with(getContext())
               .load(avatarUrl)
               .placeholder(DEFAULT_AVATAR_RESOURCE)
               .into(topAvatar);
    }

    public void setBottomAvatar(String avatarUrl){
        if(bottomAvatar == null){
            return;
        }
        Picasso.with(getContext())
               .load(avatarUrl)
               .placeholder(DEFAULT_AVATAR_RESOURCE)
               .into(bottomAvatar);
    }

    /**
     * Replaces any earlier handler, since a view holds only one click listener.
     */
    public void setMoreDetailsTapListener(View.OnClickListener listener){
        detailsButton.setOnClickListener(listener);
    }
}
