/*
 * Callback for opening a given URL in a browser.
 */
package com.quabenix.android.common;

public interface BrowserStarter {
    void openBrowserWithUrl(String url);
}
