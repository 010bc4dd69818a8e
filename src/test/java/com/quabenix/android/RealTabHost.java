package com.quabenix.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and leaves the TabWidget empty, so Home's tab colouring finds
 * no tab view. These shadows replace it and its TabSpec's and let the device's code run (robolectric.properties names
 * them).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
