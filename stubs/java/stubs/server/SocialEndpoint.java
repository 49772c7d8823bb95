// Stand-in for the SDK maker's social servers: the FAQ (support), community and game support
// hosts. Each keeps in memory the messages posted to a player ("/<host>/message/post", as the
// support staff, a community reply or an event notice would) and answers "/<host>/message/unread"
// with the count of those the player has not read yet; "/<host>/message/read" marks them read, as
// the player's page does. The H5 hosts ("faqH5", "communityH5", and "gameSupport/notice") answer a
// small HTML page naming the page and the query it was asked with, which asks the SDK's bridge for
// getConfig and shows each answer the bridge hands to its socialResponse function. The resourceUpdate host keeps
// one resource pack (a zip of an H5 template: index.html and mainfest.json) for each of the
// support ("2") and community ("3") businesses at version 1.0.1, serves each at
// "/resourceUpdate/pack/<business>/<version>.zip", and answers "/resourceUpdate/resource/fetch"
// with the packs newer than the versions a request lists ([{"business","version"}], found as any
// value of its JSON body, URL-encoded or not), each with its path, md5 and size.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SocialEndpoint {
    /** The message hosts, as the SDK's url settings name them. */
    private static final String[] HOSTS = {"faq", "community", "gameSupport"};
    private static final String[] PAGES = {"/faqH5/", "/faqH5/section", "/faqH5/faq", "/faqH5/myIssues", "/faqH5/feedback",
            "/communityH5/", "/gameSupport/notice"};

    /** Unread counts by host, app id and user id. */
    private static final Map<String, Integer> UNREAD = new HashMap<>();

    private SocialEndpoint() {
    }

    /** A resource pack as served. */
    public static final class Pack {
        public final String business;
        public final String version;
        public final byte[] zip;
        public final String md5;

        Pack(String business, String version, String bgColor) {
            this.business = business;
            this.version = version;
            this.zip = zip("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>template " + business + " " + version
                    + "</title></head><body><h1>template " + business + " " + version + "</h1></body></html>",
                    "{\"bgColors\":{\"1000001\":\"" + bgColor + "\"}}");
            this.md5 = md5(zip);
        }

        public String path() {
            return "/pack/" + business + "/" + version + ".zip";
        }
    }

    /** The packs by business id. */
    public static final Map<String, Pack> PACKS = new LinkedHashMap<>();

    static {
        PACKS.put("2", new Pack("2", "1.0.1", "#1e2a38"));
        PACKS.put("3", new Pack("3", "1.0.1", "#22302a"));
    }

    static void register(SdkServer server) {
        for (Pack pack : PACKS.values()) {
            server.route("/resourceUpdate" + pack.path(), request -> new SdkServer.Response(200, "application/zip", pack.zip));
        }
        server.route("/resourceUpdate/resource/fetch", SocialEndpoint::fetchResource);
        for (String host : HOSTS) {
            server.route("/" + host + "/message/post", request -> change(host, request, 1));
            server.route("/" + host + "/message/read", request -> change(host, request, 0));
            server.route("/" + host + "/message/unread", request -> {
                Map<String, String> q = params(request);
                if (q.get("appId") == null || q.get("appId").isEmpty()) {
                    return missing("appId");
                }
                int count;
                synchronized (UNREAD) {
                    count = UNREAD.getOrDefault(key(host, q), 0);
                }
                return SdkServer.Response.json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"count\":" + count + "}}");
            });
        }
        for (String page : PAGES) {
            server.route(page, request -> {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head>"
                        + "<body><h1>" + page + "</h1><p>" + escape(String.valueOf(request.query)) + "</p>"
                        + "<pre id=\"answers\"></pre><script>"
                        + "function socialResponse(json) { document.getElementById('answers').textContent += json + '\\n'; }"
                        + "window.social && social.request('getConfig', JSON.stringify({callbackId: 'config', params: '{}'}));</script>"
                        + "</body></html>";
                return new SdkServer.Response(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            });
        }
    }

    /** post: one more unread message for the player (appId, userId); read: none left. */
    private static SdkServer.Response change(String host, SdkServer.Request request, int add) {
        Map<String, String> q = params(request);
        if (q.get("appId") == null || q.get("appId").isEmpty()) {
            return missing("appId");
        }
        int count;
        synchronized (UNREAD) {
            count = add == 0 ? 0 : UNREAD.getOrDefault(key(host, q), 0) + add;
            UNREAD.put(key(host, q), count);
        }
        return SdkServer.Response.json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"count\":" + count + "}}");
    }

    private static String key(String host, Map<String, String> q) {
        return host + "|" + q.get("appId") + "|" + q.getOrDefault("userId", "");
    }

    /** The query's parameters, then a form body's. */
    static Map<String, String> params(SdkServer.Request request) {
        Map<String, String> map = new LinkedHashMap<>();
        parse(request.query, map);
        if (request.body.length > 0) {
            parse(request.bodyText(), map);
        }
        return map;
    }

    private static void parse(String text, Map<String, String> map) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static SdkServer.Response missing(String name) {
        return new SdkServer.Response(400, "application/json;charset=utf-8",
                ("{\"code\":400,\"msg\":\"" + name + " missing\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Answers the packs newer than the listed versions, as the resource-version API's Version. */
    private static SdkServer.Response fetchResource(SdkServer.Request request) {
        JsonArray asked = null;
        try {
            JsonElement body = JsonParser.parseString(request.bodyText());
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    asked = businessList(e.getValue());
                    if (asked != null) break;
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: no list
        }
        if (asked == null) {
            return SdkServer.Response.json("{\"rtncode\":\"400\",\"rtnmsg\":\"no business list\",\"rspdata\":null}");
        }
        JsonArray res = new JsonArray();
        for (JsonElement e : asked) {
            JsonObject item = e.getAsJsonObject();
            Pack pack = PACKS.get(item.has("business") ? item.get("business").getAsString() : "");
            String have = item.has("version") ? item.get("version").getAsString() : "";
            if (pack != null && newer(pack.version, have)) {
                JsonObject info = new JsonObject();
                info.addProperty("path", pack.path());
                info.addProperty("isDelt", false);
                info.addProperty("md5", pack.md5);
                info.addProperty("size", String.valueOf(pack.zip.length));
                JsonObject r = new JsonObject();
                r.addProperty("business", pack.business);
                r.addProperty("version", pack.version);
                r.add("resource", info);
                res.add(r);
            }
        }
        JsonObject version = new JsonObject();
        version.addProperty("url", "http://127.0.0.1:" + SdkServer.PORT + "/resourceUpdate");
        version.addProperty("burl", "");
        version.add("res", res);
        JsonObject answer = new JsonObject();
        answer.addProperty("rtncode", "0");
        answer.addProperty("rtnmsg", "ok");
        answer.addProperty("rspdata", version.toString());
        return SdkServer.Response.json(answer.toString());
    }

    /** The value as a list of {"business", ...} objects (plain or URL-encoded JSON text), else null. */
    private static JsonArray businessList(JsonElement value) {
        try {
            JsonElement list = value;
            if (value.isJsonPrimitive()) {
                String text = value.getAsString();
                if (text.startsWith("%5B") || text.startsWith("%5b")) text = URLDecoder.decode(text, StandardCharsets.UTF_8);
                list = JsonParser.parseString(text);
            }
            if (list.isJsonArray() && list.getAsJsonArray().size() > 0
                    && list.getAsJsonArray().get(0).isJsonObject()
                    && list.getAsJsonArray().get(0).getAsJsonObject().has("business")) {
                return list.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // not a list
        }
        return null;
    }

    /** Whether dotted version a is above b ("" is below all). */
    static boolean newer(String a, String b) {
        if (b == null || b.isEmpty()) return true;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static byte[] zip(String indexHtml, String manifest) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(indexHtml.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("mainfest.json"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
