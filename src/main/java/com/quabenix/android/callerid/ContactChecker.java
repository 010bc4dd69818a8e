package com.quabenix.android.callerid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v13.app.ActivityCompat;

/**
 * Looks up phone numbers in the device contacts through the PhoneLookup provider. Every query is
 * gated on the READ_CONTACTS runtime permission.
 */
public class ContactChecker {

    private final Context context;

    public ContactChecker(Context context) {
        this.context = context;
    }

    /*
        Given a phone number, check the contacts to see if the number exists
        as an entry (regardless of how many phone numbers are associated
        with the given contact record).
     */
    public boolean numberExists(String phoneNumber) {

        // A null or empty number returns false without querying the provider.
        if (phoneNumber == null || phoneNumber.length() < 1) {
            return false;
        }

        boolean rc = false;
        // Without READ_CONTACTS the lookup is skipped and the number is reported as absent, so
        // callers never see a permission exception.
        if (!hasPermissionToCheckContacts()) {
            return rc;
        }
        // Uri.encode escapes characters such as "+" and "#" so the whole number stays one path
        // segment of the filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER
        };

        Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
        if (c != null) {
            // Any matching row counts, and its columns are never read. The cursor is closed before
            // returning.
            rc = c.moveToFirst();
            c.close();
        }

        return rc;
    }


    /*
        Given a phone number, examine the user's local contacts to see if contains
        a reference to the number and retrieve the display name if it does exist
        for that contact.

        If there is no reference for the given number or the user has denied contact
        permissions, the response is the empty string ("")
    */
    public String getContactName(String phoneNumber) {
        // numberExists already returns false for null, empty and no-permission cases, so all of
        // them yield "" here.
        if (!numberExists(phoneNumber)) {
            return "";
        }

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
        String name = "";
        Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
        if(c != null) {
            if(c.moveToFirst()) {
                name = c.getString(0);
            }

            c.close();
        }

        return name;
    }

    /**
        Checks to see if the user has granted proper permissions
        to access  the contact list
     */
    public boolean hasPermissionToCheckContacts() {
        return (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED);
    }

}
