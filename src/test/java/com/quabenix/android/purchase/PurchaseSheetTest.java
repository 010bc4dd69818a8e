/*
 * Walks the locked profile's purchase sheet, the logged-out subscribe path and My Account's
 * subscribe sheet, each ending in Play's unpaid answer. Offers are found by the SKU tagged on each
 * cell. A cell counts as expanded when the second child of its inner layout has a nonzero height.
 * The logged-out test hands the login screen's result back to the profile by hand, so the stored
 * purchase intent is what carries the chosen SKU across the login.
 */
package com.quabenix.android.purchase;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.android.R;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.quabenix.android.service.purchase.NativePurchaseHandler.MOBILEONLY;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.MOBILEWEB;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.ONEVOUCHERPROFILE;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.PROFILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseSheetTest extends PurchaseScreens {
    private static final String UNPAID = "You need to sign in to a Google Play account first.";

    /**
     * Collects the link targets in a cell's text view and checks that a movement method is set,
     * without which the links could not be tapped.
     */
    private static List<String> links(View cell, int id) {
        TextView view = cell.findViewById(id);
        List<String> urls = new ArrayList<>();
        for (URLSpan span : ((Spanned) view.getText()).getSpans(0, view.length(), URLSpan.class)) {
            urls.add(span.getURL());
        }
        assertTrue(view.getMovementMethod() != null);
        return urls;
    }

    /**
     * A collapsed offer sizes that second child to zero height; any other height means expanded.
     */
    private static boolean expanded(View cell) {
        return ((LinearLayout) cell.findViewById(R.id.linearLayout)).getChildAt(1).getLayoutParams().height != 0;
    }

    @Test
    public void lockedProfileSheetOffersCataloguePricesExpandsOneOfferAndBuyEndsUnpaid() throws Exception {
        Activity profile = openProfile(launch(), "Ann Morgan");
        View sheet = profile.findViewById(R.id.subscribe_container);
        // The sheet is laid out but hidden until the upsell is tapped.
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        profile.findViewById(R.id.upsell).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());

        // No phone offer appears here, and the voucher offer closes the list.
        assertEquals(Arrays.asList(PROFILE, MOBILEONLY, MOBILEWEB, ONEVOUCHERPROFILE), offers(profile));
        View single = offer(profile, PROFILE), mobile = offer(profile, MOBILEONLY);
        assertEquals("This full profile only \u2022 $4.99", text(single, R.id.purchase_name_subtitle));
        assertEquals("Unlimited profiles on mobile \u2022 $9.99/month", text(mobile, R.id.purchase_name_subtitle));
        assertEquals("For current profile only \u2022 $19.99", text(offer(profile, ONEVOUCHERPROFILE), R.id.purchase_name_subtitle));

        tap(mobile.findViewById(R.id.expand_purchase_button_view));
        assertTrue(expanded(mobile));
        // Expanding one offer leaves the others collapsed and dimmed to half opacity.
        assertTrue(!expanded(single) && single.findViewById(R.id.linearLayout).getAlpha() == 0.5f);
        tap(single.findViewById(R.id.expand_purchase_button));
        // Only one offer is open at a time, so opening the single offer closes the mobile one.
        assertTrue(expanded(single) && !expanded(mobile));
        tap(single.findViewById(R.id.expand_purchase_button));
        // Tapping the open offer again collapses it and restores full opacity.
        assertTrue(!expanded(single) && single.findViewById(R.id.linearLayout).getAlpha() == 1f);

        assertEquals(Arrays.asList("http://www.vendor.example/terms", "http://www.vendor.example/privacy"),
                links(single, R.id.upperDisclaimer));
        assertEquals(1, links(single, R.id.lowerDisclaimer).size());
        assertTrue(text(mobile, R.id.lowerDisclaimer).contains("renew for $9.99 per month"));
        List<View> rows = sheet(profile);
        // The final row is the bottom disclaimer, and its text is filled in.
        assertTrue(text(rows.get(rows.size() - 1), R.id.bgcDisclaimerBottom).length() > 0);

        buy(profile, PROFILE);
        assertEquals(Collections.singletonList("inapp:" + PROFILE), buys);
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        // The progress spinner is hidden again after the failure.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.upsell).getVisibility());
    }

    @Test
    public void subscribingLoggedOutAsksForLoginThenResumesAndEndsUnpaid() throws Exception {
        Activity profile = openProfile(launch(), "Ann Morgan");
        profile.findViewById(R.id.upsell).performClick();
        buy(profile, MOBILEWEB);
        assertEquals("An account is required to subscribe, please log in.", ShadowToast.getTextOfLatestToast());
        // The chosen SKU is held in the user info while login happens, and no buy has reached Play
        // yet.
        assertEquals(MOBILEWEB, new UserInfo(profile).getPurchaseIntent());
        assertTrue(buys.isEmpty());

        Intent asked = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity login = signIn(next(profile), "ann.morgan@example.com", "Password1");
        assertTrue(login instanceof LoginActivity && login.isFinishing());
        // The login screen's result is handed back to the profile as the system would do it. The
        // profile then resumes the held subscription.
        shadowOf(profile).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        settle();
        assertEquals(Collections.singletonList("subs:" + MOBILEWEB), buys);
        // Once the buy has been sent, the held intent is cleared to empty.
        assertEquals("", new UserInfo(profile).getPurchaseIntent());
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myAccountsSubscribeOffersTheSubscriptionsAndBuyEndsUnpaid() throws Exception {
        signIn(drawer(launch(), "Login"), "ann.morgan@example.com", "Password1");
        Activity account = drawer(launch(), "My Account");
        tap(account.findViewById(R.id.subscribe_button));
        assertEquals(View.VISIBLE, account.findViewById(R.id.subscribe_container).getVisibility());
        // My Account offers only the two subscriptions and no per-profile items.
        assertEquals(Arrays.asList(MOBILEONLY, MOBILEWEB), offers(account));
        buy(account, MOBILEONLY);
        assertEquals(Collections.singletonList("subs:" + MOBILEONLY), buys);
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, account.findViewById(R.id.progressBar).getVisibility());
    }
}
