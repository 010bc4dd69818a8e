package com.quabenix.android.service;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/**
 * The pack's own GET params written the way the URL cache keys hold them: sorted by name, each
 * name and value Uri-encoded, joined with "&". Example: "profileids=123&searchtype=pr". A cache
 * key contains this text when the request was made with the same pack.
 */
public class PackParamsUrl {
    private final SearchPack searchPack;

    public PackParamsUrl(SearchPack searchPack) {
        this.searchPack = searchPack;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(searchPack.getGetParamsMap()).entrySet()) {
            if (sb.length() > 0)
                sb.append("&");
            sb.append(Uri.encode(e.getKey())).append("=").append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
