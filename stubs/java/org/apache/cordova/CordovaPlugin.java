// Stand-in for Apache Cordova's Android framework (org.apache.cordova:framework), which no registry serves in a form
// this build can use.
// A plugin that res/xml/config.xml names; the page's exec calls for its service reach execute().
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    /** The hosting activity, set when the plugin is registered. */
    public CordovaInterface cordova;

    /** Returns whether the action was handled; the result goes to the callback context. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
