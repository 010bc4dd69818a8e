/*
 * Contract for showing caller information for a phone number and hiding it.
 */
package com.quabenix.android.callerid;

public interface ICallerID {
    public void show(String phoneNumber);
    public void hide();
}
