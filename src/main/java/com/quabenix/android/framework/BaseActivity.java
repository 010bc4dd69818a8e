package com.quabenix.android.framework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogue;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.service.okhttp.HTTPRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * Should be used to create BaseActivity without the use of the support.v7.appcompat specific classes
 * e.g. classes which don't use ActionBar based items.
 */
public class BaseActivity extends FragmentActivity implements ActivityStarter, IMessenger {

    /**
     * LOG_TAG is the runtime subclass name, so logs identify the concrete screen.
     */
    protected final String LOG_TAG = this.getClass().getSimpleName();

    /**
     * Set by the first onUrlChange call, so the second call ends the challenge. Reset when the
     * dialog is dismissed or cancelled.
     */
    private boolean pageLoaded = false;
    private Dialog dialog;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the challenge dialog from outliving its activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void nextActivity(Map<String, String> map, Class<?> nextActivity) {
        nextActivity(map, null, nextActivity);
    }

    @Override
    public void nextActivity(Map<String, String> map, Parcelable res, Class<?> nextActivity) {
        Logger.nextActivity(LOG_TAG, nextActivity.getSimpleName(), this);
        Intent intent = new Intent(BaseActivity.this, nextActivity);
        // The Parcelable key comes from R.string.parcelable, so the started screen must read it
        // with the same key.
        if (res != null) {
            intent.putExtra(getResources().getString(R.string.parcelable), res);
        }
        for (Map.Entry<String, String> e : map.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        // Started without a request code, so no dialogue result codes come back here.
        startActivity(intent);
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

    /**
     * Creates a dialogue with a message.
     *
     * @param message dialogue to be shown.
     */
    public void showMessage (InteliusDialogueModel message) {
        // The model travels as the Parcelable to InteliusDialogue.
        nextActivity(new HashMap<String, String>(), message, InteliusDialogue.class);
    }

    /**
     * Makes a Toast, which is text that appears in the center of the screen and
     * disappears after a certain amount of time.
     *
     * @param message to be shown.
     */
    public void showMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // After each page load, the page reports its location to onUrlChange.
            view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
        }
    };


    @Override
    public void showWebView(String initUrl) {
        WebView webview = new WebView(getApplicationContext());
        webview.setWebChromeClient(new WebChromeClient());

        webview.setWebViewClient(mWebViewClient);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new DataDomeJavascriptInterface(), "android");

        String cookie = new UserInfo(getBaseContext()).getDataDomeCookie();
        Log.v("datadome", "cookie present:" + (cookie != null && !cookie.isEmpty()));
        // With an empty cookie, the method returns before any dialog exists.
        if ("".equals(cookie)) {
            Log.e("datadome", "Forbidden but no DataDome cookie present.");
            return;
        }

        Log.v("datadome", "url:" + initUrl);
        // initUrl must already hold a query string. For example, "x?y=1" with cookie "abc" becomes
        // "x?y=1&cid=abc".
        final String url = initUrl + "&cid=" + cookie;
        Log.v("datadome", "Loading:" + initUrl + "&cid=***");
        webview.loadUrl(url);
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webview);
        // Dismissing or cancelling shows the dialog again until onUrlChange or onDestroy clears
        // the field. The dismissal after that destroys the page.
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

    /**
     * Bound as window.android. The first call marks the page as loaded, and the second dismisses
     * the dialog and finishes this screen. Calls arrive on the WebView's bridge thread and are run
     * on the UI thread, where the dialog's listeners and onDestroy also run.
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
     * Empties the URL cache, clears HTTPRequester.testing, and closes this screen.
     */
    public void notRobotCleanup() {
        new AppInfo(this).getUrlCache().flushAll();
        HTTPRequester.testing = false;
        finish();
    }
}
