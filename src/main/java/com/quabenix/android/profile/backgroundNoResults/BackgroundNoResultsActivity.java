/*
 * Shows a "no records found" screen for one kind of background check. onCreate reads the result
 * type, name and state from intent extras. It maps the type to a presenter class, creates that
 * class by reflection and calls its init with this activity. The presenter then fills the screen
 * through the public setters and may register itself as the disclaimer tap handler. An unknown
 * type or a failure while building the presenter shows an error message and finishes the activity.
 */
package com.quabenix.android.profile.backgroundNoResults;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Reprecation;
import com.quabenix.android.profile.BaseProfileActionBarActivity;

import java.util.HashMap;
import java.util.Map;

public class BackgroundNoResultsActivity extends BaseProfileActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra keys. The values under PARMS_NO_RESULTS_TYPE are expected to be one of the
     * RESULTS_TYPE_* constants below.
     */
    public static final String PARMS_NO_RESULTS_TYPE = "resultsType";
    public static final String PARMS_NO_RESULTS_NAME = "noResultsName";
    public static final String PARMS_NO_RESULTS_STATE = "noResultsState";

    public static final String RESULTS_TYPE_CIVIL = "civil";
    public static final String RESULTS_TYPE_CRIMINAL = "criminal";
    public static final String RESULTS_TYPE_MARRIAGE_DIVORCE = "marriageDivorce";

    private TextView headerLabel;
    private TextView titleLabel;
    private TextView subtitleLabel;
    private LinearLayout resultsItemContainer;
    private ImageView stateImage;
    private TextView explanationLabel;
    private TextView subExplanationLabel;
    private TextView disclaimerLabel;

    /**
     * Stays null until a presenter calls setDisclaimerTapHandler, and while it is null, disclaimer
     * taps do nothing.
     */
    DisclaimerTapListener tapHandler = null;

    /**
     * Every class in this map is created through getConstructor().newInstance(), so each must have
     * a public no-argument constructor.
     */
    private static Map<String, Class<? extends NoResultsPresenterInterface>> presenterMap =
                                                new HashMap<String, Class<? extends NoResultsPresenterInterface>>();
    static {
        presenterMap.put(BackgroundNoResultsActivity.RESULTS_TYPE_CIVIL, CivilNoResultsPresenter.class);
        presenterMap.put(BackgroundNoResultsActivity.RESULTS_TYPE_CRIMINAL, CriminalNoResultsPresenter.class);
        presenterMap.put(BackgroundNoResultsActivity.RESULTS_TYPE_MARRIAGE_DIVORCE, MarriageDivorceNoResultsPresenter.class);
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_check_no_results);

        Bundle bundle = this.getIntent().getExtras();
        // The profile id is read from the "profileid" extra before init() runs.
        profileId = bundle.getString("profileid");
        init();

        // All views are looked up before the presenter is created, because the presenter's init
        // calls the setters that use them.
        headerLabel = (TextView) findViewById(R.id.possible_relationships_header_label);
        titleLabel = (TextView) findViewById(R.id.no_results_title_label);
        subtitleLabel = (TextView) findViewById(R.id.no_results_subtitle_label);
        resultsItemContainer = (LinearLayout) findViewById(R.id.no_results_item_container);
        stateImage = (ImageView) findViewById(R.id.no_results_state_image);
        explanationLabel = (TextView) findViewById(R.id.no_results_explanation_label);
        subExplanationLabel = (TextView) findViewById(R.id.no_results_subexplanation_label);
        disclaimerLabel = (TextView) findViewById(R.id.no_results_disclaimer_label);

        disclaimerLabel.setOnClickListener(this);

        toolbar.setTitle(bundle.getString(PARMS_NO_RESULTS_NAME));

        try {
            // A type missing from the map makes get return null. The resulting exception lands in
            // the catch below, along with any reflection failure.
            NoResultsPresenterInterface presenter = presenterMap.get(bundle.getString(PARMS_NO_RESULTS_TYPE))
                                                                                    .getConstructor().newInstance();
            presenter.init(this, bundle.getString(PARMS_NO_RESULTS_NAME), bundle.getString(PARMS_NO_RESULTS_STATE));
        } catch (Exception e) {
            showMessage("Sorry, an error occurred.");
            finish();
        }

    }

    /**
     * Unlike the other text setters, the header is set as plain text and is not parsed as HTML.
     */
    public void setHeader(String text) {
        headerLabel.setText(text);
    }


    @SuppressWarnings("deprecation")
    public void setTitle(String text) {
        // Text is parsed as HTML, so callers pass markup such as <br> and entities such as &amp;.
        titleLabel.setText(Reprecation.fromHtml(text));
    }

    @SuppressWarnings("deprecation")
    public void setSubtitle(String text) {
        subtitleLabel.setText(Reprecation.fromHtml(text));
    }

    /**
     * Replaces any earlier items. Each view must have no parent yet, or addView throws.
     */
    public void setResultsItems(View[] items) {
        resultsItemContainer.removeAllViews();

        for (View item : items) {
            resultsItemContainer.addView(item);
        }
    }

    /**
     * GONE hides the whole container and frees its layout space.
     */
    public void removeResultsItems() {
        resultsItemContainer.setVisibility(View.GONE);
    }

    public void setStateImageResource(int resource) {
        stateImage.setImageResource(resource);
    }

    public void setExplanation(String text) {
        explanationLabel.setText(Reprecation.fromHtml(text));
    }

    public void setSubexplanation(String text) {
        subExplanationLabel.setText(Reprecation.fromHtml(text));
    }
    /**
     * GONE removes the sub-explanation label from the layout entirely.
     */
    public void removeSubexplanation() {
        subExplanationLabel.setVisibility(View.GONE);
    }

    public void setDisclaimerLabel(String text) {
        disclaimerLabel.setText(Reprecation.fromHtml(text));
    }

    public void setDisclaimerTapHandler(DisclaimerTapListener handler) {
        tapHandler = handler;
    }

    @Override
    public void onClick(View v) {
        // Only the disclaimer label registers this listener, but the view check keeps other views
        // from triggering the handler.
        if (tapHandler != null && v == disclaimerLabel) {
            tapHandler.disclaimerTapped();
        }
    }
}
