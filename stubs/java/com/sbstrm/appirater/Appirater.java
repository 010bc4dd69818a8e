// Stand-in for Appirater for Android (com.sbstrm.appirater), which no registry serves.
// It counts launches in its own preferences and, from the LAUNCHES_UNTIL_PROMPT-th launch on, asks once whether to
// rate the app; Rate opens the store's page for the package.
package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {
    private static final String PREFS = "appirater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String ASKED = "asked";
    private static final int LAUNCHES_UNTIL_PROMPT = 15;

    public static void appLaunched(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(ASKED, false)) {
            return;
        }
        int launches = prefs.getInt(LAUNCH_COUNT, 0) + 1;
        prefs.edit().putInt(LAUNCH_COUNT, launches).apply();
        if (launches < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        prefs.edit().putBoolean(ASKED, true).apply();
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", would you mind taking a moment to rate it?")
                .setPositiveButton("Rate", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))))
                .setNegativeButton("No, thanks", null)
                .show();
    }
}
