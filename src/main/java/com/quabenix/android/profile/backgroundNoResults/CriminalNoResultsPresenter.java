/*
 * Fills the no-results screen for a criminal records check. It builds the subtitle and explanation
 * from the name and the state resolved from its initials, then hides the results list and the
 * sub-explanation. It registers itself as the disclaimer handler, and a disclaimer tap opens
 * ModalMessageActivity with a raw text resource.
 */
package com.quabenix.android.profile.backgroundNoResults;

import android.content.Intent;

import com.quabenix.android.ModalMessageActivity;
import com.quabenix.android.R;
import com.quabenix.android.framework.INTUsState;

public class CriminalNoResultsPresenter implements NoResultsPresenterInterface, DisclaimerTapListener {

    private BackgroundNoResultsActivity activity;

    @Override
    public void init(BackgroundNoResultsActivity activity, String name, String stateInitials) {
        this.activity = activity;

        // Unlike the civil presenter, the name phrase is added without a null check.
        String withName = " for " + name;

        String state = "";

        INTUsState uState = INTUsState.fromInitials(stateInitials);
        if (uState != null) {
            state = " in " + uState.getName();
            // Reflection failures while loading the state image are only printed, so the screen
            // still shows without it.
            try {
                this.activity.setStateImageResource(uState.getImageResource());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        String subtitle = String.format(
                "We searched for criminal records%s.",
                state );


        // State and name fill two separate placeholders, in that order.
        String explanation = String.format(
                "We searched criminal records from County Courts, " +
                        "Department of Corrections, Administrations of Courts " +
                        "and other legal agencies%s%s, and <font color=" +
                        "\"#007f00\">no records</font> were found in all available counties.",
                state, withName );

        activity.setHeader("Criminal Records Check");
        activity.setTitle("No Criminal Records Found");
        activity.setSubtitle(subtitle);
        // This check has no detail rows, so the whole container is hidden.
        activity.removeResultsItems();
        activity.setExplanation(explanation);
        activity.removeSubexplanation();
        activity.setDisclaimerLabel("Criminal Records Check <a href=\"#\">Disclaimer</a>");
        activity.setDisclaimerTapHandler(this);
    }

    @Override
    public void disclaimerTapped() {
        Intent intent = new Intent(activity, ModalMessageActivity.class);
        intent.putExtra("title", "Criminal Records Check");
        intent.putExtra("subtitle", "Disclaimer");
        intent.putExtra("bodyResource", R.raw.criminal_records_disclaimer);
        activity.startActivity(intent);
    }

}
