// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), which no registry serves in a form
// this build can use. Nothing is sent anywhere; hits are built as plain maps and the tracker keeps the last one.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {
    public static final String ACTION_PURCHASE = "purchase";

    private final String action;

    public ProductAction(String action) {
        this.action = action;
    }

    /** The form a hit carries the action in. */
    @Override
    public String toString() {
        return action;
    }
}
