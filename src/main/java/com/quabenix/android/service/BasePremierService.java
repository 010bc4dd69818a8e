/*
 * Builds and sends requests to the premier API and turns the replies into listener callbacks.
 * Subclasses call callService with an endpoint and a QueryParams. The query's GET and POST maps
 * are copied and merged with device details and, for a logged-in user, the auth token. The request
 * is then handed to the client from getServiceClient, which subclasses can override. The nested
 * ServiceResponder deals with the HTTP reply. A blocked reply stores its cookie and opens a web
 * view. Any other successful reply has its nulls stripped and is parsed with Gson. Feature flags,
 * login state, subscription and voucher count are then updated before success or error is reported
 * to the listener.
 */
package com.quabenix.android.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quabenix.android.framework.AppInfoProvider;
import com.quabenix.android.framework.Logger;
import com.quabenix.android.framework.UserInfoProvider;
import com.quabenix.android.service.client.FeatureFlags;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.VoucherAvailability;
import com.quabenix.android.service.okhttp.HTTPClient;
import com.quabenix.android.service.okhttp.HTTPRequester;
import com.quabenix.android.service.okhttp.HTTPResponder;
import com.quabenix.android.service.okhttp.Respondable;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePremierService
{
    /**
     * Holds the runtime subclass name, such as "AccountInfoService", not "BasePremierService".
     */
    protected final String TAG = getClass().getSimpleName();
    // Read on every call, so a host set after this class loaded (e.g. a test server on a free port) is used.
    private static String baseUrl() { return System.getProperty("premier.host", "https://mobileapi.example") + "/premier/2.0/"; }
    private final UserInfoProvider userInfoProvider;
    private final AppInfoProvider appInfoProvider;
    /**
     * Created once per service, so every call made through this instance reports to the same
     * listener.
     */
    private ServiceResponder _serviceResponder;

    /**
     * The public constructor wraps the listener in a fresh ServiceResponder. Note that the
     * responder takes the user provider before the app provider.
     */
    public BasePremierService(ISearchListener searchListener, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider)
    {
        this(new ServiceResponder(searchListener, userInfoProvider, appInfoProvider), appInfoProvider, userInfoProvider);
    }

    /**
     * Lets a subclass or test supply its own responder instead of one built from a listener.
     */
    protected BasePremierService(ServiceResponder serviceResponder, AppInfoProvider appInfoProvider, UserInfoProvider userInfoProvider)
    {
        _serviceResponder = serviceResponder;
        this.appInfoProvider = appInfoProvider;
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * Builds one request from the query's parameters and runs it. Parameters set here win over any
     * same-named keys from queryParams, because they are put after putAll.
     */
    protected void callService(String endpoint, QueryParams queryParams)
    {
        try {
            // The query's maps are copied into new HashMaps, so adding authtoken or the device
            // fields does not write back into the pack through these maps.
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.putAll(queryParams.getPostParamsMap());
            // The token is sent only for a logged-in user. Anonymous calls carry no authtoken at
            // all.
            if (userInfoProvider.userLoggedIn())
            {
                postParams.put("authtoken", userInfoProvider.getAuthToken());
            }
            Map<String, String> getParams = new HashMap<String, String>();
            getParams.putAll(queryParams.getGetParamsMap());
            getParams.put("deviceid", appInfoProvider.getDeviceId());
            // Spaces are stripped from the model name, so "Pixel 7" is sent as "Pixel7".
            getParams.put("devicemodel", appInfoProvider.getDeviceName().replace(" ", ""));
            getParams.put("deviceos", "android");
            getParams.put("deviceosversion", appInfoProvider.getDeviceOSVersion());
            getParams.put("nv", "4.7.0");

            // The stored blocked-response cookie from the user provider is attached to every
            // request.
            HTTPRequester r = new HTTPRequester(baseUrl() + endpoint, getParams, postParams, userInfoProvider.getDataDomeCookie());
            // This goes through the overridable hook, so CachedPremierService substitutes its
            // cached client here.
            HTTPClient serviceClient = getServiceClient(_serviceResponder);

            serviceClient.execute(r);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This default returns a plain, uncached client wrapping the responder.
     */
    protected HTTPClient getServiceClient(ServiceResponder serviceResponder)
    {
        return new HTTPClient(serviceResponder);
    }

    /**
     * Receives the HTTP reply for a service call and converts it into calls on the listener and
     * the user provider.
     */
    protected static class ServiceResponder implements Respondable
    {
        private final ISearchListener searchListener;
        private final UserInfoProvider userInfoProvider;
        private final AppInfoProvider appInfoProvider;

        public ServiceResponder(ISearchListener searchListener, UserInfoProvider userInfoProvider, AppInfoProvider appInfoProvider)
        {
            this.searchListener = searchListener;
            this.userInfoProvider = userInfoProvider;
            this.appInfoProvider = appInfoProvider;
        }

        /**
         * Returns a new object and leaves the input unchanged. It drops JSON nulls, string values
         * equal to "null" in any case, and nested objects or arrays that end up empty. E.g.
         * {"a":"NULL","b":{"c":null},"d":1} gives {"d":1}. Numbers and booleans are kept.
         */
        public JSONObject removeNullsFromObject(JSONObject jObject) throws JSONException
        {
            JSONObject resultObject = new JSONObject();
            // Iteration covers every key of the input object. Nested values are rebuilt
            // recursively instead of being copied by reference.
            Iterator keyIter = jObject.keys();

            while (keyIter.hasNext())
            {
                String key = (String) keyIter.next();
                Object value =  jObject.get(key);

                if (value != null && value != JSONObject.NULL)
                {
                    if (value instanceof JSONObject)
                    {
                        // The child is cleaned first and added only if something remains, so a
                        // branch holding only nulls disappears completely.
                        JSONObject tempObj = removeNullsFromObject(jObject.getJSONObject(key));
                        if (tempObj.length() > 0) {
                            resultObject.put(key, tempObj);
                        }
                    }
                    else if (value instanceof JSONArray)
                    {
                            JSONArray tempAry = removeNullsFromArray(jObject.getJSONArray(key));
                            if (tempAry.length() > 0) {
                                resultObject.put(key, tempAry);
                            }
                        }
                    else if (value instanceof String) {
                        String tempString = jObject.getString(key);
                        if (tempString != null && !tempString.equalsIgnoreCase("null"))
                        {
                            resultObject.put(key,jObject.getString(key));
                        }
                    }
                    else
                    {
                        resultObject.put(key, value);
                    }
                }
            }
            return resultObject;
        }

        /**
         * Applies the same rules as removeNullsFromObject to an array and keeps the order of the
         * surviving elements. For example, [null,"NULL",1,[],{"a":null},"x"] becomes [1,"x"].
         */
        public JSONArray removeNullsFromArray(JSONArray jArray) throws JSONException
        {
            JSONArray resultArray = new JSONArray();

            for (int i=0; i < jArray.length(); i++)
            {
                Object value =  jArray.get(i);
                if (value != null && value != JSONObject.NULL)
                {
                    if (value instanceof JSONObject)
                    {
                        JSONObject tempObj = removeNullsFromObject(jArray.getJSONObject(i));
                        if (tempObj.length() > 0) {
                            resultArray.put(tempObj);
                        }
                    }
                    else if (value instanceof JSONArray)
                    {
                        // Nested arrays are cleaned recursively and dropped when they end up
                        // empty.
                        JSONArray tempAry = removeNullsFromArray(jArray.getJSONArray(i));
                        if (tempAry.length() > 0) {
                            resultArray.put(tempAry);
                        }
                    }
                    else if (value instanceof String) {
                        String tempString = jArray.getString(i);
                        if (tempString != null && !tempString.equalsIgnoreCase("null"))
                        {
                            resultArray.put(tempString);
                        }
                    }
                    else
                    {
                        resultArray.put(value);
                    }
                }
            }
            return resultArray;
        }

        /**
         * Reports exactly one outcome per reply in three branches. A successful but blocked reply
         * triggers the web-view redirect, other successful replies are parsed, and failed replies
         * go to the error callback.
         */
        @Override
        public void serviceResponse(HTTPResponder response)
        {
            if (response.succeeded())
            {
                if (response.isBlocked())
                {
                    String content = response.getContent();
                    // Blocked replies with no content are ignored, and the listener receives no
                    // callback.
                    if (content != null && content.length() >= 1)
                    {
                        try
                        {
                            JSONObject json = new JSONObject(content);
                            Log.v("DATADOME", "Received content:" + content);

                            // register incoming cookie
                            userInfoProvider.setDataDomeCookie(response.getDataDomeCookie());
                            Log.v("DATADOME", "Received cookie");

                            // If "url" is missing or the content is not JSON, the exception lands
                            // in the catch below. It is only logged, and the web view does not
                            // open.
                            String url = json.getString("url");

                            // change the view to the URL
                            searchListener.showWebView(url);
                        }
                        catch (Exception e)
                        {
                            Log.e("DATADOME", "Problem reading response from DataDome");
                        }
                    }
                }
                else
                {
                    Gson gson = new GsonBuilder().create();
                    Log.v("SearchResponder", response.getContent());
                    try
                    {
                        JSONObject jObject = new JSONObject(response.getContent());
                        try {
                            // Nulls, "null" strings and empty containers are removed before Gson
                            // sees the JSON, so those fields are left unset in Response.
                            jObject =  removeNullsFromObject(jObject);
                        } catch (JSONException e) {
                            searchListener.error(new Error("There is a problem generating this information. Please try again later."));
                        }

                        // Gson maps the cleaned JSON text onto Response. A null result leads to
                        // the generic error further down.
                        Response r = gson.fromJson(jObject.toString(), Response.class);
                        if (r != null)
                        {
                            // Feature flags are parsed for every non-null response before the
                            // success check, so a failed response can still change them.
                            FeatureFlags.parseFeatures(r.getFeatures());
                        	if (r.IsSuccess())
                            {
                                // A user object in a successful reply logs that user in before the
                                // listeners hear of it.
                                if (r.user != null)
                                    userInfoProvider.loginUser(r.user);

                                // The subscription status is pushed before success, so the
                                // listener already has it when handling the response.
                                searchListener.updateSubscriptionStatus(r.getSubscription());
                                searchListener.success(r);
                            }
                            else
                            {
                            	// Builds the error text from the generic prefix plus the server
                            	// message. For example, the message " Invalid zip " gives "...try
                            	// again later. Invalid zip", and the check below adds the final
                            	// period.
                            	String errorDetail = "There is a problem generating this information. Please try again later. " + r.getResponseDetail().getMessage().trim();

                                if (!errorDetail.substring(errorDetail.length() - 1).equals(".")) {
                                    errorDetail = errorDetail + ".";
                                }

                                String detail = r.getResponseDetail().detail.trim();
                                // The detail is appended after a space only when it is non-empty
                                // after trimming.
                                if(detail.length()>0)errorDetail+=" "+detail;
                                searchListener.error(new Error(errorDetail));
                                Logger.logEvent("API", "Response is not successful uri: " + response.getUri() + ". content : " + response.getContent());
                            }

                            // The voucher count is updated only while vouchers are enabled. It is
                            // read from the "background" entry of the vouchers map and runs
                            // whether or not the call succeeded.
                            if(FeatureFlags.isAndroidAds() || FeatureFlags.isVouchersEnabled())
                            {

                                if(FeatureFlags.isVouchersEnabled() && r.getVouchers() != null)
                                {
                                    VoucherAvailability voucherAvailability = r.getVouchers().get("background");
                                    if(voucherAvailability != null)
                                    {
                                        userInfoProvider.setVoucherCount(voucherAvailability.countAvailable());
                                    }
                                }
                            }
                        }
                        else
                        {
                            searchListener.error(new Error("There is a problem generating this information. Please try again later."));
                            Logger.logEvent("exception", "null response at" + response.getUri());
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.logEvent("exception", "exception when generating response at " + response.getUri() + ". Exception details: " + e.getMessage());
                        searchListener.error(new Error("There is a problem generating this information. Please try again later."));
                    }
                }
            }
            else
            {
                // getHTTPCode can be null, so it is checked before being compared with 401. Only a
                // 401 is reported as an expired session, and every other failure is reported as a
                // connection problem.
                if(response.getHTTPCode() != null && response.getHTTPCode() == 401)
                {
                    searchListener.error(new Error("Session Expired. Please log out and log back in."));
                }
                else
                {
                    searchListener.error(new Error("There is a connection problem. Please check your internet connection and try again."));
                }
                // Every failed reply is logged with its URI and content, whichever message the
                // user saw.
                Logger.logEvent("API", "Response is not successful uri: " + response.getUri() + ". content : "  + response.getContent());
            }
        }
    }

}
