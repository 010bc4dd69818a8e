/*
 * Checks the bot challenge dialog that a blocked request raises. The dialog holds a WebView loaded
 * from the server's captcha path, with a JavaScript bridge named "android" that reports page URL
 * changes. Each test sets HTTPRequester.testing to true before the request to be challenged. The
 * after-hook sets it back to false, so it does not carry into later tests. One test passes the
 * challenge through the bridge; the other ends it by destroying the screen underneath.
 */
package com.quabenix.android.search;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.quabenix.android.R;
import com.quabenix.android.framework.BaseActionBarActivity;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.login.LoginActivity;
import com.quabenix.android.service.okhttp.HTTPRequester;
import com.quabenix.android.tickler.NameTicklerActionBarActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BotChallengeTest extends SearchTestBase {

    @After
    public void stopTesting() {
        HTTPRequester.testing = false;
    }

    /**
     * Searches the view tree depth-first in child order and returns the first WebView found. The
     * loop condition fails at once for a view that is not a ViewGroup, so any other leaf returns
     * null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBlockedSearchOpensTheChallengeWhosePageClosesItAndTheScreen() throws Exception {
        home();
        HTTPRequester.testing = true;
        View tab = this.<NameSearchFragment>tab("name").getView();
        ((EditText) tab.findViewById(R.id.name_editText)).setText("ann morgan");
        tab.findViewById(R.id.search_button).performClick();
        NameTicklerActionBarActivity results = next(home.get(), NameTicklerActionBarActivity.class);

        // The dialog is taken from Robolectric's record of the last dialog shown, not looked up
        // through the results screen.
        Dialog challenge = ShadowDialog.getLatestDialog();
        assertTrue(challenge.isShowing());
        WebView page = webView(challenge.getWindow().getDecorView());
        String cookie = new UserInfo(results).getDataDomeCookie();
        // The page URL must end with this cookie as its cid parameter; the non-empty check matters
        // because an empty cookie would let the suffix test pass on any URL ending in "&cid=".
        assertFalse(cookie.isEmpty());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.host() + "/captcha/?") && url.endsWith("&cid=" + cookie));

        BaseActionBarActivity.DataDomeJavascriptInterface bridge =
                (BaseActionBarActivity.DataDomeJavascriptInterface) shadowOf(page).getJavascriptInterface("android");
        // The bridge is called directly, as the page's script would call it; reporting the URL
        // unchanged must leave the dialog open.
        bridge.onUrlChange(url);
        settle();
        assertTrue(challenge.isShowing());
        // Adding "&passed=1" to the URL is what closes the dialog. It must also finish the results
        // screen, switch testing off and destroy the WebView.
        bridge.onUrlChange(url + "&passed=1");
        settle();
        assertFalse(challenge.isShowing());
        assertTrue(results.isFinishing());
        assertFalse(HTTPRequester.testing);
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void aChallengeOverTheLogInScreenEndsWithIt() throws Exception {
        HTTPRequester.testing = true;
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.email_editText)).setText("ann.morgan@example.com");
        ((EditText) login.get().findViewById(R.id.password_editText)).setText("Password1");
        login.get().findViewById(R.id.sign_in_button).performClick();
        settle();
        Dialog challenge = ShadowDialog.getLatestDialog();
        assertTrue(challenge.isShowing());
        // Destroying the login screen while the dialog is up must dismiss it and destroy its
        // WebView too.
        login.pause().stop().destroy();
        settle();
        assertFalse(challenge.isShowing());
        assertTrue(shadowOf(webView(challenge.getWindow().getDecorView())).wasDestroyCalled());
    }
}
