/*
 * Turns a Profile into ContactsContract data rows and hands them, with the full name, to a
 * ContactAdder, all within the constructor. It builds one structured-name row, at most one
 * organization row, one phone row per phone and one postal row per address. Each optional section
 * sits in its own try block, so missing data drops only that section and the rest is still added.
 * The name is required: a null profile name throws before any row reaches the adder.
 */
package com.quabenix.android.contacts;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.util.Log;

import com.quabenix.android.service.client.Address;
import com.quabenix.android.service.client.Name;
import com.quabenix.android.service.client.Phones;
import com.quabenix.android.service.client.Position;
import com.quabenix.android.service.client.Profile;

import java.util.ArrayList;

public class AddToContactsPresenter {

    private final static String LOG_TAG = AddToContactsPresenter.class.getSimpleName();

    /*
     * Create a contact in a subject device, using the provided information.
     */
    public AddToContactsPresenter(ContactAdder adder, Profile iProfile) {
        Log.i(LOG_TAG, "adding " + iProfile.getName() + " to contacts");
        ArrayList<ContentValues> outCnvs = new ArrayList<ContentValues>();
        ContentValues v = new ContentValues();

        // Required: a null name throws at its first use below, and nothing is added.
        final Name name = iProfile.getName();

        v.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // The display name is always written; given, middle and family names are written only when
        // non-null, so missing parts leave their columns unset.
        v.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name.getFullName());
        if (name.getFirstName() != null) {
            v.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name.getFirstName());
        }
        if (name.getMiddleName() != null) {
            v.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, name.getMiddleName());
        }
        if (name.getLastName() != null) {
            v.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, name.getLastName());
        }

        outCnvs.add(v);
        // Each row gets a fresh ContentValues; reusing one would carry keys from one row into the
        // next.
        v = new ContentValues();

        // Only the first work position is used. A null anywhere in this chain, or an empty
        // position list, drops the organization row only.
        try {
            final Position position = iProfile.getProfessional().getWorkHistory().getPosition()[0];
            v.put(ContactsContract.CommonDataKinds.Organization.MIMETYPE,
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            if (position.getCompanyName() != null) {
                v.put(ContactsContract.CommonDataKinds.Organization.COMPANY, position.getCompanyName());
            }
            if (position.getTitle() != null) {
                v.put(ContactsContract.CommonDataKinds.Organization.TITLE, position.getTitle());
            }

            outCnvs.add(v);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        }

        try {
            Phones pl = iProfile.getPhones();
            // A null phone list throws here and skips every phone row; a failure partway through
            // keeps the rows already added.
            for (Phones.ProfilePhoneDetail pi : pl.phone) {
                v = new ContentValues();
                v.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, pi.phoneNumber);

                // Only the exact lowercase connection type "mobile" maps to TYPE_MOBILE; any other
                // value, null included, is stored as TYPE_HOME.
                if (pi != null && pi.connectionType != null && pi.connectionType.equals("mobile"))
                    v.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                else
                    v.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_HOME);

                outCnvs.add(v);
            }
        } catch (NullPointerException ignored) {
        }

        try {
            final Address[] addressList = iProfile.getAddresses().getAddress();
            // Each address gives one postal row; its fields are put even when null, unlike the
            // name and organization fields.
            for (Address address : addressList) {
                v = new ContentValues();
                v.put(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
                v.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                        address.getFullAddress());
                v.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                        address.getStreetAddress());
                v.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                        address.getCity());
                v.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                        address.getState());
                v.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                        address.getZip());

                outCnvs.add(v);
            }
        } catch (NullPointerException ignored) {
        }
        // The adder receives the rows in this order: name, organization, phones, addresses.
        adder.addToContacts(name.getFullName(), outCnvs);
    }
}
