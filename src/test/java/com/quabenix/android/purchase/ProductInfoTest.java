package com.quabenix.android.purchase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.vending.billing.BillingServiceStandIn;
import com.quabenix.android.R;

import org.junit.Test;

import java.util.Map;

import static com.quabenix.android.service.purchase.NativePurchaseHandler.MOBILEONLY;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.MOBILEWEB;
import static com.quabenix.android.service.purchase.NativePurchaseHandler.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProductInfoTest extends PurchaseScreens {
    private static boolean subscriptionDetailsFail;

    @Override
    protected BillingServiceStandIn billingService() {
        subscriptionDetailsFail = false;
        return new NotingBilling() {
            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                return subscriptionDetailsFail && "subs".equals(type) ? response(6) : super.getSkuDetails(apiVersion, packageName, type, skus);
            }
        };
    }

    @Test
    public void homeStartStoresThePlayPricesAndRetriesQueuedReceiptsAtMostEvery30Seconds() throws Exception {
        Activity home = launch();
        Map<String, ?> prices = home.getSharedPreferences("productPreferences", 0).getAll();
        assertEquals(7, prices.size());
        assertEquals("$2.99", prices.get(PHONE));
        assertEquals("$19.99", prices.get(MOBILEWEB));

        SharedPreferences user = home.getSharedPreferences("userinfo", 0);
        long now = System.currentTimeMillis() / 1000;
        // The first start stamped the retry time within the last 30 seconds. Traced: the next
        // start leaves a stamp 20 seconds old as it is, while a stamp 35 seconds old is past the
        // window and is rewritten to the current time.
        assertTrue(now - Long.parseLong(user.getString("lastPurchaseRetry", "0")) < 30);
        user.edit().putString("lastPurchaseRetry", String.valueOf(now - 20)).commit();
        launch();
        assertEquals(String.valueOf(now - 20), user.getString("lastPurchaseRetry", ""));
        user.edit().putString("lastPurchaseRetry", String.valueOf(now - 35)).commit();
        launch();
        assertTrue(Long.parseLong(user.getString("lastPurchaseRetry", "")) >= now);
    }

    @Test
    public void anOfferWhosePriceDidNotComeFromPlayShowsTheDefaultPrice() throws Exception {
        subscriptionDetailsFail = true;
        Activity phone = openPhone(launch(), "(206) 555-0134");
        // The one-time price still comes from Play, while the subscription has no Play price and
        // falls back to the default $9.99/month.
        assertEquals("This full profile only \u2022 $2.99", text(offer(phone, PHONE), R.id.purchase_name_subtitle));
        assertEquals("Unlimited profiles on mobile \u2022 $9.99/month", text(offer(phone, MOBILEONLY), R.id.purchase_name_subtitle));
    }
}
