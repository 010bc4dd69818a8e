/*
 * Stand-in for the app's remote API, for local runs and tests. It serves, on 127.0.0.1:
 *   POST /premier/2.0/{search,property,getaddressbook,addtoaddressbook,deletefromaddressbook,user}
 *        (params read from the query and the urlencoded form body, as BasePremierService sends them)
 *   GET  /inc/ajax/jquery_autocomplete.php?term=..&max=..   (LocationCompletionService)
 *   GET  /captcha/, /images/, /pages/                          (bot challenge page, avatars, outside links)
 * Point the app at it with the system property premier.host=host().
 * The data (people, phone records, a property, cities, two accounts, feature flags) comes from data.json:
 * system property "stubapi.data", else stubs/api/data.json under the working directory. Per-user state
 * (accounts, auth tokens, favourites, search counts, vouchers, temporary passwords) lives in memory.
 * Replies keep the app's rules: always responseCode and subscription.status; errors carry responseDetail
 * with message and detail; no JSON null; a section without entries is left out.
 * Subscription: UNKNOWN without an account; an account is in TRIAL for two days from its creation by
 * this server's clock, then TRIALEXPIRED. No store receipt can be verified here, so purchase, subscribe
 * and restoresubscription are refused and nothing is ever ACTIVE.
 * A request with User-Agent BLOCKUA (HTTPRequester.testing) gets the bot block: 403 with X-DD-B and
 * X-DataDome-CID, body {"url": challenge page}; once that page is passed, its cookie is let through.
 */
package stubapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ApiServer {
    private static final String PREMIER = "/premier/2.0/";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long TRIAL = 2 * DAY;
    private static final int SUCCESS = 1000;
    private static final int SESSION_EXPIRED = 1011;
    /** A 16x16 grey-blue square served for every image uri. */
    private static final byte[] AVATAR = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR4nGOo6l/2nxLMMGrAqAGjBgwXAwDyoK4ftp+69AAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, JsonObject> people = new LinkedHashMap<>();
    /** Accounts by lower-case login id, and by their current auth token. */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    /** Bot-challenge cookies whose page was passed. */
    private final Set<String> passedChallenges = new HashSet<>();
    private int nextUserId = 5001;

    private static class Account {
        String loginId, userId, firstName, lastName, password, tempPassword, token;
        long created = System.currentTimeMillis();
        int searches, vouchers;
        final List<String> oldPasswords = new ArrayList<>();
        final Set<String> favorites = new LinkedHashSet<>();
        final Set<String> redeemed = new HashSet<>();
    }

    private ApiServer(int port) throws IOException {
        String file = System.getProperty("stubapi.data", "stubs/api/data.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("people"))
            people.put(str(e.getAsJsonObject(), "profileId"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = addAccount(str(a, "loginid"), str(a, "password"), str(a, "firstName"), str(a, "lastName"));
            account.created -= a.get("createdDaysAgo").getAsLong() * DAY;
            account.vouchers = a.get("vouchers").getAsInt();
        }
        // No executor: requests are handled one at a time on the server's own thread, so the
        // in-memory state needs no locking.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port of 127.0.0.1; 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: ApiServer [port]. Prints the host to give the app as premier.host. */
    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.host());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", AVATAR);
            } else if (path.startsWith("/captcha/")) {
                send(ex, 200, "text/html; charset=utf-8", challenge(p, ex.getRequestURI().getRawQuery()));
            } else if (path.startsWith("/pages/")) {
                send(ex, 200, "text/html; charset=utf-8", page("Outside page", "<p>Stand-in for an outside site: " + esc(path) + "</p>"));
            } else if (blocked(ex)) {
                String cid = token(16);
                ex.getResponseHeaders().add("X-DD-B", "1");
                ex.getResponseHeaders().add("X-DataDome-CID", cid);
                JsonObject body = new JsonObject();
                // The app appends "&cid=<cookie>", so the url already carries a query.
                body.addProperty("url", host() + "/captcha/?initialCid=" + cid + "&referer=" + URLEncoder.encode(path, "UTF-8"));
                sendJson(ex, 403, body);
            } else if (path.equals("/inc/ajax/jquery_autocomplete.php")) {
                sendJson(ex, 200, cities(p));
            } else if (path.startsWith(PREMIER)) {
                JsonObject r = premier(path.substring(PREMIER.length()), p);
                sendJson(ex, r.get("responseCode").getAsInt() == SESSION_EXPIRED ? 401 : 200, r);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error(null, 1099, "Internal error", e.toString()));
        } finally {
            ex.close();
        }
    }

    /** Query params, then the form body's (the body wins on a shared name). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty())
            return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0)
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8",
                gson.toJson(body).replace("{host}", host()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    // ---------------------------------------------------------------- bot challenge

    private boolean blocked(HttpExchange ex) {
        if (!"BLOCKUA".equals(ex.getRequestHeaders().getFirst("User-Agent")))
            return false;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        return cookie == null || !passedChallenges.contains(cookie.replaceFirst("^.*datadome=([^;]*).*$", "$1"));
    }

    /** The page loads twice: first with the challenge, then (after the tap) with passed=1. */
    private byte[] challenge(Map<String, String> p, String rawQuery) {
        if ("1".equals(p.get("passed"))) {
            if (p.containsKey("cid"))
                passedChallenges.add(p.get("cid"));
            return page("Thank you", "<p id=\"passed\">You may go back to the app.</p>");
        }
        return page("Please confirm you are human",
                "<p><a id=\"pass\" href=\"/captcha/?" + esc(rawQuery) + "&amp;passed=1\">I am not a robot</a></p>");
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- autocomplete

    /** Up to max cities ("City, ST") that start with the term, ignoring case. */
    private JsonArray cities(Map<String, String> p) {
        String term = p.getOrDefault("term", "").trim().toLowerCase(Locale.US);
        int max = Integer.parseInt(p.getOrDefault("max", "5"));
        JsonArray out = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("cities"))
            if (!term.isEmpty() && out.size() < max && c.getAsString().toLowerCase(Locale.US).startsWith(term))
                out.add(c);
        return out;
    }

    // ---------------------------------------------------------------- premier calls

    private JsonObject premier(String endpoint, Map<String, String> p) {
        String method = p.getOrDefault("method", "");
        String token = p.get("authtoken");
        Account a = token == null ? null : sessions.get(token);
        boolean signIn = endpoint.equals("user") && Arrays.asList("login", "createuser", "resetpassword").contains(method);
        if (signIn)
            a = null;
        else if (token != null && a == null)
            return error(null, SESSION_EXPIRED, "Session Expired", "Please log out and log back in.");
        switch (endpoint) {
            case "search":
                return search(a, p);
            case "property":
                return property(a, p);
            case "getaddressbook":
                return addressBook(a, p);
            case "addtoaddressbook":
                return favorite(a, p, true);
            case "deletefromaddressbook":
                return favorite(a, p, false);
            case "user":
                return user(a, method, p);
            default:
                return error(a, 1001, "Unknown endpoint", endpoint);
        }
    }

    private JsonObject search(Account a, Map<String, String> p) {
        if (a != null)
            a.searches++;
        String type = p.getOrDefault("searchtype", "");
        JsonObject r = reply(a);
        List<JsonObject> found = new ArrayList<>();
        switch (type) {
            case "nm":
                String name = p.getOrDefault("fullname", "");
                if (name.trim().isEmpty())
                    return error(a, 1002, "Input element validation failed", "fullname is required");
                for (JsonObject person : people.values())
                    if (nameMatches(person, name) && locationMatches(person, p.get("location")))
                        found.add(person);
                break;
            case "em":
                String email = p.getOrDefault("email", "").trim();
                for (JsonObject person : people.values())
                    for (JsonElement e : array(person, "emails"))
                        if (e.getAsString().equalsIgnoreCase(email))
                            found.add(person);
                break;
            case "pr":
                for (String id : p.getOrDefault("profileids", "").split(","))
                    if (people.containsKey(id.trim()))
                        found.add(people.get(id.trim()));
                break;
            case "ph":
            case "cl":
            case "ci":
                String number = digits(p.get("phone"));
                for (JsonElement e : data.getAsJsonArray("phones")) {
                    JsonObject phone = e.getAsJsonObject();
                    if (!number.isEmpty() && digits(str(phone.getAsJsonObject("detail"), "phoneNumber")).equals(number)) {
                        phone = phone.deepCopy();
                        phone.addProperty("purchaseable", 1);
                        phone.addProperty("purchased", 0);
                        r.add("phone", phone);
                    }
                }
                for (JsonObject person : people.values())
                    for (JsonElement e : section(person, "phones", "phone"))
                        if (!number.isEmpty() && digits(str(e.getAsJsonObject(), "phoneNumber")).equals(number))
                            found.add(person);
                break;
            default:
                return error(a, 1002, "Input element validation failed", "Unknown searchtype " + type);
        }
        addProfiles(r, a, found);
        return r;
    }

    /** Every word of the query starts one of the first, middle or last name, ignoring case. */
    private static boolean nameMatches(JsonObject person, String query) {
        JsonObject n = person.getAsJsonObject("name");
        String[] parts = {str(n, "firstName"), str(n, "middleName"), str(n, "lastName")};
        for (String word : query.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}'-]+")) {
            boolean hit = word.isEmpty();
            for (String part : parts)
                hit |= !part.isEmpty() && part.toLowerCase(Locale.US).startsWith(word);
            if (!hit)
                return false;
        }
        return true;
    }

    /** "City, ST" must match one address's city and state; a single word its city, state or zip. */
    private static boolean locationMatches(JsonObject person, String location) {
        if (location == null || location.trim().isEmpty())
            return true;
        String[] l = location.split(",");
        String first = l[0].trim();
        for (JsonElement e : section(person, "addresses", "address")) {
            JsonObject ad = e.getAsJsonObject();
            boolean hit = l.length > 1
                    ? first.equalsIgnoreCase(str(ad, "city")) && l[1].trim().equalsIgnoreCase(str(ad, "state"))
                    : first.equalsIgnoreCase(str(ad, "city")) || first.equalsIgnoreCase(str(ad, "state")) || first.equals(str(ad, "zip"));
            if (hit)
                return true;
        }
        return false;
    }

    /** By address vid (avid), else by house number + street name (+ city, state), else by owner (pvid). */
    private JsonObject property(Account a, Map<String, String> p) {
        JsonObject r = reply(a);
        for (JsonElement e : data.getAsJsonArray("properties")) {
            JsonObject q = e.getAsJsonObject();
            boolean hit;
            if (p.containsKey("avid"))
                hit = p.get("avid").equals(str(q, "vid"));
            else if (p.containsKey("housenumber") && p.containsKey("street"))
                hit = p.get("housenumber").equalsIgnoreCase(str(q, "houseNumber"))
                        && p.get("street").equalsIgnoreCase(str(q, "streetName"))
                        && p.getOrDefault("city", str(q, "city")).equalsIgnoreCase(str(q, "city"))
                        && p.getOrDefault("state", str(q, "state")).equalsIgnoreCase(str(q, "state"));
            else
                hit = p.containsKey("pvid") && q.getAsJsonArray("owners").contains(new JsonPrimitive(p.get("pvid")));
            if (hit) {
                JsonObject out = new JsonObject();
                out.addProperty("count", 1);
                out.add("property", q.get("property").deepCopy());
                out.add("neighbors", q.get("neighbors").deepCopy());
                r.add("properties", out);
                break;
            }
        }
        return r;
    }

    /** source=favorites: the account's favourites. source=purchases: none, since no purchase is accepted. */
    private JsonObject addressBook(Account a, Map<String, String> p) {
        JsonObject r = reply(a);
        if (a != null && "favorites".equals(p.get("source"))) {
            int limit = Integer.parseInt(p.getOrDefault("limit", "100"));
            List<JsonObject> found = new ArrayList<>();
            for (String id : a.favorites)
                if (found.size() < limit)
                    found.add(people.get(id));
            addProfiles(r, a, found);
        }
        return r;
    }

    private JsonObject favorite(Account a, Map<String, String> p, boolean add) {
        String id = p.getOrDefault("profileids", "");
        if (a == null)
            return error(null, 1007, "Please log in", "Favorites need an account.");
        if (!people.containsKey(id))
            return error(a, 1009, "Profile not found", id);
        if (add)
            a.favorites.add(id);
        else
            a.favorites.remove(id);
        return reply(a);
    }

    private JsonObject user(Account a, String method, Map<String, String> p) {
        String login = p.getOrDefault("loginid", "").trim();
        String password = p.getOrDefault("password", "");
        Account named = accounts.get(login.toLowerCase(Locale.US));
        switch (method) {
            case "install":
            case "open":
                return reply(a);
            case "login":
                if (named == null || !(password.equals(named.password) || password.equals(named.tempPassword)))
                    return error(null, 1003, "Input element validation failed", "Authencation failed");
                return signedIn(named);
            case "createuser":
                if (!login.contains("@") || password.isEmpty())
                    return error(null, 1002, "Input element validation failed", "An e-mail address and a password are required.");
                if (named != null)
                    return error(null, 1004, "An account with this login already exists", "");
                String[] n = login.substring(0, login.indexOf('@')).split("[._-]", 2);
                return signedIn(addAccount(login, password, capital(n[0]), n.length > 1 ? capital(n[1]) : ""));
            case "resetpassword":
                if (named == null)
                    return error(null, 1005, "No user exists with this login id", "");
                // Made known here, as a mail would.
                named.tempPassword = token(5);
                System.out.println("stubapi: temporary password for " + named.loginId + ": " + named.tempPassword);
                return reply(null);
            case "purchase":
            case "subscribe":
            case "restoresubscription":
                return error(a, 1006, "The purchase could not be verified", "This server cannot verify store receipts.");
        }
        if (a == null)
            return error(null, 1007, "Please log in", "This needs an account.");
        switch (method) {
            case "updatepassword":
                String old = p.getOrDefault("oldpassword", ""), fresh = p.getOrDefault("newpassword", "");
                if (!old.equals(a.password) && !old.equals(a.tempPassword))
                    return error(a, 1008, "Old password does not match", "");
                if (fresh.isEmpty())
                    return error(a, 1002, "Input element validation failed", "newpassword is required");
                if (fresh.equals(a.password))
                    return error(a, 1008, "New password must not be the same as the current password.", "");
                if (a.oldPasswords.contains(fresh))
                    return error(a, 1008, "New password must not match any previous password", "");
                a.oldPasswords.add(a.password);
                a.password = fresh;
                a.tempPassword = null;
                return reply(a);
            case "accountinfo":
                JsonObject r = reply(a), details = new JsonObject(), stats = new JsonObject();
                details.addProperty("User Name", a.loginId);
                details.addProperty("Member Since", new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(new Date(a.created)));
                details.addProperty("Subscription Via", status(a).equals("TRIAL") ? "Free trial" : "None");
                stats.addProperty("Total Searches", String.valueOf(a.searches));
                r.add("AccountDetails", details);
                r.add("AccountStats", stats);
                return r;
            case "redeemvoucher":
                String id = p.getOrDefault("profileid", "");
                if (!people.containsKey(id))
                    return error(a, 1009, "Profile not found", id);
                if (!a.redeemed.contains(id)) {
                    if (a.vouchers < 1)
                        return error(a, 1010, "No background voucher available", "");
                    a.vouchers--;
                    a.redeemed.add(id);
                }
                return reply(a);
            default:
                return error(a, 1001, "Unknown method", method);
        }
    }

    // ---------------------------------------------------------------- accounts

    private Account addAccount(String login, String password, String first, String last) {
        Account a = new Account();
        a.loginId = login;
        a.password = password;
        a.firstName = first;
        a.lastName = last;
        a.userId = String.valueOf(nextUserId++);
        accounts.put(login.toLowerCase(Locale.US), a);
        return a;
    }

    /** A new token replaces the account's previous one, which then gets "Session Expired". */
    private JsonObject signedIn(Account a) {
        sessions.remove(a.token);
        a.token = token(16);
        sessions.put(a.token, a);
        JsonObject r = reply(a), u = new JsonObject();
        u.addProperty("firstName", a.firstName);
        u.addProperty("lastName", a.lastName);
        u.addProperty("userId", a.userId);
        u.addProperty("authToken", a.token);
        r.add("user", u);
        return r;
    }

    private static String status(Account a) {
        if (a == null)
            return "UNKNOWN";
        return System.currentTimeMillis() < a.created + TRIAL ? "TRIAL" : "TRIALEXPIRED";
    }

    // ---------------------------------------------------------------- replies

    /** Success envelope: responseCode, subscription, features, and the account's vouchers. */
    private JsonObject reply(Account a) {
        JsonObject r = new JsonObject(), sub = new JsonObject();
        r.addProperty("responseCode", SUCCESS);
        sub.addProperty("status", status(a));
        long left = a == null ? 0 : a.created + TRIAL - System.currentTimeMillis();
        sub.addProperty("expiresIn", left > 0 ? (int) ((left + DAY - 1) / DAY) : 0);
        r.add("subscription", sub);
        r.add("features", data.get("features").deepCopy());
        if (a != null) {
            JsonObject vouchers = new JsonObject(), background = new JsonObject();
            background.addProperty("available", a.vouchers);
            background.addProperty("next", LocalDate.now().plusMonths(1).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("y-M-d")));
            vouchers.add("background", background);
            r.add("vouchers", vouchers);
        }
        return r;
    }

    private JsonObject error(Account a, int code, String message, String detail) {
        JsonObject r = reply(a), d = new JsonObject();
        r.addProperty("responseCode", code);
        d.addProperty("message", message);
        d.addProperty("detail", detail);
        r.add("responseDetail", d);
        return r;
    }

    private void addProfiles(JsonObject r, Account a, List<JsonObject> found) {
        if (found.isEmpty())
            return;
        JsonArray list = new JsonArray();
        for (JsonObject person : found)
            list.add(profile(person, a));
        JsonObject profiles = new JsonObject();
        profiles.addProperty("count", list.size());
        profiles.add("profile", list);
        r.add("profiles", profiles);
    }

    /** The person as this account sees it; its background report while on the trial, or after a redeemed voucher. */
    private static JsonObject profile(JsonObject person, Account a) {
        JsonObject o = person.deepCopy();
        o.remove("emails");
        o.remove("background");
        String id = str(o, "profileId");
        o.addProperty("inAddressbook", a != null && a.favorites.contains(id) ? 1 : 0);
        o.addProperty("purchased", 0);
        if (a != null && (a.redeemed.contains(id) || person.has("background") && status(a).equals("TRIAL"))) {
            JsonObject reports = new JsonObject();
            reports.addProperty("available", 1);
            if (person.has("background")) {
                JsonArray list = new JsonArray();
                list.add(person.get("background").deepCopy());
                reports.add("report", list);
            }
            o.add("backgroundReports", reports);
        }
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** e.g. section(person, "phones", "phone") = person.phones.phone, or empty. */
    private static JsonArray section(JsonObject o, String outer, String inner) {
        return o.has(outer) ? array(o.getAsJsonObject(outer), inner) : new JsonArray();
    }

    /** Digits only, without a leading 1 of an 11-digit number. */
    private static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() == 11 && d.startsWith("1") ? d.substring(1) : d;
    }

    private static String capital(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
