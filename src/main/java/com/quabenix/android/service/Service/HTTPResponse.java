/*
 * Carries the result of one request as handed to a Responder: an outcome level, the request URI,
 * the HTTP status and the body text.
 */
package com.quabenix.android.service.Service;

import java.net.URI;

public class HTTPResponse {
    public enum ErrorLevel {
        BadRequest,
        ConnectionError,
        OutputError,
        ReadError,
        Unknown,
        Success
    }

    private ErrorLevel _level;
    private URI _uri;
    /**
     * The clients set -1 when no status could be read.
     */
    private Integer _httpCode;
    private String _content;

    public HTTPResponse(ErrorLevel level, URI uri, Integer httpCode, String content) {
        _level = level;
        _uri = uri;
        _httpCode = httpCode;
        _content = content;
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
     * Depends only on the level, not on the HTTP code.
     */
    public boolean succeeded() {
        return _level == ErrorLevel.Success;
    }
}
