/*
 * Runs syncCall on an AsyncTask background thread and hands the result to the Respondable on the
 * main thread.
 */
package com.quabenix.android.service.okhttp;

import android.os.AsyncTask;

public abstract class ServiceClient extends AsyncTask<HTTPRequester, HTTPResponder, HTTPResponder> {

	private Respondable _responder;

    public ServiceClient(Respondable resp) {
        _responder = resp;
    }

	@Override
	protected void onPostExecute(HTTPResponder result) {
	    try {
	        // An exception thrown by the callback is printed and not rethrown.
	        _responder.serviceResponse(result);
        }
        catch (Exception e) {
	        e.printStackTrace();
        }
	}
	
	@Override
	protected HTTPResponder doInBackground(HTTPRequester... params) {
		HTTPResponder result;
		
		try {
			// Only the first requester passed to execute is used; an exception becomes an Unknown
			// responder with code -1 and the message as its content.
			result = syncCall(params[0]);
		}
		catch (Exception e) {
			result = new HTTPResponder(HTTPResponder.ErrorLevel.Unknown, params[0].getUri(), -1, e.getMessage());
		}
	
		return result;
	}

	protected abstract HTTPResponder syncCall(HTTPRequester requester);
}
