// Stand-in for Google Play's in-app billing service (IInAppBillingService, the AIDL interface in the anjlab
// com.anjlab.android.iab.v3:library AAR), which the device's Play Store would hold and no registry serves.
// It says billing is supported, answers product details from a small catalogue of the app's SKUs, lists no purchases,
// answers every buy unpaid (user cancelled) and consumes nothing. Tests that need a paid purchase subclass it.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    protected static final int RESULT_OK = 0;
    protected static final int RESULT_USER_CANCELED = 1;
    protected static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final class Item {
        final String type;
        final String title;
        final long priceMicros;

        Item(String type, String title, long priceMicros) {
            this.type = type;
            this.title = title;
            this.priceMicros = priceMicros;
        }
    }

    /** The SKUs the app names, with US dollar prices. */
    private static final Map<String, Item> CATALOGUE = new LinkedHashMap<>();

    static {
        CATALOGUE.put("inteliuspremier.consumable.profile", new Item("inapp", "Profile", 4990000L));
        CATALOGUE.put("inteliuspremier.consumable.phone", new Item("inapp", "Phone Report", 2990000L));
        CATALOGUE.put("inteliuspremier.consumable.1voucher", new Item("inapp", "1 Background Voucher", 19990000L));
        CATALOGUE.put("inteliuspremier.consumable.1voucher2", new Item("inapp", "1 Background Voucher", 19990000L));
        CATALOGUE.put("inteliuspremier.consumable.1voucher3", new Item("inapp", "1 Background Voucher", 19990000L));
        CATALOGUE.put("inteliuspremier.consumable.2voucher", new Item("inapp", "2 Background Vouchers", 34990000L));
        CATALOGUE.put("inteliuspremier.consumable.3voucher", new Item("inapp", "3 Background Vouchers", 49990000L));
        CATALOGUE.put("inteliuspremier.sub.1month.9.99", new Item("subs", "Premier Mobile", 9990000L));
        CATALOGUE.put("inteliuspremier.sub.1month", new Item("subs", "Premier Mobile and Web", 19990000L));
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    /** Details, as Play gives them, of the requested SKUs of the given type that the catalogue holds. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        // Any SKU missing from the catalogue or of the other type is skipped.
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            Item item = CATALOGUE.get(sku);
            if (item == null || !item.type.equals(type)) {
                continue;
            }
            try {
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", type)
                        .put("title", item.title)
                        .put("description", item.title)
                        .put("price", String.format(Locale.US, "$%.2f", item.priceMicros / 1e6))
                        .put("price_amount_micros", item.priceMicros)
                        .put("price_currency_code", "USD");
                if ("subs".equals(type)) {
                    json.put("subscriptionPeriod", "P1M");
                }
                details.add(json.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // No BUY_INTENT is put in the bundle, so no purchase screen ever opens; Play answers a
        // valid request with OK and a BUY_INTENT PendingIntent.
        return response(RESULT_USER_CANCELED);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return response(RESULT_USER_CANCELED);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return response(RESULT_USER_CANCELED);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // Empty lists for every type and no continuation token; Play lists what the user owns.
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return result;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Every token is refused as not owned; Play consumes an owned purchase and answers OK.
        return RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    protected static Bundle response(int code) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", code);
        return result;
    }
}
