/*
 * Callback for objects that can be told to load their data again.
 */
package com.quabenix.android.framework;

public interface Reloadable {
    public void reloadData();
}
