/*
 * Checks how purchase requests map SKUs to Play product types, how billing error codes become
 * listener callbacks, and that a Play result with a bad signature is refused. The first test
 * drives the profile screen's purchase method directly. The second calls the billing handler with
 * a recording listener and no screen. The third feeds a forged result back into the activity.
 */
package com.quabenix.android.purchase;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.quabenix.android.R;
import com.quabenix.android.service.purchase.NativePurchaseHandler;
import com.quabenix.android.service.purchase.NativePurchaseListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.quabenix.android.service.purchase.NativePurchaseHandler.MOBILEONLY;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.MOBILEWEB;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.ONEVOUCHER;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.ONEVOUCHERPROFILE;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.ONEVOUCHERUPSELL;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.PHONE;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.PROFILE;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.THREEVOUCHER;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.TWOVOUCHER;
import static org.junit.Assert.assertEquals;

public class PurchaseRulesTest extends PurchaseScreens {
    @Test
    public void eachSkuAsksPlayForItsOwnProductAndEachVoucherOfferForItsVoucherSku() throws Exception {
        Activity home = launch();
        signIn(drawer(home, "Login"), "ann.morgan@example.com", "Password1");
        PurchaseActivity profile = (PurchaseActivity) openProfile(home, "David Morgan");
        // An upper-cased MOBILEWEB is still bought under the constant's own spelling, as the
        // expected list below shows.
        for (String sku : Arrays.asList(PROFILE, MOBILEONLY, MOBILEWEB.toUpperCase(), ONEVOUCHER, TWOVOUCHER, THREEVOUCHER,
                ONEVOUCHERUPSELL, ONEVOUCHERPROFILE, PHONE, "inteliuspremier.consumable.other")) {
            profile.purchase(sku);
            // Each buy runs to its unpaid end before the next starts, which keeps the recorded
            // order.
            settle();
        }
        // PHONE is only bought from a phone screen; an unknown SKU buys nothing
        assertEquals(Arrays.asList("inapp:" + PROFILE, "subs:" + MOBILEONLY, "subs:" + MOBILEWEB, "inapp:" + ONEVOUCHER,
                "inapp:" + TWOVOUCHER, "inapp:" + THREEVOUCHER, "inapp:" + ONEVOUCHERUPSELL, "inapp:" + ONEVOUCHERPROFILE), buys);
    }

    @Test
    public void billingErrorCodesBecomeTheirMessagesAndAlreadyOwnedIsAlsoReported() {
        final List<String> heard = new ArrayList<>();
        NativePurchaseHandler handler = new NativePurchaseHandler(new NativePurchaseListener() {
            public void nativeBillingReady() {
            }

            public void nativePurchaseSuccess(String productId, TransactionDetails details) {
            }

            public void nativePurchaseFailure(Throwable error) {
                // A null error and an error with no message both record null.
                heard.add(error == null ? null : error.getMessage());
            }

            public void nativePurchaseItemAlreadyOwned() {
                heard.add("owned:");
            }

            public void nativePurchaseRestored() {
            }
        });
        // Traced against the expected list: code 7 calls both the already-owned callback and a
        // failure, so it adds two entries. Codes 100 through 103 and 110 each give one message,
        // and 1 and 105 fail with no message.
        for (int code : new int[]{7, 100, 101, 102, 103, 110, 1, 105}) {
            handler.onBillingError(code, null);
        }
        // When an error is supplied, its own message is passed on in place of the code's text.
        handler.onBillingError(101, new Exception("from Play"));
        assertEquals(Arrays.asList("owned:", "product already owned", "failed to load purchases",
                "You need to sign in to a Google Play account first.", "invalid signature", "lost context", "other error",
                null, null, "from Play"), heard);
    }

    @Test
    public void aPlayResultNotSignedWithTheAppsKeyIsRefused() throws Exception {
        PurchaseActivity profile = (PurchaseActivity) openProfile(launch(), "Ann Morgan");
        tap(profile.findViewById(R.id.upsell));
        buy(profile, PROFILE);
        // The payload is the one the app sent with the buy just made, so only the signature is
        // wrong.
        JSONObject purchase = new JSONObject().put("orderId", "GPA.0000").put("packageName", profile.getPackageName())
                .put("productId", PROFILE).put("purchaseTime", 1700000000000L).put("purchaseState", 0)
                .put("developerPayload", payload).put("purchaseToken", "token");
        profile.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk"));
        settle();
        assertEquals("invalid signature", ShadowToast.getTextOfLatestToast());
        // The upsell stays visible, so the profile was not unlocked.
        assertEquals(android.view.View.VISIBLE, profile.findViewById(R.id.upsell).getVisibility());
    }
}
