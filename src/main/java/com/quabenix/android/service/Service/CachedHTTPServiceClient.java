/*
 * Adds a URL-keyed cache in front of the HTTP client. Each request is reduced to a normalized key,
 * and a fresh enough stored record is returned as a success without network access. Otherwise the
 * parent fetches the response and successful bodies are stored.
 */
package com.quabenix.android.service.Service;

import android.net.Uri;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CachedHTTPServiceClient extends HTTPServiceClient {
    private static final String LOG_TAG = "CachedHTTPServiceClient";
    /**
     * \b stops names such as myauthtoken= from matching; the value runs to the next & or #.
     */
    private static final String REGEX_AUTH_TOKEN = "\\bauthtoken=[^&#]+";
    private static final Integer TWO_DAYS = (2 * 24 * 60 * 60);

    private Set<String> _maskVars;
    private final URLCache urlCache;
    private Integer _defaultMaxAge;

    public CachedHTTPServiceClient(URLCache cache, Responder responder, Integer defaultMaxAge, Set<String> maskVars) {
        super(responder);
        urlCache = cache;
        _defaultMaxAge = defaultMaxAge;
        _maskVars = maskVars;
    }

    public CachedHTTPServiceClient(URLCache cache, Responder responder) {
        this(cache, responder, TWO_DAYS, null);
    }

    /**
     * Builds the cache key: the fragment is cleared, query names are sorted by the TreeSet and
     * masked names are dropped (none when _maskVars is null), so ?b=2&a=1 and ?a=1&b=2 give one
     * key.
     */
    String filterUriVars(String uriVar) {
        Uri uri = Uri.parse(uriVar);
        Uri.Builder b = uri.buildUpon();
        TreeSet<String> params = new TreeSet<String>();
        b.fragment("");
        b.clearQuery();
        params.addAll(uri.getQueryParameterNames());
        for (String k : params) {
            if (_maskVars != null && _maskVars.contains(k)) {
                continue;
            }
            b.appendQueryParameter(k, uri.getQueryParameter(k));
        }
        return b.build().toString();
    }

    @Override
    public HTTPResponse syncCall(HTTPRequest req) {
        String requestUri = filterUriVars(req.getUri().toString());
        // With the default 172800 s and a clock of 1000000 s the cutoff is 827200, and a record
        // stamped exactly 827200 is stale.
        Long oldestValidLong = (System.currentTimeMillis() / 1000L) - _defaultMaxAge;

        if (req.isPost()) {
            // Handle caching for POST requests.
            // Only the "authtoken" post variable is used as part of the cache key.
            Pattern p = Pattern.compile(REGEX_AUTH_TOKEN);
            Matcher m = p.matcher(req.getPostBody());
            // A body user=a&authtoken=xyz adds &authtoken=xyz to the key; other POST fields never
            // affect it.
            if (m.find()) {
                requestUri = requestUri + "&" + m.group(0);
            }
        }

        URLCacheRecord rec = urlCache.get(requestUri);
        if (rec != null && rec.getCacheTime() > oldestValidLong) {
            return new HTTPResponse(HTTPResponse.ErrorLevel.Success, req.getUri(), 200, rec.getContent());
        } else {
            HTTPResponse result = super.syncCall(req);
            if (result.succeeded()) {
                urlCache.put(requestUri, result.getContent());
            }
            return result;
        }
    }
}
