// Stand-in for the push server's endpoints on the "push" host and for the long link's broker list
// on the "notificationWeb" host. The push calls take a JSON body: device/register keeps the token
// it is given for its userid, switch/set keeps a switch's status for its gameUid and type,
// switch/get answers the switches kept for the gameUid, device/messageOpen keeps the opened
// msginfo; a body without the fields a call needs is answered rtncode "1". longlink/config answers
// the brokers this server was told of (addBroker) for the appId asked, 400 without one.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushEndpoint {
    public static final String REGISTER = "/push/device/register";
    public static final String MESSAGE_OPEN = "/push/device/messageOpen";
    public static final String SWITCH_GET = "/push/switch/get";
    public static final String SWITCH_SET = "/push/switch/set";
    public static final String LONG_LINK_CONFIG = "/notificationWeb/longlink/config";

    /** Tokens by user id. */
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Switch status by game uid, then type. */
    public static final Map<String, Map<String, Integer>> switches = new ConcurrentHashMap<>();
    public static final List<String> opened = new CopyOnWriteArrayList<>();
    private static final List<String[]> brokers = new CopyOnWriteArrayList<>();

    private PushEndpoint() {
    }

    /** Tells the long-link config of a broker (its host and port). */
    public static void addBroker(String host, int port) {
        brokers.add(new String[]{host, String.valueOf(port)});
    }

    public static void clearBrokers() {
        brokers.clear();
    }

    static void register(SdkServer server) {
        server.route(REGISTER, request -> {
            JsonObject body = body(request);
            if (!has(body, "userid", "devicetoken")) {
                return error("userid and devicetoken are needed");
            }
            tokens.put(body.get("userid").getAsString(), body.get("devicetoken").getAsString());
            return ok("{}");
        });
        server.route(MESSAGE_OPEN, request -> {
            JsonObject body = body(request);
            if (!has(body, "msginfo")) {
                return error("msginfo is needed");
            }
            opened.add(body.get("msginfo").getAsString());
            return ok("{}");
        });
        server.route(SWITCH_SET, request -> {
            JsonObject body = body(request);
            if (!has(body, "gameUid", "type", "status")) {
                return error("gameUid, type and status are needed");
            }
            switches.computeIfAbsent(body.get("gameUid").getAsString(), k -> new LinkedHashMap<>())
                    .put(body.get("type").getAsString(), body.get("status").getAsInt());
            return ok("{}");
        });
        server.route(SWITCH_GET, request -> {
            JsonObject body = body(request);
            if (!has(body, "gameUid")) {
                return error("gameUid is needed");
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : switches.getOrDefault(body.get("gameUid").getAsString(), Map.of()).entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("type", e.getKey());
                item.addProperty("status", e.getValue());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("resultList", list);
            return ok(data.toString());
        });
        server.route(LONG_LINK_CONFIG, request -> {
            if (request.query == null || !request.query.matches("(.*&)?appId=[^&]+.*")) {
                return new SdkServer.Response(400, "application/json;charset=utf-8", "{\"code\":400}".getBytes());
            }
            JsonArray list = new JsonArray();
            for (String[] broker : new ArrayList<>(brokers)) {
                JsonObject item = new JsonObject();
                item.addProperty("ip", broker[0]);
                item.addProperty("port", Integer.parseInt(broker[1]));
                item.addProperty("status", 1);
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return SdkServer.Response.json(answer.toString());
        });
    }

    private static JsonObject body(SdkServer.Request request) {
        try {
            return JsonParser.parseString(request.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static boolean has(JsonObject body, String... keys) {
        for (String key : keys) {
            if (!body.has(key) || body.get(key).isJsonNull()) {
                return false;
            }
        }
        return true;
    }

    private static SdkServer.Response ok(String data) {
        return SdkServer.Response.json("{\"rtncode\":\"0\",\"rtnmsg\":\"ok\",\"rspdata\":" + data + "}");
    }

    private static SdkServer.Response error(String message) {
        return SdkServer.Response.json("{\"rtncode\":\"1\",\"rtnmsg\":\"" + message + "\"}");
    }
}
