package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class INTName implements Parcelable {
    private String prefix;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;

    private String fullName;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The cached fullName travels
     * too, so a rebuilt copy keeps the sender's value and does not recompute it.
     */
    protected INTName(Parcel in) {
        prefix = in.readString();
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        suffix = in.readString();
        fullName = in.readString();
    }

    public static final Creator<INTName> CREATOR = new Creator<INTName>() {
        @Override
        public INTName createFromParcel(Parcel in) {
            return new INTName(in);
        }

        @Override
        public INTName[] newArray(int size) {
            return new INTName[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prefix);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(suffix);
        dest.writeString(fullName);
    }

    public String getPrefix() {
        return prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Returns this name as a full string: [prefix] [first] [middle] [last] [suffix], joined by spaces. Missing
     * parts are left out. The middle name is only used together with a first name and gets a trailing "." when it
     * is a single character. The suffix is only added if some other part is present. The result is cached.
     */
    public String getFullName() {
        // fullName doubles as the cache. Once it is set, here or from a parcel, it is never
        // recomputed from the parts.
        if (fullName == null) {
            // Example: prefix "Dr", first "Ann", middle "B", last "Lee", suffix "Jr" gives "Dr Ann
            // B. Lee Jr". Without a first name, "B" is dropped and the result is "Dr Lee Jr".
            ArrayList<String> nameParts = new ArrayList<>();
            if (prefix != null && prefix.length() > 0) {
                nameParts.add(prefix);
            }
            if (firstName != null && firstName.length() > 0) {
                nameParts.add(firstName);
                if (middleName != null && middleName.length() > 0) {
                    if (middleName.length() > 1) {
                        nameParts.add(middleName);
                    } else {
                        nameParts.add(middleName + ".");
                    }
                }
            }
            if (lastName != null && lastName.length() > 0) {
                nameParts.add(lastName);
            }
            if (suffix != null && suffix.length() > 0 && nameParts.size() > 0) {
                nameParts.add(suffix);
            }
            fullName = TextUtils.join(" ", nameParts);
        }
        // The stored value is kept untrimmed and trimming happens on every call, which also covers
        // a cached value that arrived from a parcel.
        return fullName.trim();
    }
}
