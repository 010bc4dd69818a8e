/*
 * Shows one possible relationship: a header, the related person's avatar and name, a View Profile
 * button, a list of reason rows and a disclaimer link. onCreate finds the views and builds a
 * PossibleRelationshipDetailPresenter that gets this activity as its view, among other roles. It
 * then hands the presenter the relationship analysis read from the intent extras. The presenter
 * fills the screen back through the public setters and addReason, and taps on the button and the
 * disclaimer reach it through the tap listener interface.
 */
package com.quabenix.android.profile.possibleRelationships.detail;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.Reprecation;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.BaseProfileDetailActionBarActivity;
import com.quabenix.android.service.client.backgroundCheck.INTRelationshipAnalysis;

public class PossibleRelationshipDetailActivity extends BaseProfileDetailActionBarActivity implements View.OnClickListener {

    /**
     * Holds the same presenter object as _presenter, typed as the tap listener. It stays null
     * until onCreate assigns it, which onClick guards against.
     */
    PossibleRelationshipDetailTapListener tapListener;

    private TextView headerText;
    private ImageView avatarImage;
    private TextView relationNameLabel;
    Button viewProfileButton;
    private TextView whySectionTitleLabel;
    private LinearLayout reasonsLayoutView;
    private TextView disclaimerLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_possible_relationship_detail);

        headerText = (TextView) findViewById(R.id.possible_relationships_header_message);
        avatarImage = (ImageView) findViewById(R.id.relation_avatar_image);
        relationNameLabel = (TextView) findViewById(R.id.relation_name_label);
        viewProfileButton = (Button) findViewById(R.id.view_profile_button);
        whySectionTitleLabel = (TextView) findViewById(R.id.why_text_label);
        reasonsLayoutView = (LinearLayout) findViewById(R.id.reasons_container);
        disclaimerLabel = (TextView) findViewById(R.id.disclaimer_label);

        headerText.setText(Reprecation.fromHtml(getString(R.string.possible_relationships_detail_header_message_html)));
        disclaimerLabel.setText(Reprecation.fromHtml(getString(R.string.possible_relationships_disclaimer_link_html)));

        viewProfileButton.setOnClickListener(this);
        disclaimerLabel.setOnClickListener(this);

        // This activity fills four constructor roles: starter, content loader, messenger and view.
        // favoritesTracker, profileId and searchTerm are inherited from the base activity.
        PossibleRelationshipDetailPresenter possibleRelationshipDetailPresenter = new PossibleRelationshipDetailPresenter(this, new AppInfo(this), new UserInfo(this), favoritesTracker, this, this, this, profileId, searchTerm);
        _presenter = possibleRelationshipDetailPresenter;
        tapListener = possibleRelationshipDetailPresenter;

        init();

        //retrieve marshalled object from the extras:
        Bundle extras = getIntent().getExtras();
        // The analysis is stored in the extras under the key held in the parcelable string
        // resource. If it is missing or of another type, the presenter gets no analysis and the
        // reason list stays as laid out.
        Object item = extras.get(getResources().getString(R.string.parcelable));

        if (item instanceof INTRelationshipAnalysis) {
            // This runs after init(), and the presenter already has its view from its constructor,
            // so it can fill the layout at once.
            possibleRelationshipDetailPresenter.setAnalysisInfo((INTRelationshipAnalysis)item);
        }
    }

    /**
     * Calls with a String bind to this method rather than the framework's setTitle(CharSequence).
     * It does nothing when the inherited toolbar is null.
     */
    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setAvatarImage(Uri uri) {
        this.avatarImage.setImageURI(uri);
    }

    public void setRelationNameLabel(String name) {
        this.relationNameLabel.setText(name);
    }

    public void removeViewProfileButton() {
        this.viewProfileButton.setVisibility(View.GONE);
    }

    public void setWhyText(String text) {
        this.whySectionTitleLabel.setText(text);
    }

    public void clearReasons() {
        // The presenter calls this before adding reasons, so a repeated analysis does not stack
        // new rows onto the old ones.
        this.reasonsLayoutView.removeAllViews();
    }

    public void addReason(String header, String value) {
        LayoutInflater layoutInflater = this.getLayoutInflater();
        // The row is inflated without a parent, so its root's layout_ attributes are not applied
        // and addView gives it the container's default layout params.
        View layout = layoutInflater.inflate(R.layout.possible_relationship_detail_reason, null);

        TextView headerTextView = (TextView)layout.findViewById(R.id.headerText);
        TextView valueTextView = (TextView)layout.findViewById(R.id.valueText);

        headerTextView.setText(header);
        valueTextView.setText(value);

        this.reasonsLayoutView.addView(layout);
    }

    // presenter is tap listener
    public void onClick(View v) {
        // Views are matched by reference to the stored fields, so a tap on any other view does
        // nothing.
        if (this.tapListener == null) {
            Log.v("PossibleRelationships", "Tap listener not set.");
        } else if (v == viewProfileButton) {
            this.tapListener.viewProfileButtonTapped();
        } else if (v == this.disclaimerLabel) {
            this.tapListener.disclaimerTextTapped();
        }
    }
}
