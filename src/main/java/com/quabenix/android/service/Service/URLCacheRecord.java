/*
 * One cached entry returned by URLCache.get: its key, storage time and body.
 */
package com.quabenix.android.service.Service;

public class URLCacheRecord {
    private String _url;
    /**
     * Unix seconds, compared by CachedHTTPServiceClient against its max-age cutoff.
     */
    private Long _cacheTime;
    private String _content;

    public URLCacheRecord(String url, Long cacheTime, String content) {
        _url = url;
        _content = content;
        _cacheTime = cacheTime;
    }

    public String getUri() {
        return _url;
    }

    public Long getCacheTime() {
        return _cacheTime;
    }

    public String getContent() {
        return _content;
    }
}
