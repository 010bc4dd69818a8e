package com.quabenix.android.service.client;

/**
 * Other names the person is known by. count reads 0 when unset, while alias reads null.
 */
public class Aliases {
    private Name[] alias;
    private int count;

    public Name[] getAlias() {
        return alias;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
