/*
 * Wraps one URI held as a string, which is all that crosses the Parcel; toString returns the raw
 * text and getUri parses it into an android.net.Uri.
 */
package com.quabenix.android.service.client.backgroundCheck;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class INTImage implements Parcelable {
    private String uri;

    protected INTImage(Parcel in) {
        this.uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<INTImage> CREATOR = new Parcelable.Creator<INTImage>() {
        @Override
        public INTImage createFromParcel(Parcel source) {
            return new INTImage(source);
        }

        @Override
        public INTImage[] newArray(int size) {
            return new INTImage[size];
        }
    };

    public String toString() {
        return uri;
    }

    /**
     * Parses afresh on every call; nothing is cached.
     */
    public Uri getUri() {
        return Uri.parse(uri);
    }
}
