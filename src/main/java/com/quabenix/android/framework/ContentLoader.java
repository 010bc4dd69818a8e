/*
 * Callbacks for toggling a progress bar and for handling empty content.
 */
package com.quabenix.android.framework;

public interface ContentLoader {

    void setProgressBarVisisble(boolean visible);

    void handleNoContent();
}
