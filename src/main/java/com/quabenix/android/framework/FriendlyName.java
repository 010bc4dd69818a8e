package com.quabenix.android.framework;

import android.content.Context;
import android.content.res.Resources;

public class FriendlyName {
    /**
     * Accesses the resource files to get the friendly element names.
     *
     * @param elementName machine readable timeline element name.
     * @return human readable version of elementName.
     */
    public static String getName (String elementName, Context context) {

        Resources resources = context.getResources();

        // Attempt to get the id of the friendly name
        int nameId = resources.getIdentifier(elementName, "string", context.getPackageName());

        // If a good id was found, then return the friendly name. If it wasn't found, then return the elementName.
        if (nameId != 0) {
            return context.getString(nameId);
        } else {
            return  elementName;
        }


    }
}
