/*
 * Fills the no-results screen for a marriage and divorce check. Only the name is used: the state
 * initials are ignored and no state image is set. It hides the results list, sets a fixed
 * sub-explanation listing where records are available, and opens a disclaimer modal from a raw
 * text resource.
 */
package com.quabenix.android.profile.backgroundNoResults;

import android.content.Intent;

import com.quabenix.android.ModalMessageActivity;
import com.quabenix.android.R;

public class MarriageDivorceNoResultsPresenter implements NoResultsPresenterInterface, DisclaimerTapListener {

    BackgroundNoResultsActivity activity;

    @Override
    public void init(BackgroundNoResultsActivity activity, String name, String stateInitials) {
        this.activity = activity;

        // The name fills the single %s. Unlike the other presenters, there is no state phrase.
        String explanation = String.format(
                "We searched public records that would indicate a marriage, " +
                        "divorce, or possible association for %s, and <nobr><font " +
                        "color=\"#007f00\">no records</font><nobr> were found in all " +
                        "available counties.",
                name );

        activity.setHeader("Marriage & Divorce Check");
        // The <br> splits the title over two lines once setTitle parses it as HTML.
        activity.setTitle("No Marriage or Divorce<br>Records Found");
        // These strings go through fromHtml, so "&" is written as &amp; and line breaks as <br>.
        activity.setSubtitle("We searched civil and public records<br />for marriages &amp; divorces.");
        activity.removeResultsItems();
        activity.setExplanation(explanation);
        // Kept visible here, unlike in the other presenters, to show where marital records are
        // available.
        activity.setSubexplanation("Marital records are available in<br>California, " +
                "Colorado, Connecticut, Florida, Kentucky, Maine, Minnesota, Nevada, " +
                "Ohio, Texas, and Utah<br><br>Complementary report records covers " +
                "all states");
        activity.setDisclaimerLabel("Marriage &amp; Divorce Check <a href=\"#\">Disclaimer</a>");
        activity.setDisclaimerTapHandler(this);
    }

    @Override
    public void disclaimerTapped() {
        Intent intent = new Intent(activity, ModalMessageActivity.class);
        intent.putExtra("title", "Marriage &amp; Divorce Check");
        intent.putExtra("subtitle", "Disclaimer");
        intent.putExtra("bodyResource", R.raw.marriage_divorce_disclaimer);
        activity.startActivity(intent);
    }
}
