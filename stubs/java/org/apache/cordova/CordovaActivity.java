// Stand-in for Apache Cordova's Android framework (org.apache.cordova:framework), which no registry serves in a form
// this build can use.
// An activity showing the web app in a WebView. It registers the plugins that res/xml/config.xml names
// (<feature name="Service"><param name="android-package" value="class"/></feature>) and hands the page's
// _cordovaNative.exec(service, action, callbackId, argsJson) calls to them.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class CordovaActivity extends Activity implements CordovaInterface {
    public WebView appView;

    private final Map<String, CordovaPlugin> plugins = new HashMap<>();
    private int splashscreen;

    /** Makes the WebView, shows it and registers the plugins. */
    public void init() {
        appView = new WebView(this);
        setContentView(appView);
        loadPlugins();
        appView.addJavascriptInterface(new Bridge(), "_cordovaNative");
    }

    /** Only "splashscreen" (a drawable id) is used. */
    public void setIntegerProperty(String name, int value) {
        if ("splashscreen".equals(name)) {
            splashscreen = value;
        }
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }

    /** Shows the splash screen drawable for the given time, then loads the page. */
    public void loadUrl(final String url, int time) {
        final ImageView splash = new ImageView(this);
        if (splashscreen != 0) {
            splash.setImageResource(splashscreen);
            splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (splash.getParent() != null) {
                ((ViewGroup) splash.getParent()).removeView(splash);
            }
            appView.loadUrl(url);
        }, time);
    }

    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void loadPlugins() {
        int configId = getResources().getIdentifier("config", "xml", getPackageName());
        if (configId == 0) {
            return;
        }
        XmlResourceParser parser = getResources().getXml(configId);
        try {
            String service = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(parser.getName())) {
                    service = parser.getAttributeValue(null, "name");
                } else if ("param".equals(parser.getName())
                        && "android-package".equals(parser.getAttributeValue(null, "name"))) {
                    CordovaPlugin plugin = (CordovaPlugin) Class.forName(parser.getAttributeValue(null, "value"))
                            .getDeclaredConstructor().newInstance();
                    plugin.cordova = this;
                    plugins.put(service, plugin);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read the plugins in res/xml/config.xml", e);
        } finally {
            parser.close();
        }
    }

    /** The page's way to the plugins; an unknown service or unreadable arguments answer an error. */
    public class Bridge {
        @JavascriptInterface
        public void exec(String service, String action, String callbackId, String argsJson) {
            CallbackContext callbackContext = new CallbackContext(callbackId, appView);
            CordovaPlugin plugin = plugins.get(service);
            if (plugin == null) {
                callbackContext.sendPluginResult(
                        new PluginResult(PluginResult.Status.ERROR, "Unknown service " + service));
                return;
            }
            try {
                plugin.execute(action, new JSONArray(argsJson), callbackContext);
            } catch (JSONException e) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
            }
        }
    }
}
