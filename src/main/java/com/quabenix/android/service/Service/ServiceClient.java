/*
 * Runs a request on AsyncTask's background thread through the subclass's syncCall and passes the
 * result to the Responder on the main thread.
 */
package com.quabenix.android.service.Service;

import android.os.AsyncTask;
import android.util.Log;

public abstract class ServiceClient extends AsyncTask<HTTPRequest, HTTPResponse, HTTPResponse> {
    private static final String LOG_TAG = "ServiceClient";
    /**
     * Receives every completed response in onPostExecute.
     */
    private Responder _responder;

    public ServiceClient(Responder responder) {
        _responder = responder;
    }

    /**
     * This is called after the API request has completed.
     */
    @Override
    protected void onPostExecute(HTTPResponse response) {
        // protect Responder from exceptions
        try {
            _responder.serviceResponse(response);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception in responder for URI \"" + response.getUri() + "\nCause: " + e.getCause() + "\nMessage\": " + e.getMessage() + "\n");
            e.printStackTrace();
        }
    }

    @Override
    protected HTTPResponse doInBackground(HTTPRequest... req) {
        HTTPResponse result;
        try {
            // Only the first request passed to execute is handled.
            result = syncCall(req[0]);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception performing background task for \"" + req[0].getUri() + "\": " + e.getMessage());
            // Any exception becomes an Unknown response with code -1 and the exception message as
            // content, so the responder is still called.
            result = new HTTPResponse(HTTPResponse.ErrorLevel.Unknown, req[0].getUri(), -1, e.getMessage());
        }
        return result;
    }

    /**
     * Implemented by derived classes.
     */
    protected abstract HTTPResponse syncCall(HTTPRequest req);
}
