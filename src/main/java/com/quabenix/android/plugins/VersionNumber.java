/*
 * A Cordova plugin that answers two actions from the web layer: the device's line-one phone number
 * via TelephonyManager, and the app's version name via PackageManager. Each outcome is sent back
 * through the callback context. An unknown action, or a null phone number, ends in a bare ERROR
 * result and returns false.
 */
package com.quabenix.android.plugins;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class VersionNumber extends CordovaPlugin {
  @Override
  public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
    Log.i("Acme VersionNumber", "Executing VersionNumber call: " + action);
    // Action matching is an exact, case-sensitive string comparison.
    if (action.equals("getPhoneNumber")) {
      TelephonyManager telephonyManager = (TelephonyManager) this.cordova.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
      String result = telephonyManager.getLine1Number();
      // A null number sends nothing here and falls through to the generic ERROR at the end.
      if (result != null) {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
        return true;
      }
    } else if (action.equals("getAppVersion")) {
      Log.i("Acme VerisonNumber", "Getting android app native number");
      Context context = this.cordova.getActivity();
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo;
      String version;
      try {
        // Flags of 0 request no extra package details; only versionName is read.
        packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        version = packageInfo.versionName;
        Log.i("Acme VersionNumber","Version number found: " + version);
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, version));
        return true;
      } catch (PackageManager.NameNotFoundException nnfe) {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, nnfe.getMessage()));
        return false;
      }
    }

    // Reached for unrecognised actions and for a null phone number; the ERROR carries no message.
    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
    return false;
  }
}
