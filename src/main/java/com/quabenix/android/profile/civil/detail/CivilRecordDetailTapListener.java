/*
 * Callback the detail screen uses to report disclaimer-link taps to its presenter.
 */
package com.quabenix.android.profile.civil.detail;

public interface CivilRecordDetailTapListener {
    void disclaimerLinkTapped();
}
