/*
 * Performs the request on the calling thread and wraps the outcome in an HTTPResponder.
 */
package com.quabenix.android.service.okhttp;

public class HTTPClient extends ServiceClient {

    public HTTPClient(Respondable resp) {
        super(resp);
    }

    @Override
    protected HTTPResponder syncCall(HTTPRequester requester) {

        Integer statuscode = -1;
        String body = "";
        HTTPResponder.ErrorLevel errLevel = HTTPResponder.ErrorLevel.Unknown;
        boolean isBlocked = false;
        String dataDomeCookie = "";

        // Any exception from execute leaves statuscode -1, an empty body and the Unknown level, so
        // callers learn of the failure through succeeded() rather than a thrown exception.
        try {
            requester.execute();
            statuscode = requester.getStatusCode();
            body = requester.getContent();
            isBlocked = requester.isBlocked();
            errLevel = HTTPResponder.ErrorLevel.Success;
            dataDomeCookie = requester.getDataDomeCookie();
        }
        catch (Exception e) {
            // Failures are reported through the Unknown error level.
        }

        return new HTTPResponder(errLevel, requester.getUri(), statuscode, body, isBlocked, dataDomeCookie);
    }
}
