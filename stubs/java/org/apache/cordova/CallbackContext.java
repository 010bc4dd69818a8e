// Stand-in for Apache Cordova's Android framework (org.apache.cordova:framework), which no registry serves in a form
// this build can use.
// Hands a plugin's result for one exec call back to the page's cordova.callbackFromNative.
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private final String callbackId;
    private final WebView webView;

    public CallbackContext(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        // cordova.js numbers the statuses OK = 1 and ERROR = 9.
        boolean ok = pluginResult.status == PluginResult.Status.OK;
        JSONArray args = new JSONArray();
        if (pluginResult.message != null) {
            args.put(pluginResult.message);
        }
        final String script = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + ","
                + (ok ? 1 : 9) + "," + args + ",false);";
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
    }
}
