package com.quabenix.android.service.client;

/**
 * Error detail of a response. Both texts default to "", so a reply that leaves one out still
 * gives the server's error text instead of a NullPointerException.
 */
public class ResponseDetail {
    private String message = "";
    public String detail = "";

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message + " " + detail;
    }
}
