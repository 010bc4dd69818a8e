package com.quabenix.android.contacts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Opens the system's insert-contact screen filled with the name and data rows, so the user saves
 * the contact there. No result is read back.
 */
public class ConcreteContactAdder implements ContactAdder {

    private final Activity activity;

    public ConcreteContactAdder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void addToContacts(String name, ArrayList<ContentValues> outCntVs) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, outCntVs);
        activity.startActivity(intent);
    }
}
