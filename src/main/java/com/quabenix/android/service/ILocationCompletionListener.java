/*
 * Callback pair for a location completion request, delivering either an array of completion
 * strings or an Error.
 */
package com.quabenix.android.service;

public interface ILocationCompletionListener
{
    void locationCompletionFailure( Error error );
    void locationCompletionsReceived( String[] completions );
}
