/*
 * Lets code close a modal screen through finish().
 */
package com.quabenix.android.framework;

public interface IModalActivity {
    void finish();
}
