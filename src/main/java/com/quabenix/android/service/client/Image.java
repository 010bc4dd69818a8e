package com.quabenix.android.service.client;

/**
 * One image, held as the text of its location.
 */
public class Image {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
