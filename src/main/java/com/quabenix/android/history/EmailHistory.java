/*
 * Keeps the "email" kind of search history by passing that type name to History and forwarding
 * get, add and clear to the base class's typed methods.
 */
package com.quabenix.android.history;

import android.content.Context;

import com.quabenix.android.service.History;

import java.util.List;

public class EmailHistory extends History {
    public EmailHistory(Context context) {
        super(context, "email");
    }

    public List<String[]> getHistory() {
        return super.getTypedHistory();
    }

    public void addHistory(String result, int resultNum) {
        super.addTypedHistory(result, resultNum);
    }

    public void clearHistory() {
        super.clearTypedHistory();
    }
}
