/*
 * Wraps HTTPClient's network call with a response cache. syncCall derives a key from the request
 * and serves the stored body while it is fresh. Otherwise it calls the network and stores the new
 * body when it qualifies. The key comes from filterUriVars and, for POST requests, is extended
 * with the auth token pair from the form body.
 */
package com.quabenix.android.service.okhttp;

import android.net.Uri;

import com.quabenix.android.service.Service.URLCache;
import com.quabenix.android.service.Service.URLCacheRecord;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Caches successful, unblocked HTTP 200 response bodies under a normalized URL key. It answers
 * from the cache while an entry is younger than the max age.
 */
public class HTTPCachedClient extends HTTPClient {

    /**
     * Two days in seconds: 60 * 60 * 24 * 2 = 172800.
     */
    private static final Integer TWO_DAYS = 60 * 60 * 24 * 2;

    private static final String REGEX_AUTH_TOKEN = "\\bauthtoken=[^&#]+";

    private final URLCache urlCache;

    private Integer _defaultMaxAge;

    private Set<String> _maskVars;

    public HTTPCachedClient(URLCache cache, Respondable resp, Integer maxAge, Set<String> maskVars) {
        super(resp);
        urlCache = cache;
        _defaultMaxAge = maxAge;
        _maskVars = maskVars;
    }

    public HTTPCachedClient(URLCache cache, Respondable resp) {
        this(cache, resp, TWO_DAYS, null);
    }

    /**
     * Query names are sorted through the TreeSet and names in _maskVars are dropped, so
     * "?b=2&tok=x&a=1" with tok masked keys as "?a=1&b=2"; a repeated name keeps only its first
     * value.
     */
    String filterUriVars(String baseUri) {
        Uri uri = Uri.parse(baseUri);
        Uri.Builder builder = uri.buildUpon();

        TreeSet<String> queryParams = new TreeSet<String>();


        builder.fragment("");
        builder.clearQuery();
        queryParams.addAll(uri.getQueryParameterNames());

        for (String param : queryParams) {
            if (_maskVars == null || !_maskVars.contains(param)) {
                builder.appendQueryParameter(param, uri.getQueryParameter(param));
            }
        }

        return builder.build().toString();
    }

    @Override
    public HTTPResponder syncCall(HTTPRequester requester) {
        String urlKey = filterUriVars(requester.getUri().toString());
        // The cutoff is in seconds; an entry whose cache time is at or before it is refetched.
        long cutoff = (System.currentTimeMillis() / 1000L) - _defaultMaxAge;

        // POST requests also key the cache on the auth token from the body.
        if(requester.isPost()) {
            Pattern pattern = Pattern.compile(REGEX_AUTH_TOKEN);
            Matcher m = pattern.matcher(requester.getPostBody());
            if (m.find()) urlKey += "&" + m.group(0);
        }

        URLCacheRecord record = urlCache.get(urlKey);

        if (record == null || record.getCacheTime() <= cutoff) {
            HTTPResponder response = super.syncCall(requester);
            if (response.succeeded() && !response.isBlocked() && response.getHTTPCode() == 200) {
                urlCache.put(urlKey, response.getContent());
            }

            return response;
        } else {
            // A cache hit is reported as a 200 success without touching the network.
            return new HTTPResponder(HTTPResponder.ErrorLevel.Success, requester.getUri(), 200, record.getContent(), requester.isBlocked(), requester.getDataDomeCookie());
        }
    }
}
