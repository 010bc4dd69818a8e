/*
 * Callback that receives the finished HTTPResponder from ServiceClient.
 */
package com.quabenix.android.service.okhttp;

public interface Respondable {
    public void serviceResponse(HTTPResponder response);
}
