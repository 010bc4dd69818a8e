// Stand-in for Apache Cordova's Android framework (org.apache.cordova:framework), which no registry serves in a form
// this build can use.
package org.apache.cordova;

public class PluginResult {

    public enum Status { OK, ERROR }

    final Status status;
    final String message;

    public PluginResult(Status status) {
        this(status, null);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }
}
