/*
 * Base for action-bar screens. Every navigation goes through nextActivity, which packs string
 * extras and an optional Parcelable into an Intent and starts it for result with one shared
 * request code. onActivityResult then routes the result codes that dialogues and child screens
 * send back. Messages appear either as a centred Toast or as an InteliusDialogue activity started
 * the same way, which lets flows chain: a forgotPassword result opens an email dialogue whose OK
 * code hands the entered text to AccountActionHandler. showWebView hosts a full-screen web
 * challenge in a Dialog. The dialog and pageLoaded fields are shared by the dialog listeners, the
 * JavaScript bridge and onDestroy, and the activity finishes once a second page load is reported.
 */
package com.quabenix.android.framework;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quabenix.android.R;
import com.quabenix.android.account.MyAccountActivity;
import com.quabenix.android.dialogue.InteliusDialogue;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.home.HomeActionBarActivity;
import com.quabenix.android.login.LoginActivity;
import com.quabenix.android.service.okhttp.HTTPRequester;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseActionBarActivity extends AppCompatActivity implements ActivityStarter, IMessenger {

    /**
     * Holds the simple name of the runtime subclass, not this base class, so logs name the
     * concrete screen.
     */
    protected final String LOG_TAG = this.getClass().getSimpleName();

    private static final String ACTION_LOGIN_ICON_TAPPED = "Login Icon Tapped";
    protected static final String LOG_CATEGORY_ACTION_BAR = "Action Bar";

    /**
     * Shared by the JavaScript bridge and both dialog listeners. It is set on the first reported
     * page load and reset to false whenever the dialog is dismissed or cancelled.
     */
    private boolean pageLoaded = false;
    /**
     * Challenge dialog created by showWebView. It is null when no challenge is up or once the
     * dialog must be allowed to close.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records a screen view under the concrete subclass name each time an activity is created,
        // including recreation after a configuration change.
        Logger.screenViewByClassName(getClass().getSimpleName(), this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after dismissing means the dismiss listener sees null and destroys
        // the WebView instead of showing the dialog again on a finishing activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void nextActivity(Map<String, String> map, Class<?> nextActivity) {
        nextActivity(map, null, nextActivity);
    }

    @Override
    public void nextActivity(Map<String, String> map, Parcelable content, Class<?> nextActivity) {
        Logger.nextActivity(LOG_TAG, nextActivity.getSimpleName(), this);
        // Map entries are added after the Parcelable, so a key equal to the parcelable resource
        // string would replace it.
        Intent intent = new Intent(BaseActionBarActivity.this, nextActivity);
        if (content != null) {
            intent.putExtra(getResources().getString(R.string.parcelable), content);
        }
        for (Map.Entry<String, String> e : map.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        nextActivity(intent);
    }

    private void nextActivity(Intent intent) {
        // Every navigation uses the same request code from resources, and onActivityResult reacts
        // only to that code. Child screens and dialogues report back through it.
        startActivityForResult(intent, getResources().getInteger(R.integer.requestCode));
    }

    public void showError(Error e) {
        InteliusDialogueModel errorModel = new InteliusDialogueModel();
        errorModel.title = "Error";
        errorModel.message = e.getLocalizedMessage();
        // There is no cancel button, and both result codes are activityError. When the dialogue
        // returns either code, onActivityResult finishes this activity, so an error closes the
        // screen it happened on.
        errorModel.hasCancel = false;
        errorModel.overrideCancelCode = getResources().getInteger(R.integer.activityError);
        errorModel.overrideOkCode = getResources().getInteger(R.integer.activityError);
        showMessage(errorModel);
    }

    public void dialogueFailure(String text) {
        // The default only logs. Subclasses override it to receive the text a dialogue returns
        // with the dialogueCancel code.
        Log.i("dialogue", "no failure function");
    }

    public boolean isUserLoggedIn() {
        return new UserInfo(this).userLoggedIn();
    }

    public void logOutUser() {
        new UserInfo(this).logOutUser();
    }

    @Override
    public void displayTrial() {
        new TrailAlertCreater().displayTrial(this, this);
    }

    @Override
    public void displayExpired() {
        new TrailAlertCreater().displayExpired(this, this);
    }

    public void openFeedback() {
        // Log Feedback ID
        Logger.logEvent(LOG_CATEGORY_ACTION_BAR, "Feedback Tapped");

        AppInfo info = new AppInfo(this);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The address comes from string resources. The subject is the resource subject, one space,
        // then the device ID.
        intent.setData(Uri.parse("mailto:" + getString(R.string.feedback_email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject) + " "  + info.getDeviceId() );
        // Stays empty if the package lookup fails, so the body then ends with an empty version
        // line.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            //Package name not found. Nothing to do
        }
        // The body starts with four empty lines, then the device ID, OS version and app version,
        // each on its own line.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n" + info.getDeviceId() + "\n" + info.getDeviceOSVersion() + "\n" + version);
        startActivity(Intent.createChooser(intent, "Send Feedback"));
    }

    public void openSurvey(){
        JSONObject resultJSON = new JSONObject();
        try {
            // A failure to add the platform field is ignored, and the survey then starts with an
            // empty JSON object.
            resultJSON.put("platform","android");
        } catch (Exception e) {}
        SurveyMonkey act = new SurveyMonkey() ;
        // Both calls use request code 1111, so the survey result reaches onActivityResult with
        // that code. It is acted on there only if it equals R.integer.requestCode.
        act.onStart(this, getResources().getString(R.string.app_name), 1111, "SURVEY_HASH_PLACEHOLDER");
        act.startSMFeedbackActivityForResult(this, 1111, "SURVEY_HASH_PLACEHOLDER", resultJSON);
    }

    /**
     * Exposed to the challenge page as window.android, and called after every page load. The first
     * call marks the page as loaded. The second dismisses the dialog and runs notRobotCleanup,
     * which finishes this activity. Calls arrive on the WebView's JavaScript bridge thread, not
     * the UI thread, so each is run on the UI thread, where the dialog's listeners also run.
     */
    public class DataDomeJavascriptInterface {
        @JavascriptInterface
        public void onUrlChange(String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pageLoaded) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        notRobotCleanup();
                    } else {
                        pageLoaded = true;
                    }
                }
            });
        }
    }

    /**
     * Goes to the search activity
     */
    public void openSearch() {
        //Log Search ID
        Logger.logEvent(LOG_CATEGORY_ACTION_BAR, "Search Icon Tapped");

        nextActivity(new HashMap<String, String>(), HomeActionBarActivity.class);
    }

    /**
     * Receives the result from a started activity and reacts to the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code go only to the superclass.
        if (requestCode == getResources().getInteger(R.integer.requestCode)) {
            // Result codes are resource integers checked in this order, so if two resources held
            // the same value the earlier branch would win. Codes with no branch are ignored.
            if (resultCode == getResources().getInteger(R.integer.dialogueOk)) {
                // The dialogue returns its entered text in the "text" extra, for both OK and
                // cancel.
                dialogueSuccess(data.getStringExtra("text"));
            } else if (resultCode == getResources().getInteger(R.integer.dialogueCancel)) {
                dialogueFailure(data.getStringExtra("text"));
            } else if (resultCode == getResources().getInteger(R.integer.activityError)) {
                finish();
            } else if (resultCode == getResources().getInteger(R.integer.trialExpiredOk)) {
                // OK on a trial-expired dialogue opens My Account with sellScreen set to "trial".
                Map<String, String> parameters = new HashMap<>();
                parameters.put("sellScreen", "trial");
                nextActivity(parameters, MyAccountActivity.class);
            } else if (resultCode == getResources().getInteger(R.integer.forgotPassword)) {
                // First step of the reset flow. It prefills the email that the sender returned as
                // "emailAddress" and sets the OK code to forgotPasswordOk, so pressing OK comes
                // back through the branch below.
                InteliusDialogueModel forgotPasswordModel = new InteliusDialogueModel();
                forgotPasswordModel.title = "Reset Password?";
                forgotPasswordModel.message = "Enter your email address below and press 'Ok' to reset your password.";
                forgotPasswordModel.hint = "email@address.com";
                forgotPasswordModel.defaultText = data.getStringExtra("emailAddress");
                forgotPasswordModel.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                forgotPasswordModel.okText = "Ok";
                forgotPasswordModel.overrideOkCode = getResources().getInteger(R.integer.forgotPasswordOk);
                showMessage(forgotPasswordModel);
            } else if (resultCode == getResources().getInteger(R.integer.forgotPasswordOk)) {
                // Second step of the reset flow. The dialogue's entered text is the address, and
                // an empty entry gets the enter-an-address toast from AccountActionHandler.
                AccountActionHandler accountActionHandler= new AccountActionHandler(this, this, new AppInfo(getBaseContext()), new UserInfo(getBaseContext()));
                accountActionHandler.forgotPassword(data.getStringExtra("text"));
            } else if (resultCode == getResources().getInteger(R.integer.createAccount)) {
                AccountActionHandler accountActionHandler= new AccountActionHandler(this, this, new AppInfo(getBaseContext()), new UserInfo(getBaseContext()));
                // Reads the same "emailAddress" extra as the reset branch and opens account
                // creation with that address.
                accountActionHandler.createAccount(data.getStringExtra("emailAddress"));
            }
        }
    }

    public void dialogueSuccess(String text) {
        // The default only logs. Subclasses override it to receive the text returned with the
        // dialogueOk code.
        Log.i("dialogue", "no success function");
    }

    /**
     * Creates a dialogue with a message.
     *
     * @param model dialogue to be shown.
     */
    public void showMessage (InteliusDialogueModel model) {
        // The dialogue runs as its own activity, started for result, so its outcome comes back to
        // onActivityResult.
        nextActivity(new HashMap<String, String>(), model, InteliusDialogue.class);
    }

    /**
     * Makes a Toast, which is text that appears in the center of the screen and
     * disappears after a certain amount of time.
     *
     * @param message to be shown.
     */
    public void showMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        // Centres the toast on screen instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //If a menu item is selected, respond as a click
        switch (item.getItemId()) {
            case R.id.action_search:
                openSearch();
                return true;
            case R.id.action_feedback:
                openFeedback();
                return true;
            case R.id.action_settings:
                return true;
            case R.id.action_home_login:
                // Logs the tap before opening LoginActivity through the shared request code.
                Logger.logEvent(LOG_CATEGORY_ACTION_BAR, ACTION_LOGIN_ICON_TAPPED);
                nextActivity(new HashMap<String, String>(), LoginActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * After every finished load, calls window.android.onUrlChange with the current URL.
     * showWebView binds that name to the bridge, so the second finished load closes the challenge.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
        }
    };


    @Override
    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void showWebView(String initUrl) {
        // The WebView is built on the application context, so it does not hold this activity. A
        // fresh WebView is made on each call.
        WebView webview = new WebView(getApplicationContext());
        webview.setWebChromeClient(new WebChromeClient());

        webview.setWebViewClient(mWebViewClient);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The bridge is bound before any page loads, so the first onPageFinished can already reach
        // window.android.
        webview.addJavascriptInterface(new DataDomeJavascriptInterface(), "android");

        String cookie = new UserInfo(getBaseContext()).getDataDomeCookie();
        Log.v("datadome", "cookie present:" + (cookie != null && !cookie.isEmpty()));
        // An empty cookie stops here, before any page loads or any dialog is made.
        if ("".equals(cookie)) {
            Log.e("datadome", "Forbidden but no DataDome cookie present.");
            return;
        }

        Log.v("datadome", "url:" + initUrl);
        // The cookie is appended as the cid parameter with '&', so initUrl must already carry a
        // query string. The log line below masks the value.
        final String url = initUrl + "&cid=" + cookie;
        Log.v("datadome", "Loading:" + initUrl + "&cid=***");
        webview.loadUrl(url);
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webview);
        // Dismissing or cancelling reopens the dialog while the field still holds it, so the user
        // stays on the challenge. Only onUrlChange and onDestroy clear the field first; the
        // dismissal after that destroys the page. The reset flag makes the next page load count as
        // the first again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.i("Dialog", "dismissed");
                pageLoaded = false;
                if( dialog != null) {
                    dialog.show();
                } else {
                    webview.destroy();
                }

            }
        });
        // Back-key cancels arrive here as well as in the dismiss listener, because a cancelled
        // dialog is also dismissed.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.i("Dialog", "cancelled");
                pageLoaded = false;
                if( dialog != null) {
                    dialog.show();
                }

            }
        });
        if( dialog != null) {
            dialog.show();
        }
    }

    public void notRobotCleanup() {
        // Called from the bridge once a second page load is reported. It resets shared state
        // before finish() closes this screen, and a subclass that overrides it changes what
        // happens after the challenge.
        new AppInfo(this).getUrlCache().flushAll();
        HTTPRequester.testing = false;
        finish();
    }

    public void preventClicks(View view) {
        // do nothing
    }

}
