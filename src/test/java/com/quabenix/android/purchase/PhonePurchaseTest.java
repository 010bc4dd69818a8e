/*
 * Drives a phone search from home to its purchase sheet and buys the single-number offer twice.
 * For the first number the buy reaches Play, which answers unpaid. For the second it stops before
 * Play and shows a banner instead. The shared buys record carries across both searches within the
 * test.
 */
package com.quabenix.android.purchase;

import android.app.Activity;
import android.view.View;

import com.quabenix.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.quabenix.android.service.purchase.NativePurchaseHandler.MOBILEONLY;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.MOBILEWEB;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.PHONE;
import static org.junit.Assert.assertEquals;

public class PhonePurchaseTest extends PurchaseScreens {
    @Test
    public void phoneBuyAsksTheServerFirstThenPlayWhichAnswersUnpaidOrShowsTheNumberCannotBeSold() throws Exception {
        Activity home = launch();
        Activity phone = openPhone(home, "(206) 555-0134");
        assertEquals(Arrays.asList(PHONE, MOBILEONLY, MOBILEWEB), offers(phone));
        assertEquals("This full profile only \u2022 $2.99", text(offer(phone, PHONE), R.id.purchase_name_subtitle));
        tap(phone.findViewById(R.id.upsell));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.subscribe_container).getVisibility());
        buy(phone, PHONE);
        // The phone offer goes to Play as a one-time inapp product. After the unpaid answer the
        // upsell stays visible, so nothing was unlocked.
        assertEquals(Collections.singletonList("inapp:" + PHONE), buys);
        assertEquals("You need to sign in to a Google Play account first.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.upsell).getVisibility());

        Activity unknown = openPhone(home, "(206) 555-0199");
        tap(unknown.findViewById(R.id.upsell));
        buy(unknown, PHONE);
        // Still one entry, so the second number's buy never reached Play; the banner below carries
        // the refusal.
        assertEquals(1, buys.size());
        assertEquals(unknown.getString(R.string.no_information_available), text(unknown, R.id.banner_textView));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.banner_textView).getVisibility());
    }
}
