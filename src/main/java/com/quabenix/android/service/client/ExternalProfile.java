package com.quabenix.android.service.client;

/**
 * A link to the person's profile on another site. type names the site, e.g. "LINKEDIN".
 */
public class ExternalProfile {
    private String type;
    private String uri;

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
