// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), which no registry serves in a form
// this build can use. Nothing is sent anywhere; hits are built as plain maps and the tracker keeps the last one.
package com.google.android.gms.analytics.ecommerce;

public class Product {
    private String id;
    private double price;
    private int quantity;

    public Product setId(String id) {
        this.id = id;
        return this;
    }

    public Product setPrice(double price) {
        this.price = price;
        return this;
    }

    public Product setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    /** The form a hit carries the product in. */
    @Override
    public String toString() {
        return "id=" + id + ",price=" + price + ",quantity=" + quantity;
    }
}
