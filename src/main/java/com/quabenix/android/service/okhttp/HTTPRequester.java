/*
 * Describes one GET or POST request and, once execute runs it through OkHttp, holds the status
 * code, body, blocked flag and cookie read from the response. The constructors build the final URI
 * with the extra query parameters. For POST they also build a form body plus an encoded copy of
 * the pairs, which HTTPCachedClient reads through getPostBody. Results mean something only after
 * execute returns; before that the status code is -1 and the body is empty.
 */
package com.quabenix.android.service.okhttp;

import android.net.Uri;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HTTPRequester {
    private String _requestCookie;
    private String _body;
    private RequestType _type;
    private URI _uri;
    private int _statusCode;
    private String _postCacheString;
    private OkHttpClient client;
    private String _datadomeCookie;
    private boolean _isBlocked;
    public static boolean testing = false;

    /**
     * 3 * 10000 = 30000 ms, a 30 second connect timeout; the read timeout below is 5 * 3000 =
     * 15000 ms.
     */
    private static final Integer DEFAULT_CONNECTION_TIMEOUT = 3 * 10000;

    private static final Integer DEFAULT_READ_TIMEOUT = 5 * 3000;

    private enum RequestType { GET, POST }

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");


    void run(String url) throws IOException {
        RequestBody body = _postParams;
        Request.Builder rbuilder = new Request.Builder().url(url)
                .addHeader("Accept", "application/json");

        if (_type == RequestType.POST) {
            rbuilder.post(body);
        }

        // _requestCookie is never null because the constructors turn null into an empty string, so
        // an empty value just sends no Cookie header.
        if (_requestCookie.length() > 0) {
            rbuilder.addHeader("Cookie", "datadome=" + _requestCookie);
        }

        // With the static testing flag set, URLs lacking the host string checked here are sent
        // with a marker User-Agent.
        if (testing && !url.contains("mobileapi.example")) {
            rbuilder.addHeader("User-Agent", "BLOCKUA");
        }

        Request request = rbuilder.build();

        Response response = client.newCall(request).execute();

        String xddb = response.headers().get("X-DD-B");

        // An absent header gives null here; getDataDomeCookie maps that to an empty string.
        _datadomeCookie = response.headers().get("X-DataDome-CID");

        // A 401/403 carrying the X-DD-B header means the request was blocked.
        _isBlocked = (response.code() == 403 || response.code() == 401) && xddb != null && xddb.length() > 0;

        _statusCode = response.code();
        // The whole body is read into a string, which also consumes the response.
        _body = response.body().string();
    }

    private RequestBody _postParams = null;

    public HTTPRequester(String uri) throws MalformedURLException {
        this(uri, null, null);
    }

    public HTTPRequester(String uri, Map<String,String> requestParams, String reqCookie) throws MalformedURLException {
        _type = RequestType.GET;
        _statusCode = -1;
        _body = "";
        _postParams = null;
        _requestCookie = reqCookie != null && reqCookie.length() > 0 ? reqCookie : "";

        // A URISyntaxException from makeUri, or any other failure, is rethrown as
        // MalformedURLException with the same message.
        try {
            _uri = makeUri(uri, requestParams);
        }
        catch (Exception e) {
            throw new MalformedURLException(e.getMessage());
        }
    }

    public HTTPRequester(String uri, Map<String,String> requestParams, Map<String,String> postParams, String reqCookie) throws MalformedURLException {
        this(uri, requestParams, reqCookie);
        _type = RequestType.POST;

        FormBody.Builder builder = new FormBody.Builder();
        // postParams must not be null; each pair goes into the form body here and into
        // _postCacheString in the loop below.
        for (Map.Entry<String,String> e : postParams.entrySet()) {
            builder = builder.add(e.getKey(), e.getValue());
        }

        _postParams = builder.build();
        StringBuilder csb = new StringBuilder();
        // Every pair is prefixed with & and encoded, so {authtoken: "a b"} yields
        // "&authtoken=a%20b", the shape that HTTPCachedClient's auth token pattern matches.
        for (Map.Entry<String,String> e : postParams.entrySet()) {
            csb.append("&");
            csb.append(Uri.encode(e.getKey()));
            csb.append("=");
            csb.append(Uri.encode(e.getValue()));
        }

        _postCacheString = csb.toString();
    }


    public void execute() throws IOException {

        // The client is rebuilt on every execute call with the timeouts above.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS);

        client = builder.build();
        run(_uri.toString());
    }


    private static URI makeUri(String root, Map<String,String> params) throws URISyntaxException {

       Uri.Builder builder = Uri.parse(root).buildUpon();

        // Parameters are appended after any query already in root and encoded by
        // appendQueryParameter; a null map adds nothing.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }

        return new URI(builder.build().toString());
    }


    public URI getUri() {
        return _uri;
    }

    public boolean isPost() {
        return _type == RequestType.POST;
    }

    public String getPostBody() {
        return _postCacheString;
    }

    public String getContent() {
        return _body;
    }

    public int getStatusCode() {
        return _statusCode;
    }

    public boolean isBlocked() {
        return _isBlocked;
    }

    public String getDataDomeCookie() {
        return _datadomeCookie == null ? "" : _datadomeCookie;
    }
}
