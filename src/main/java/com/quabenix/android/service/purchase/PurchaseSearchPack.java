/*
 * Base for purchase request packs. It provides the parameter names and packs a product description
 * into a small JSON string encoded as Base64. decodeProduct reverses that encoding by splitting on
 * quote characters.
 */
package com.quabenix.android.service.purchase;

import android.util.Base64;

import com.quabenix.android.service.QueryParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class PurchaseSearchPack extends QueryParams {
    public String TYPE = "type";
    public String RECEIPT = "receipt";
    public String METHOD = "method";
    public String PRODUCT = "product";

    public String encodeProduct(String type, String key, String keyType) {
        // For type "profile", key "123" and keyType "profileid" this builds
        // {"type":"profile","profileid":"123"}. The values are not escaped.
        String data = "{\""+TYPE+"\":\""+type+"\",\""+keyType+"\":\""+key+"\"}";
        String base64 = "";

        try {
            byte[] dataBytes = data.getBytes("UTF-8");
            // Base64.DEFAULT wraps long output and ends it with a newline. If UTF-8 were
            // unsupported the method would return "".
            base64 = Base64.encodeToString(dataBytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }
        return base64;
    }

    public Map<String,String> decodeProduct(String encodedProduct) {
        Map<String,String> returnVal = new HashMap<String,String>();

        try {
            byte[] data = Base64.decode(encodedProduct, Base64.DEFAULT);
            String text = new String(data, "UTF-8");

            // For the example above, splitting on quotes gives {, type, :, profile, ,, profileid,
            // :, 123, }. That puts the type at index 3, the key name at 5 and the value at 7.
            String[] splitVal = text.split("\"");

            String type = splitVal[3];
            String value = splitVal[7];
            String typeVar = splitVal[5];

            returnVal.put(TYPE, type);
            returnVal.put(typeVar, value);

        } catch (UnsupportedEncodingException e) {
        }

        return returnVal;
    }
}
