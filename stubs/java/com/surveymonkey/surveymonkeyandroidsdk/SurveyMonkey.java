// Stand-in for the SurveyMonkey Android SDK (com.surveymonkey.surveymonkeyandroidsdk), which no registry serves.
// There is no survey service here: the feedback survey is started as a plain intent for result that views the
// survey's page and carries the hash and the custom variables.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

public class SurveyMonkey {
    private static final String EXTRA_SURVEY_HASH = "surveyHash";
    private static final String EXTRA_CUSTOM_VARIABLES = "customVariables";

    private String appName;

    /** Prepares the in-app prompt for the survey; this stand-in never prompts, it keeps the app name. */
    public void onStart(Activity activity, String appName, int requestCode, String surveyHash) {
        this.appName = appName;
    }

    public void startSMFeedbackActivityForResult(Activity activity, int requestCode, String surveyHash,
                                                 JSONObject customVariables) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.surveymonkey.com/r/" + surveyHash));
        intent.putExtra(EXTRA_SURVEY_HASH, surveyHash);
        intent.putExtra(EXTRA_CUSTOM_VARIABLES, customVariables.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
