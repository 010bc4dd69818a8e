/*
 * Callback that receives each finished request's response from ServiceClient.
 */
package com.quabenix.android.service.Service;

public interface Responder {
    public void serviceResponse(HTTPResponse response);
}
