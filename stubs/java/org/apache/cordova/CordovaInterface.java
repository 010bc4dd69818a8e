// Stand-in for Apache Cordova's Android framework (org.apache.cordova:framework), which no registry serves in a form
// this build can use.
// What a plugin may ask of the activity that hosts it.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
