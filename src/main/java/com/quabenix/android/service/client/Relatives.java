/*
 * Holds the Relative array a Profile carries, with count and availableCount. count is a primitive
 * int that reads 0 when unset, while availableCount stays null.
 */
package com.quabenix.android.service.client;

public class Relatives {
    private Relative[] relative;
    private int count;
    private Number availableCount;

    public Number getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(Number availableCount) {
        this.availableCount = availableCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Relative[] getRelative() {
        return relative;
    }

    public void setRelative(Relative[] relative) {
        this.relative = relative;
    }
}
