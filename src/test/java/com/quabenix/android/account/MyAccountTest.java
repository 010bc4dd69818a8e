/*
 * Tests of the My Account screen. One opens it from the drawer for a freshly created trial account
 * and checks the shown fields, the sell sheet with its two products, and a restore. The other
 * builds MyAccountPresenter over a real screen and passes it parsed server replies one after
 * another, checking how member type, voucher text and subscribe button follow the subscription
 * status and voucher counts. Feature flags are set before that screen is built.
 */
package com.quabenix.android.account;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quabenix.android.R;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.service.client.FeatureFlags;
import com.quabenix.android.service.client.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyAccountTest extends AccountTestBase {

    @Test
    public void myAccountFromTheDrawer() throws Exception {
        // newAccount gives back the address it registered, which the screen must show as the
        // e-mail value.
        String mail = newAccount("Start1234");
        ActivityController<? extends Activity> home = home();
        drawer(home.get(), "My Account");
        MyAccountActivity screen = follow(home, MyAccountActivity.class).get();
        assertEquals(mail, text(screen, R.id.email_value));
        assertEquals("********", text(screen, R.id.password_value));
        assertEquals("Trial", text(screen, R.id.member_type_value));
        assertEquals("0", text(screen, R.id.total_searches_value));
        // Only the fixed start of the voucher sentence is compared; the date after it is not
        // asserted.
        assertTrue(text(screen, R.id.voucher_text).startsWith("Your next background check voucher will be available on "));

        View sellSheet = screen.findViewById(R.id.subscribe_container);
        // The sell sheet is INVISIBLE rather than GONE until the subscribe button is pressed.
        assertEquals(View.INVISIBLE, sellSheet.getVisibility());
        screen.findViewById(R.id.subscribe_button).performClick();
        assertEquals(View.VISIBLE, sellSheet.getVisibility());
        ListView products = (ListView) screen.findViewById(R.id.purchase_fragment);
        assertEquals("Unlimited Mobile Access", productName(products, 0));
        assertEquals("Unlimited Mobile + Web Access", productName(products, 1));

        // Play (the billing stand-in) owns nothing for this user; the code counts that as a restore
        screen.findViewById(R.id.restore_button).performClick();
        settle();
        assertEquals("Restore Success!", ShadowToast.getTextOfLatestToast());
        // Even with the success toast, the stored user is still not subscribed.
        assertFalse(new UserInfo(app()).isAccountSubscribed());
    }

    /**
     * Passing null as the convertView makes the adapter build a new row view, whose title text is
     * then read.
     */
    private static String productName(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.purchase_name_title)).getText().toString();
    }

    @Test
    public void memberTypeAndVoucherTextFollowTheReply() throws Exception {
        // Turns the voucher flag on before the screen is built.
        FeatureFlags.parseFeatures(new Gson().fromJson("{\"showFollowTest\":false,\"ugc\":false,\"voucher\":true,\"androidAds\":false}", FeatureFlags.class));
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The screen fills four of the presenter's six parameters; the rest are new AppInfo and
        // UserInfo objects over it.
        MyAccountPresenter presenter = new MyAccountPresenter(screen, screen, new AppInfo(screen), new UserInfo(screen), screen, screen);
        // Each row holds the status, the background voucher JSON fields (null for no vouchers
        // object), the expected member type and the expected voucher text. For example,
        // TRIALEXPIRED with available 0 and next "2030-2-1" must show "Basic" and the February 1,
        // 2030 sentence.
        String[][] cases = {
                {"TRIAL", "\"available\":3", "Trial", "You have 3 background check vouchers available."},
                {"ACTIVE", "\"available\":1", "Subscribed", "You have 1 background check voucher available."},
                {"TRIALEXPIRED", "\"available\":0,\"next\":\"2030-2-1\"", "Basic", "Your next background check voucher will be available on February 1, 2030."},
                {"UNKNOWN", null, "Basic", "You have no vouchers available."},
        };
        for (String[] c : cases) {
            // The reply is built as JSON with code 1000, the case's status, fixed account details,
            // 7 total searches and, only when c[1] is not null, a vouchers object. It is handed
            // straight to success().
            presenter.success(new Gson().fromJson("{\"responseCode\":1000,\"subscription\":{\"status\":\"" + c[0] + "\"},"
                    + "\"AccountDetails\":{\"User Name\":\"kim@example.com\",\"Member Since\":\"May 1, 2024\",\"Subscription Via\":\"None\"},"
                    + "\"AccountStats\":{\"Total Searches\":\"7\"}"
                    + (c[1] == null ? "" : ",\"vouchers\":{\"background\":{" + c[1] + "}}") + "}", Response.class));
            // The status is the assertion message, so a failure names its case.
            assertEquals(c[0], c[2], text(screen, R.id.member_type_value));
            assertEquals(c[0], c[3], text(screen, R.id.voucher_text));
            // Only the ACTIVE case hides the subscribe button; every other status keeps it
            // visible.
            assertEquals(c[0], "ACTIVE".equals(c[0]) ? View.INVISIBLE : View.VISIBLE, screen.findViewById(R.id.subscribe_button).getVisibility());
        }
        // Every reply carries 7 searches, so the value shown after the last one is checked once.
        assertEquals("7", text(screen, R.id.total_searches_value));
    }
}
