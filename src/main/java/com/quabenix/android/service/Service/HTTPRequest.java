/*
 * Holds one request for the service clients: a URI with GET parameters appended and, when post
 * fields are given, a form-encoded body that turns the request into a POST.
 */
package com.quabenix.android.service.Service;

import android.net.Uri;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class HTTPRequest {
    private static final String LOG_TAG = "HTTPRequest";

    private enum RequestType { GET, POST }

    private URI _uri;
    private RequestType _type = RequestType.GET;
    private String _postBody = "";

    /**
     * Appends each parameter to any query already in uri, with Uri.Builder encoding it; a null map
     * adds nothing, and a result that java.net.URI rejects throws URISyntaxException.
     */
    private static URI makeUri(String uri, Map<String, String> parms) throws URISyntaxException {
        Uri.Builder uriHelper = Uri.parse(uri).buildUpon();
        if (parms != null) {
            for (Map.Entry<String, String> e : parms.entrySet()) {
                uriHelper.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new URI(uriHelper.build().toString());
    }

    /**
     * Creates a GET request.
     *
     * @throws java.net.MalformedURLException
     */
    public HTTPRequest(String uri, Map<String, String> getVars) throws MalformedURLException {
        try {
            _uri = makeUri(uri, getVars);
            Log.d(LOG_TAG, "URI: " + _uri);
        } catch (Exception e) {
            // Any failure, including URISyntaxException, surfaces as MalformedURLException
            // carrying the same message.
            throw new MalformedURLException(e.getMessage());
        }
    }

    /**
     * Creates a GET request.
     *
     * @throws java.net.MalformedURLException
     */
    private HTTPRequest(String uri) throws MalformedURLException {
        this(uri, null);
    }

    public HTTPRequest(String uri, Map<String, String> getVars, Map<String, String> postInput) throws MalformedURLException {
        this(uri, getVars);

        // postInput must not be null. The type becomes POST only once a first pair is seen, so an
        // empty map leaves a GET with an empty body. Pairs are joined by & in map iteration order,
        // e.g. {a=1 2, b=x} gives a=1%202&b=x.
        boolean firstPair = true;
        StringBuilder postBuilder = new StringBuilder();
        for (Map.Entry<String, String> e : postInput.entrySet()) {
            if (firstPair) {
                firstPair = false;
                _type = RequestType.POST;
            } else {
                postBuilder.append("&");
            }
            postBuilder.append(Uri.encode(e.getKey()));
            postBuilder.append("=");
            postBuilder.append(Uri.encode(e.getValue()));
        }

        _postBody  = postBuilder.toString();
    }

    public URI getUri() {
        return _uri;
    }

    public boolean isPost() {
        return _type == RequestType.POST;
    }

    public String getPostBody() {
        return _postBody;
    }
}
