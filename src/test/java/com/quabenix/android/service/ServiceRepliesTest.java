/*
 * Checks how BaseSearchService reports server replies to its ISearchListener. A local HttpServer
 * hands out scripted replies in order, the listener writes each callback into `heard`, and the
 * test compares that list with the expected one. serverReplying must run before the searches,
 * because it sets the app's premier.host to that server's port. stopOther shuts the server down
 * after each case.
 */
package com.quabenix.android.service;

import com.quabenix.android.AppTestBase;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.Subscription;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import static org.junit.Assert.assertEquals;

/** A search service as the screens call it, against a server that gives the replies each case names. */
public class ServiceRepliesTest extends AppTestBase {
    private HttpServer other;
    /**
     * Callbacks in the order they arrive: "success", an error's message, or a web view URL.
     * Subscription updates add nothing.
     */
    private final List<String> heard = new ArrayList<>();
    private final ISearchListener listener = new ISearchListener() {
        public void success(Response response) { heard.add("success"); }
        public void error(Error error) { heard.add(error.getMessage()); }
        public void showWebView(String url) { heard.add(url); }
        public void updateSubscriptionStatus(Subscription subscription) { }
    };

    /** Points the app at a server that answers each request with the next reply, "status body". */
    private void serverReplying(String... replies) throws Exception {
        Queue<String> left = new ArrayDeque<>(Arrays.asList(replies));
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // The split limit of 2 keeps spaces inside the body, so "500 {...}" gives status 500
            // and the whole JSON. The queue throws once more requests arrive than replies were
            // given.
            String[] reply = left.remove().split(" ", 2);
            byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        System.setProperty("premier.host", "http://127.0.0.1:" + other.getAddress().getPort());
    }

    @After
    public void stopOther() {
        if (other != null) {
            other.stop(0);
        }
    }

    @Test
    public void anErrorStatusIsNotReplayedFromTheCacheAndJsonNullsAreDropped() throws Exception {
        serverReplying("500 {\"responseCode\":1099,\"responseDetail\":{\"message\":\"Internal error\",\"detail\":\"\"}}",
                "200 {\"responseCode\":1000,\"subscription\":{\"status\":\"TRIAL\"},\"features\":{\"voucher\":null}}");
        BaseSearchService search = new BaseSearchService(new PhoneSearchPack("2065550134"), listener, new AppInfo(app()), new UserInfo(app()));
        search.search();
        settle();
        search.search();
        settle();
        // The first search hears the 500 as an error. The second entry, "success", shows that the
        // second search got the 200 reply rather than the earlier failure again, and that the null
        // voucher did not cause an error.
        assertEquals("[There is a problem generating this information. Please try again later. Internal error., success]",
                heard.toString());
    }
}
