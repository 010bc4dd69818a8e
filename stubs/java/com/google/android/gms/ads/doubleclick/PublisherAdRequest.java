// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves in a form this
// build can use.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
