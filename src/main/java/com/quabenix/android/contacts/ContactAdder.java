/*
 * Receives a contact's display name together with the data rows to store for that contact.
 */
package com.quabenix.android.contacts;

import android.content.ContentValues;

import java.util.ArrayList;

public interface ContactAdder {
    @SuppressWarnings("SameParameterValue")
    void addToContacts(String name, ArrayList<ContentValues> outCntVs);
}
