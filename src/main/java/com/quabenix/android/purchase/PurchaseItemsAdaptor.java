/*
 * ListView adapter that builds one expandable cell per PurchaseItem, followed by up to two
 * disclaimer rows. addDisclaimer sizes the shared views array and fills the trailing disclaimer
 * slots right away. getView inflates each offer cell once, caches it in that array and returns the
 * cached view on every later call. Because the expand handler walks that same array, only cells
 * created so far take part in an accordion toggle. Tapping Buy passes the cell's product id to
 * PurchaseActivity.purchase.
 */
package com.quabenix.android.purchase;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.service.purchase.NativePurchaseHandler;

/**
 * Adapter for the purchase offers
 */
public class PurchaseItemsAdaptor extends BaseAdapter {
    /**
     * One slot per list row, offers first and then disclaimers. It is also the cache that
     * getCount, getView and the accordion read.
     */
    private View[] views;
    private PurchaseItem[] items;
    private PurchaseActivity activity;
    private String LOGGER_CATEGORY;
    private String disclaimerText;
    /**
     * Set when a voucher disclaimer row follows the offers. It keeps the last offer from getting
     * the bottom border.
     */
    boolean hasVoucherDisclaimer;

    /**
     * Initializes adapter
     *
     * @param activityArg purchase activity
     */
    public PurchaseItemsAdaptor(final PurchaseActivity activityArg, final PurchaseItem[] items) {
        activity = activityArg;
        this.items = items;
        // This sizing covers offers only. addDisclaimer replaces the array, so it must run before
        // any cell is cached, or the cached cells are lost.
        views = new View[this.items.length];
        LOGGER_CATEGORY = "PurchaseList";
    }

    /**
     * Example: 3 items with upperDisclaimer and hasVoucher give 5 slots, with the voucher note at
     * index 3 and the profile disclaimer at index 4. With hasVoucher alone there are 4 slots, and
     * the voucher note takes index 3.
     */
    public void addDisclaimer(final boolean upperDisclaimer, final boolean isUsingProfilePlusBackground,
                              final boolean hasVoucher) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // number of disclaimer cells appended after the items
        int numberOfDisclaimers = 0;
        // At most one profile or background disclaimer row is added, even when both flags are set.
        if (upperDisclaimer || isUsingProfilePlusBackground) {
            numberOfDisclaimers = 1;
        }
        if (hasVoucher) {
            numberOfDisclaimers++;
        }
        views = new View[items.length + numberOfDisclaimers];

        if (hasVoucher) {
            disclaimerText = "*You will get a voucher for each additional background check, which will expire in 30 days after purchase if not used.";
            View lowerDisclaimer = inflater.inflate(R.layout.purchase_cell_disclaimer, null);
            TextView textView = lowerDisclaimer.findViewById(R.id.textView);
            textView.setText(getHTML(disclaimerText == null ? "" : disclaimerText));
            // With two disclaimers the voucher note lands at length - 2, ahead of the other row.
            // With only the voucher note it takes the last slot.
            views[views.length - numberOfDisclaimers] = lowerDisclaimer;
            hasVoucherDisclaimer = true;
        }
        // With both flags set, a combined layout is used and only its bottom text is set. The
        // background-only branch below also fills a top text.
        if (upperDisclaimer && isUsingProfilePlusBackground) {
            View lowerDisclaimer = inflater.inflate(R.layout.purchase_cell_disclaimer_profilebackground, null);

            TextView bgcDisclaimerBottom = lowerDisclaimer.findViewById(R.id.bgcDisclaimerBottom);
            // The bottom text and the seven bullets are parsed one by one and trimmed of trailing
            // newlines by getHTML. They are then joined into one styled text for a single
            // TextView.
            CharSequence bottomText = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBottom));
            CharSequence bullet1 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet1));
            CharSequence bullet2 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet2));
            CharSequence bullet3 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet3));
            CharSequence bullet4 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet4));
            CharSequence bullet5 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet5));
            CharSequence bullet6 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet6));
            CharSequence bullet7 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet7));

            bgcDisclaimerBottom.setText(TextUtils.concat(bottomText, bullet1, bullet2, bullet3, bullet4, bullet5, bullet6, bullet7));
            views[views.length - 1] = lowerDisclaimer;
        } else if (upperDisclaimer) {
            // The profile-only layout is used as inflated; no text is set in code.
            View lowerDisclaimer = inflater.inflate(R.layout.purchase_cell_disclaimer_profile, null);
            views[views.length - 1] = lowerDisclaimer;
        } else if (isUsingProfilePlusBackground) {
            View lowerDisclaimer = inflater.inflate(R.layout.purchase_cell_disclaimer_background, null);

            TextView bgcDisclaimerTop = lowerDisclaimer.findViewById(R.id.bgcDisclaimerTop);
            bgcDisclaimerTop.setText(getHTML(activity.getResources().getString(R.string.bgcDisclaimerTop)));

            TextView bgcDisclaimerBottom = lowerDisclaimer.findViewById(R.id.bgcDisclaimerBottom);

            CharSequence bottomText = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBottom));
            CharSequence bullet1 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet1));
            CharSequence bullet2 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet2));
            CharSequence bullet3 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet3));
            CharSequence bullet4 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet4));
            CharSequence bullet5 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet5));
            CharSequence bullet6 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet6));
            CharSequence bullet7 = getHTML(activity.getResources().getString(R.string.bgcDisclaimerBullet7));

            bgcDisclaimerBottom.setText(TextUtils.concat(bottomText, bullet1, bullet2, bullet3, bullet4, bullet5, bullet6, bullet7));

            views[views.length - 1] = lowerDisclaimer;
        }
    }

    @Override
    public int getCount() {
        // Counts offers plus disclaimers. Positions from items.length upward map to the disclaimer
        // views that addDisclaimer filled in.
        return views.length;
    }

    @Override
    public Object getItem(final int position) {
        // Rows are reached through views, not through this method, which returns null for every
        // position.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    private CharSequence getHTML(final String str) {
        // API 24 and later need an explicit mode. FROM_HTML_MODE_LEGACY matches the older
        // one-argument parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return noTrailingwhiteLines(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            return noTrailingwhiteLines(Html.fromHtml(str));
        }
    }

    private CharSequence noTrailingwhiteLines(CharSequence text) {
        // Strips only '\n' characters from the end, so "Terms\n\n" becomes "Terms". Trailing
        // spaces stay, and empty text comes back unchanged.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }

    /**
     * @see BaseAdapter#getView(int, View, ViewGroup)
     */
    @Override

    public View getView(final int position, final View recycledView, final ViewGroup parent) {
        // Each position is built once. Later calls, including those for disclaimer slots, return
        // the cached view, and recycledView is never used.
        if (views[position] != null) {
            return views[position];
        }

        View view = null;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final PurchaseItem item = items[position];
        view = inflater.inflate(R.layout.purchase_cell, null);
        // The cell, its expander and its buy button all carry the same productId String object as
        // their tag. The accordion compares these tags by reference.
        view.setTag(item.productId);
        ((TextView) view.findViewById(R.id.purchase_name_title)).setText(item.productName);
        ((TextView) view.findViewById(R.id.purchase_name_subtitle)).setText(item.productDescription);

        final ImageButton expander = (ImageButton) view.findViewById(R.id.expand_purchase_button);
        View touchRegion = view.findViewById(R.id.expand_purchase_button_view);
        // make expander image button bigger
        touchRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expander.performClick();
            }
        });
        expander.setTag(item.productId);

        expander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                expandAccordian((ImageButton) v);
                Logger.logEvent(LOGGER_CATEGORY, "expand_clicked:" + v.getTag(), 1);
            }

            private void expandAccordian(final ImageButton imageButton) {
                boolean cellWasExpanded = false;
                // First pass: every other created cell is collapsed. The tapped cell toggles,
                // collapsing if its subtitle has height and growing otherwise. Growing is the only
                // case that sets cellWasExpanded.
                for (View currCell : views) {  // Shrink all the cells first except the selected cell
                    if (currCell == null) {
                        continue; // cell not created yet
                    }
                    // Rows with no linearLayout child are left untouched.
                    LinearLayout element = currCell.findViewById(R.id.linearLayout);
                    if (element != null) {
                        if (currCell.getTag() != imageButton.getTag()) {
                            shrinkCell(element);
                        } else if (element.getChildCount() >= 3 && element.getChildAt(1).getHeight() > 0) { // check if it's expanded
                            shrinkCell(element);
                        } else { // expand current cell
                            cellWasExpanded = true;
                            growCell(element);
                        }
                    }
                }

                // Update text and selected/deselected icons
                for (View currCell : views) {
                    if (currCell == null) {
                        continue;
                    }
                    LinearLayout element = currCell.findViewById(R.id.linearLayout);
                    if (element != null) {
                        TextView text = currCell.findViewById(R.id.purchase_name_subtitle);
                        ImageButton radioButton = currCell.findViewById(R.id.expand_purchase_button);
                        element.setAlpha(1);
                        text.setTypeface(null, Typeface.NORMAL);
                        radioButton.setImageResource(R.drawable.radiobutton);
                        if (cellWasExpanded) {
                            activity.scrollOfferToSelection(position);
                            if (currCell.getTag() != imageButton.getTag()) {
                                element.setAlpha(0.5f); // make grey
                            } else {
                                text.setTypeface(null, Typeface.BOLD);
                                radioButton.setImageResource(R.drawable.selected_radiobutton);
                            }
                        } else {
                            activity.scrollOfferToSelection(0);
                        }
                    }
                }
            }

            // Collapses a cell by setting the heights of child 1 (subtitle) and child 2 (buttons)
            // to zero. Child 0 stays visible.
            private void shrinkCell(LinearLayout element) {
                // A cell with fewer than three children has no subtitle and buttons pair to hide.
                if (element.getChildCount() < 3) {
                    return; // not an expandable cell
                }
                View subtitle = element.getChildAt(1);
                LinearLayout.LayoutParams subtitleParams = (LinearLayout.LayoutParams) subtitle.getLayoutParams();
                subtitleParams.height = 0;
                subtitle.setLayoutParams(subtitleParams);
                View buttons = element.getChildAt(2);
                LinearLayout.LayoutParams buttonsParams = (LinearLayout.LayoutParams) buttons.getLayoutParams();
                buttonsParams.height = 0;
                buttons.setLayoutParams(buttonsParams);
            }

            private void growCell(LinearLayout element) {
                if (element.getChildCount() < 3) {
                    return; // not an expandable cell
                }
                View subtitle = element.getChildAt(1);
                LinearLayout.LayoutParams subtitleParams = (LinearLayout.LayoutParams) subtitle.getLayoutParams();
                // WRAP_CONTENT restores the natural height. growCell mirrors shrinkCell on the
                // same two children.
                subtitleParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                subtitle.setLayoutParams(subtitleParams);
                View buttons = element.getChildAt(2);
                LinearLayout.LayoutParams buttonsParams = (LinearLayout.LayoutParams) buttons.getLayoutParams();
                buttonsParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                buttons.setLayoutParams(buttonsParams);
            }
        });

        // Each cell gets its own copy of the terms text. LinkMovementMethod makes the links in it
        // tappable.
        TextView upperDisclaimer = view.findViewById(R.id.upperDisclaimer);
        upperDisclaimer.setText(getHTML("<div>By clicking the Buy button, I agree to the <a href=\"http://www.vendor.example/terms\">Terms Of Service</a>, <a href=\"http://www.vendor.example/privacy\">Privacy Policy</a>, and the following terms:</div>"));
        upperDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        TextView lowerDisclaimer = view.findViewById(R.id.lowerDisclaimer);
        CharSequence fcraText = getHTML("<p>•&nbsp;I understand that Acme Lookup is not a consumer reporting agency and agree that I will not use Acme Lookup to determine an individual's eligibility for credit, insurance, employment, housing, or any other purpose covered by the <a href=\"https://www.ftc.gov/enforcement/rules/rulemaking-regulatory-reform-proceedings/fair-credit-reporting-act\">Fair Credit Reporting Act</a>.</p>");
        CharSequence refundText = getHTML("<p><br/><br/>•&nbsp;I agree that there are no refunds or credits and that tax will be added where applicable.</p>");

        // The product id, compared without regard to case, picks the extra auto-renewal paragraph:
        // one text for MOBILEONLY, another for MOBILEWEB, and none for any other id.
        if (item.productId.equalsIgnoreCase(NativePurchaseHandler.MOBILEONLY)) {
            CharSequence monthlyAutoRenewText = getHTML("<p><br/><br/>•&nbsp;I agree that my Acme Lookup Plus monthly subscription starts (and my Google Play Account will be charged) when I complete " +
                    "this purchase and will automatically renew for $9.99 per month unless " +
                    "I turn off auto-renewal at least 24 hours before the end of the current period. " +
                    "I can turn off auto-renewal by going to my Google Play Account Setting.</p>");
            lowerDisclaimer.setText((TextUtils.concat(fcraText, monthlyAutoRenewText, refundText)));
        } else if (item.productId.equalsIgnoreCase(NativePurchaseHandler.MOBILEWEB)) {
            CharSequence quarterlyAutoRenewText = getHTML("<p><br/><br/>•&nbsp;I agree that my Acme Lookup Plus monthly subscription starts (and my Google Play Account will be charged) when I complete " +
                    "this purchase and will automatically renew for $19.99 per month unless " +
                    "I turn off auto-renewal at least 24 hours before the end of the current period. " +
                    "I can turn off auto-renewal by going to my Google Play Account Setting.</p>");
            lowerDisclaimer.setText((TextUtils.concat(fcraText, quarterlyAutoRenewText, refundText)));
        } else {
            lowerDisclaimer.setText((TextUtils.concat(fcraText, refundText)));
        }
        lowerDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        View dottedHr = view.findViewById(R.id.dotted_line);
        // Set only border for single item
        if (items.length == 1 && position == 0) {
            view.setBackground(activity.getResources().getDrawable(R.drawable.purchase_button_border_single));
            dottedHr.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            // Set only border for top item
        } else if (items.length > 1 && position == 0) {
            view.setBackground(activity.getResources().getDrawable(R.drawable.purchase_button_border_top));
            // Special condition to fix 1 vs best deal borders
        } else if (items.length >= 4 && position == items.length - 1) { // remove border from special/best deal
            view.setBackground(activity.getResources().getDrawable(R.drawable.purchase_button_border_special));
            dottedHr.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        } else if (items.length >= 4 && position == items.length - 2) { // show dotted line text above special/best deal
            TextView textView = view.findViewById(R.id.dotted_line_text);
            textView.setVisibility(View.VISIBLE);
            // Set border only for bottom item
        } else if (!hasVoucherDisclaimer && position == items.length - 1) {
            view.setBackground(activity.getResources().getDrawable(R.drawable.purchase_button_border_bottom));
            dottedHr.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }

        Button purchaseButton = (Button) view.findViewById(R.id.purchase_button);
        purchaseButton.setTag(item.productId);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Buys the product id stored on the button, then logs the click under the
                // adapter's category.
                activity.purchase(String.valueOf(v.getTag()));
                Logger.logEvent(LOGGER_CATEGORY, "buy_clicked:" + v.getTag(), 1);
            }
        });
        // An offer whose description matches the voucher description resource shows the unlock
        // label instead of the default button text.
        if (item.productDescription.equalsIgnoreCase(activity.getResources().getString(R.string.useVoucherDescription))) {
            purchaseButton.setText(activity.getResources().getString(R.string.unlock));
        }

        // cache the new view for future use
        views[position] = view;

        // The view was cached just above, so the accordion can find this cell and later calls
        // reuse it.
        return view;
    }
}
