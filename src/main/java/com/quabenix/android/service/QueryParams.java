package com.quabenix.android.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for POST and GET query parameters
 *
 */
public abstract class QueryParams {
    /**
     * The getters return these live maps, so changes made through them affect the request.
     */
    Map<String, String> getParamsMap = new HashMap<String, String>();
    Map<String, String> postParamsMap = new HashMap<String, String>();

    public Map<String, String> getGetParamsMap() {
        return getParamsMap;
    } // end of getGetParamsMap

    public Map<String, String> getPostParamsMap() {
        return postParamsMap;
    } // end of getPostParmsMap

    protected void putGetParam(String key, String value) {
        putParam(getParamsMap, key, value);
    } // end of putGetParam

    protected void putPostParam(String key, String value) {
        putParam(postParamsMap, key, value);
    } // end of putPostParam


    /**
     * A repeated key overwrites the earlier value. Passing null or empty never removes an existing
     * entry; the call is simply ignored.
     */
    protected void putParam(Map<String, String> map, String key, String value) {
        if (key == null || key.length() == 0 || value == null || value.length() == 0) {
            // null or empty keys and values are silently ignored
        } else {
            map.put(key, value);
        }
    } // end of putParam

} // end of class QueryParams
