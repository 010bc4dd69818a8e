/*
 * Fills the no-results screen for a civil records check. It builds the subtitle and explanation
 * from an optional name and a state looked up from its initials, and sets the header, title and
 * disclaimer. It registers itself as the disclaimer handler and adds four detail rows. Each row
 * opens ModalMessageActivity with a short definition as HTML. A disclaimer tap opens the same
 * modal activity with a raw text resource as its body.
 */
package com.quabenix.android.profile.backgroundNoResults;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.quabenix.android.ModalMessageActivity;
import com.quabenix.android.R;
import com.quabenix.android.framework.INTUsState;

import java.util.ArrayList;
import java.util.List;

public class CivilNoResultsPresenter implements NoResultsPresenterInterface, DisclaimerTapListener {

    /**
     * The activity is kept so disclaimerTapped can start the modal screen later.
     */
    private BackgroundNoResultsActivity activity;

    @Override
    public void init(final BackgroundNoResultsActivity activity, String name, String stateInitials) {
        this.activity = activity;

        // A null name leaves the name phrase empty.
        String withName = "";
        if (name != null) {
            withName = " for " + name;
        }

        String state = "";

        // Initials that fromInitials cannot resolve leave the state phrase empty and the state
        // image unchanged.
        INTUsState uState = INTUsState.fromInitials(stateInitials);
        if (uState != null) {
            state = " in " + uState.getName();
            // getImageResource can throw reflection exceptions. Failures are only logged, so the
            // screen still shows without the state image.
            try {
                this.activity.setStateImageResource(uState.getImageResource());
            } catch (IllegalAccessException e) {
                Log.e(this.getClass().getSimpleName(), "Exception retrieving image resource for state: " + uState.getName(), e);
            } catch (NoSuchFieldException e) {
                Log.e(this.getClass().getSimpleName(), "No such field exception retrieving image resource for state: " + uState.getName(), e);
            }
        }

        // For example, if the state name is "Ohio", the subtitle reads "We searched for civil
        // court records in Ohio."
        String subtitle = String.format(
                "We searched for civil court records%s.",
                state );


        // The state and name phrases are joined into one %s, so with no state and no name the
        // sentence reads "We searched civil records, and ...".
        String explanation = String.format(
                "We searched civil records%s, and <nobr><font color=\"#007f00\">no records</font></nobr> " +
                        "were found in all available counties.",
                state + withName );

        this.activity.setHeader("Civil Records Check");
        this.activity.setTitle("No Civil Records Found");
        this.activity.setSubtitle(subtitle);
        this.activity.setExplanation(explanation);
        // The results container is kept here, unlike in the criminal and marriage presenters,
        // because it holds the four detail rows.
        this.activity.removeSubexplanation();
        // The link markup only formats the text. The tap itself arrives through the activity's
        // click listener on the whole label, which calls disclaimerTapped.
        this.activity.setDisclaimerLabel("Civil Records Check <a href=\"#\">Disclaimer</a>");
        this.activity.setDisclaimerTapHandler(this);

        // The final local lets the anonymous click listeners below start activities from this
        // context.
        final Context context = this.activity;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        List<View> items = new ArrayList<View>(4);

        BackgroundNoResultsDetailLine item;
        // Each row is inflated without a parent so it can be added to the container by
        // setResultsItems. Only titles are set; the count labels are left as the layout defines
        // them.
        item = BackgroundNoResultsDetailLine.inflate(inflater, null);
        item.setTitle("Judgments");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row's listener sends title, subtitle and bodyHtml extras to
                // ModalMessageActivity.
                Intent intent = new Intent(context, ModalMessageActivity.class);
                intent.putExtra("title", "What are Judgments?");
                intent.putExtra("subtitle", "Information");
                intent.putExtra("bodyHtml",
                        "The official decision by a court that determines the respective rights and claims of the parties involved in a lawsuit or legal action.");
                context.startActivity(intent);
            }
        });
        items.add(item);

        item = BackgroundNoResultsDetailLine.inflate(inflater, null);
        item.setTitle("Bankruptcies");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ModalMessageActivity.class);
                intent.putExtra("title", "What are Bankruptcies?");
                intent.putExtra("subtitle", "Information");
                intent.putExtra("bodyHtml",
                        "The condition of people who have committed an act of " +
                                "bankruptcy and are now liable to be proceeded against by creditors. " +
                                "A bankruptcy is often synonymous with insolvency, the inability " +
                                "to pay one\u2019s debts as they become due.");
                context.startActivity(intent);
            }
        });
        items.add(item);

        item = BackgroundNoResultsDetailLine.inflate(inflater, null);
        item.setTitle("Lawsuits");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ModalMessageActivity.class);
                intent.putExtra("title", "What are Lawsuits?");
                intent.putExtra("subtitle", "Information");
                intent.putExtra("bodyHtml",
                        "A suit, action, or cause instituted by one person or entity against another, " +
                        "to be decided in a court of law.");
                context.startActivity(intent);
            }
        });
        items.add(item);

        item = BackgroundNoResultsDetailLine.inflate(inflater, null);
        item.setTitle("Liens");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ModalMessageActivity.class);
                intent.putExtra("title", "What are Liens?");
                intent.putExtra("subtitle", "Information");
                intent.putExtra("bodyHtml",
                        "A right of property that a creditor has over specific property of his/her debtor. " +
                        "A lien is held as security for a debt, charge, or for performance of some act. " +
                        "In every instance where property is charged with the payment of a debt, every charge " +
                        "may be denominated a lien on the property.");
                context.startActivity(intent);
            }
        });
        items.add(item);

        // The four rows are passed as an array, replacing anything already in the container.
        this.activity.setResultsItems(items.toArray(new View[items.size()]));
    }

    @Override
    public void disclaimerTapped() {
        // The disclaimer uses a bodyResource raw resource instead of the bodyHtml text that the
        // detail rows send.
        Intent intent = new Intent(activity, ModalMessageActivity.class);
        intent.putExtra("title", "Civil Records Check");
        intent.putExtra("subtitle", "Disclaimer");
        intent.putExtra("bodyResource", R.raw.civil_records_disclaimer);
        activity.startActivity(intent);
    }
}
