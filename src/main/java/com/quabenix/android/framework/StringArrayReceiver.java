/*
 * Callback through which an array of strings is handed to the receiver.
 */
package com.quabenix.android.framework;

public interface StringArrayReceiver {
    public void stringListReceived(String[] stringList);
}
