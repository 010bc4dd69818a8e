package com.quabenix.android.purchase;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.quabenix.android.AppTestBase;
import com.quabenix.android.R;

import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the purchase tests share: Play's billing service also found by the package manager (as on a device with Play),
 * a record of what the app asked Play to sell (still answered unpaid), and the ways a user reaches the purchase sheet.
 */
public abstract class PurchaseScreens extends AppTestBase {
    /** "type:sku" of every buy the app asked Play for, in order. */
    protected static final List<String> buys = new ArrayList<>();
    /** The developer payload of the last buy. */
    protected static String payload;

    /** The billing stand-in, unpaid as ever, noting what it was asked to sell. */
    protected static class NotingBilling extends BillingServiceStandIn {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            buys.add(type + ":" + sku);
            PurchaseScreens.payload = payload;
            return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
        }
    }

    @Override
    protected BillingServiceStandIn billingService() {
        return new NotingBilling();
    }

    @Before
    public void playHoldsBilling() {
        buys.clear();
        ComponentName play = new ComponentName("com.android.vending", "BillingService");
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(play);
        shadowOf(app().getPackageManager()).addIntentFilterForService(play,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    /** Starts the screen the activity started last, as the system would, and lets its calls finish. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return start(intent);
    }

    /** Home, Name tab: searches the name and opens the first person found. */
    protected static Activity openProfile(Activity home, String name) throws Exception {
        ((TextView) home.findViewById(R.id.name_editText)).setText(name);
        home.findViewById(R.id.search_button).performClick();
        Activity results = next(home);
        ListView list = results.findViewById(R.id.name_tickler_listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return next(results);
    }

    /** Home, Phone tab: searches the number. */
    protected static Activity openPhone(Activity home, String number) throws Exception {
        ((FragmentTabHost) home.findViewById(R.id.tab_host)).setCurrentTab(1);
        settle();
        ((TextView) home.findViewById(R.id.phone_input)).setText(number);
        home.findViewById(R.id.phone_search_button).performClick();
        return next(home);
    }

    /** Home's drawer entry with this title. */
    protected static Activity drawer(Activity home, String title) throws Exception {
        ListView drawer = home.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (title.equals(((TextView) row.findViewById(R.id.drawer_text)).getText().toString())) {
                drawer.performItemClick(row, i, i);
                return next(home);
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    /** Fills in the login screen and signs in; the screen closes on success. */
    protected static Activity signIn(Activity login, String email, String password) throws Exception {
        ((TextView) login.findViewById(R.id.email_editText)).setText(email);
        ((TextView) login.findViewById(R.id.password_editText)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        settle();
        return login;
    }

    /** The purchase sheet's rows (offer cells, then disclaimer cells); all are built, as when scrolled through. */
    protected static List<View> sheet(Activity screen) {
        ListView list = screen.findViewById(R.id.purchase_fragment);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The SKUs the sheet offers, top down. */
    protected static List<String> offers(Activity screen) {
        List<String> skus = new ArrayList<>();
        for (View row : sheet(screen)) {
            if (row.getTag() != null) {
                skus.add((String) row.getTag());
            }
        }
        return skus;
    }

    /** The offer cell for the SKU. */
    protected static View offer(Activity screen, String sku) {
        for (View row : sheet(screen)) {
            if (sku.equals(row.getTag())) {
                return row;
            }
        }
        throw new AssertionError("no offer " + sku);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets the screen lay out again. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the offer's radio, then its Buy button, and lets Play and the server answer. */
    protected static void buy(Activity screen, String sku) throws Exception {
        View cell = offer(screen, sku);
        tap(cell.findViewById(R.id.expand_purchase_button_view));
        cell.findViewById(R.id.purchase_button).performClick();
        settle();
    }
}
