/*
 * Wraps a single WorkHistory, the professional data a Profile holds, and it stays null when unset.
 */
package com.quabenix.android.service.client;

public class Professional
{
    private WorkHistory workHistory;

    public WorkHistory getWorkHistory()
    {
        return workHistory;
    }

    public void setWorkHistory(WorkHistory workHistory)
    {
        this.workHistory = workHistory;
    }
}
