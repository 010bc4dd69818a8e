/*
 * US state value with a shared, replaceable lookup by initials. setStateMap swaps in a new map and
 * ignores null. fromInitials returns null for unknown initials.
 */
package com.quabenix.android.framework;

import com.quabenix.android.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * US State value class
 */
public class INTUsState  {

    private static Map<String, INTUsState> stateInitialsMap = new HashMap<String, INTUsState>(0);
    private String glyph, initials, name;
    private List<String> lines;

    public static void setStateMap(Map<String, INTUsState> states) {
        if (states != null) {
            stateInitialsMap = states;
        }
    }

    public static INTUsState fromInitials(String initials) {
        return stateInitialsMap.get(initials);
    }

    public String getGlyph() {
        return glyph;
    }

    public String getInitials() {
        return initials;
    }

    public String getName() {
        return name;
    }

    public List<String> getLines() {
        // Builds an empty list on first use, so callers always get a read-only view and never
        // null.
        if (lines == null) {
            lines = new ArrayList<String>(0);
        }
        return Collections.unmodifiableList(lines);
    }

    public int getImageResource() throws NoSuchFieldException, IllegalAccessException{
        // Locale.US keeps lowercasing stable whatever the device locale. For example, "NY" becomes
        // the field state_ny, and a missing drawable throws NoSuchFieldException.
        String resName = initials.toLowerCase(Locale.US);
        Class res = R.drawable.class;
        Field field = res.getField("state_" + resName);
        return field.getInt(null);
    }
}
