/*
 * Navigation contract that starts an activity with string extras and an optional Parcelable, plus
 * AlertDisplayer's alerts.
 */
package com.quabenix.android.framework;

import android.os.Parcelable;

import java.util.Map;

public interface ActivityStarter extends AlertDisplayer {


    void nextActivity(Map<String, String> extras, Class<?> nextActivity);

    void nextActivity(Map<String, String> extras, Parcelable content, Class<?> nextActivity);

}
