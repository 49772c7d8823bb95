// Stand-in for the SDK maker's social servers: the FAQ (support), community and game support
// hosts. Each keeps in memory the messages posted to a player ("/<host>/message/post", as the
// support staff, a community reply or an event notice would) and answers "/<host>/message/unread"
// with the count of those the player has not read yet; "/<host>/message/read" marks them read, as
// the player's page does. The H5 hosts ("faqH5", "communityH5", and "gameSupport/notice") answer a
// small HTML page naming the page and the query it was asked with.
package stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SocialEndpoint {
    /** The message hosts, as the SDK's url settings name them. */
    private static final String[] HOSTS = {"faq", "community", "gameSupport"};
    private static final String[] PAGES = {"/faqH5/", "/faqH5/section", "/faqH5/faq", "/faqH5/myIssues",
            "/communityH5/", "/gameSupport/notice"};

    /** Unread counts by host, app id and user id. */
    private static final Map<String, Integer> UNREAD = new HashMap<>();

    private SocialEndpoint() {
    }

    static void register(SdkServer server) {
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
                        + "<script>window.social && social.request('getConfig', JSON.stringify({callbackId: 1, params: '{}'}));</script>"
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
}
