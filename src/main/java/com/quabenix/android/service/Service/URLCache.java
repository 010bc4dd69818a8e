/*
 * Key-to-content store used by CachedHTTPServiceClient for cached responses.
 */
package com.quabenix.android.service.Service;

public interface URLCache {
    public void put(String uri, String data);
    public void clear(String search);
    public URLCacheRecord get(String uri);
    public void flushAll();
}
