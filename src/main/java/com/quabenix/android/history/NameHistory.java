/*
 * Keeps the "name" kind of search history through LocationBasedHistory, storing each name with an
 * optional city after title-casing both, so "john" and "John" are saved the same way.
 */
package com.quabenix.android.history;

import android.content.Context;

import com.quabenix.android.framework.LocationBasedHistory;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameHistory extends LocationBasedHistory {

    public NameHistory(Context context) {
        super(context, "name");
    }

    public List<String[]> getHistory() {
        return super.getTypedHistory();
    }

    /**
     * Name-only searches are stored with an empty city.
     */
    public void addHistory(String name, int resultNum) {
        this.addHistory(name, "", resultNum);
    }

    public void addHistory(String name, String city, int resultNum) {
        super.addTypedHistory(toTitleCase(name), toTitleCase(city), resultNum);
    }

    /**
     * Upper-cases the first character of each space-separated word and leaves the rest as typed;
     * empty segments from repeated spaces are dropped, so "new  york" gives "New York" and
     * "mcDONALD" gives "McDONALD". Null or empty input gives "".
     */
    private static String toTitleCase(String str) {
        if(str != null && !str.equals("")) {
            String[] segments = str.split(" ");
            String result = "";

            for(int i = 0; i < segments.length; ++i) {
                // repeated spaces produce empty segments
                if (segments[i].isEmpty()) {
                    continue;
                }
                String firstLetter = segments[i].charAt(0) + "";
                String output = segments[i].replaceFirst(Pattern.quote(firstLetter), Matcher.quoteReplacement(Character.toUpperCase(segments[i].charAt(0)) + ""));
                result = result + output + " ";
            }

            return result.trim();
        } else {
            return "";
        }
    }

    public void clearHistory() {
        super.clearTypedHistory();
    }
}
