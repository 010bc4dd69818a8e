/*
 * Concrete header that inflates the name-header layout and loads the profile image with Picasso.
 * It registers five text views in display order (title, age, then three detail lines) as the views
 * the base class fills. onCreateView must run before onHeaderReady, because it sets _view and the
 * view list that the base class reads.
 */
package com.quabenix.android.profile.header;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Header fragment showing a profile image and name details.
 * Use the {@link NameHeaderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NameHeaderFragment extends HeaderFragment {

    private ImageView _profileImageView;

    /**
     * param1 and param2 are not read, and the arguments bundle stays empty.
     */
    public static NameHeaderFragment newInstance(String param1, String param2) {
        NameHeaderFragment fragment = new NameHeaderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public NameHeaderFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_name_header, container, false);

        // hook up to views

        _profileImageView = (ImageView) _view.findViewById(R.id.profile_image);

        //
        // fill cached Views array with values in order
        //
        TextView title = (TextView) _view.findViewById(R.id.profile_title);
        TextView age = (TextView) _view.findViewById(R.id.profile_age);
        TextView detail0 = (TextView) _view.findViewById(R.id.profile_line2);
        TextView detail1 = (TextView) _view.findViewById(R.id.profile_line3);
        TextView detail2 = (TextView) _view.findViewById(R.id.profile_line4);

        _detailTextViews = new ArrayList<>();
        _detailTextViews.add(title);
        _detailTextViews.add(age);
        _detailTextViews.add(detail0);
        _detailTextViews.add(detail1);
        _detailTextViews.add(detail2);

        // blank all views
        clearAllTextViews();


        return _view;

    }

    @Override
    protected void setHeaderImage(String url) {
        // An empty URL shows the default avatar directly. Any other URL is loaded by Picasso, with
        // that avatar shown as a placeholder until the image arrives.
        if (!url.isEmpty())
        {
            Picasso.with(getActivity())
                    .load(url)
                    .placeholder(R.drawable.ico_avatar_profile)
                    .into(_profileImageView);
        }
        else
        {
            _profileImageView.setImageResource(R.drawable.ico_avatar_profile);
        }
    }
}
