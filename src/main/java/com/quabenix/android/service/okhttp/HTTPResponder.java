/*
 * Holds the result of one call: outcome level, URI, HTTP code, body, blocked flag and cookie
 * value, all set once by a constructor.
 */
package com.quabenix.android.service.okhttp;

import java.net.URI;

public class HTTPResponder {

    public enum ErrorLevel {
        BadRequest,
        ConnectionError,
        OutputError,
        ReadError,
        Unknown,
        Success
    }

    private Integer _httpCode;
    private String _content;
    private ErrorLevel _level;
    private URI _uri;
    private boolean _isBlocked;
    private String _datadomeCookie;


    /**
     * Used where no response was read, such as ServiceClient's error path; it sets blocked to
     * false and the cookie to empty.
     */
    public HTTPResponder(ErrorLevel errorLevel, URI uri, Integer httpCode, String content) {
        _level = errorLevel;
        _uri = uri;
        _httpCode = httpCode;
        _content = content;
        _isBlocked = false;
        _datadomeCookie = "";
    }

    public HTTPResponder(ErrorLevel errorLevel, URI uri, Integer httpCode, String content, boolean blocked, String datadomeCookie) {
        _level = errorLevel;
        _uri = uri;
        _httpCode = httpCode;
        _content = content;
        _isBlocked = blocked;
        _datadomeCookie = datadomeCookie;
    }

    public ErrorLevel getErrorLevel() {
        return _level;
    }

    public URI getUri() {
        return _uri;
    }

    public Integer getHTTPCode() {
        return _httpCode;
    }

    public String getContent() {
        return _content;
    }

    /**
     * Reflects only the transport outcome: a 404 read without error still has level Success, so
     * callers such as HTTPCachedClient check getHTTPCode separately.
     */
    public boolean succeeded() {
        return _level == ErrorLevel.Success;
    }

    public boolean isBlocked() {
        return _isBlocked;
    }

    public String getDataDomeCookie() {
        return _datadomeCookie;
    }

}
