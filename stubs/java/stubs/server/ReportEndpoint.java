// Stand-in for the report server's upload endpoints on the "ctkReport" host: the CTK v2 event
// upload (apiauth/ctk/2.0.0/<type>, a protobuf CTKRequestBody), the SDK/Kafka data report
// (apiauth/sdk/1.0.0/report, a protobuf SDKRequestBody whose encrypted cxt it opens with the
// protocol's AES key), the event_list config and the ad strategy (signed JSON), and the v1 JSON
// reports (apiauth/ctk/1.0.0/<type>: initevent and check as JSON, the v1 events as a protobuf
// CTKRequestData body). Bodies are gunzipped when
// Content-Encoding says so. Each upload is decoded and kept for a run to read back; a body that
// does not decode answers 400. The config and the strategies it answers are what a run set here.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixriza.ctk.report.vo.CTKRequestData;
import com.ixriza.ctk.report.vo.CTKRequestDataV2;
import com.ixriza.ctk.report.vo.SDKRequestData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ReportEndpoint {
    public static final String CTK_V2 = "/ctkReport/apiauth/ctk/2.0.0/";
    public static final String CTK_V1 = "/ctkReport/apiauth/ctk/1.0.0/";
    public static final String SDK_REPORT = "/ctkReport/apiauth/sdk/1.0.0/report";
    public static final String EVENT_LIST = "/ctkReport/apiauth/client/2.0.0/event_list";
    public static final String AD_STRATEGY = "/ctkReport/apiauth/client/2.0.0/adstrategy";
    /** The CTK v2 upload types the SDK posts to. */
    public static final String[] CTK_TYPES = {"activate", "error", "guide", "launch", "sdk", "startup", "login",
            "online", "session", "channel", "event", "client", "performance"};
    public static final String[] CTK_V1_TYPES = {"initevent", "check", "error", "guide", "launch", "login", "online",
            "sdk", "startup", "event", "client", "channel", "activate"};

    /** One CTK v2 event as received: the upload type (the path's last part) and the event. */
    public static final class CtkEvent {
        public final String type;
        public final CTKRequestDataV2.CTKRequestBody body;
        public final CTKRequestDataV2.CTKEventBody event;

        CtkEvent(String type, CTKRequestDataV2.CTKRequestBody body, CTKRequestDataV2.CTKEventBody event) {
            this.type = type;
            this.body = body;
            this.event = event;
        }

        public JsonObject cxt() {
            return event.getCxt().isEmpty() ? new JsonObject() : JsonParser.parseString(event.getCxt()).getAsJsonObject();
        }
    }

    /** One SDK data-report event: its name, its cxt (decrypted when it came encrypted) and the header flag. */
    public static final class SdkEvent {
        public final String what;
        public final JsonObject cxt;
        public final boolean encrypted;
        public final SDKRequestData.SDKEventBody event;

        SdkEvent(String what, JsonObject cxt, boolean encrypted, SDKRequestData.SDKEventBody event) {
            this.what = what;
            this.cxt = cxt;
            this.encrypted = encrypted;
            this.event = event;
        }
    }

    private static final List<CtkEvent> ctkEvents = new ArrayList<>();
    private static final List<SdkEvent> sdkEvents = new ArrayList<>();
    private static final Map<String, List<JsonObject>> jsonBodies = new HashMap<>();
    /** The event_configs the config endpoint answers with. */
    private static final JsonArray eventConfigs = new JsonArray();
    /** Ad strategy items by plan; a plan with none answers flag 0 and no item. */
    private static final Map<String, JsonObject> strategies = new HashMap<>();
    /** The upload types that answer a failure (code 500), to try retry and storage paths. */
    private static final List<String> failing = new ArrayList<>();

    private ReportEndpoint() {
    }

    static void register(SdkServer server) {
        for (String type : CTK_TYPES) {
            server.route(CTK_V2 + type, request -> ctkUpload(type, request));
        }
        for (String type : CTK_V1_TYPES) {
            server.route(CTK_V1 + type, request -> jsonUpload(CTK_V1 + type, request, type.equals("check") ? strategyAnswer(request) : null));
        }
        server.route(SDK_REPORT, ReportEndpoint::sdkUpload);
        server.route(EVENT_LIST, request -> jsonUpload(EVENT_LIST, request, eventListAnswer()));
        server.route(AD_STRATEGY, request -> jsonUpload(AD_STRATEGY, request, strategyAnswer(request)));
    }

    private static SdkServer.Response ctkUpload(String type, SdkServer.Request request) {
        CTKRequestDataV2.CTKRequestBody body;
        try {
            body = CTKRequestDataV2.CTKRequestBody.parseFrom(body(request));
        } catch (IOException e) {
            return badRequest();
        }
        if (body.getSign().isEmpty() || body.getParams().getLoglistCount() == 0) {
            return badRequest();
        }
        synchronized (ctkEvents) {
            for (CTKRequestDataV2.CTKEventBody event : body.getParams().getLoglistList()) {
                ctkEvents.add(new CtkEvent(type, body, event));
            }
        }
        return answer(type, "{}");
    }

    private static SdkServer.Response sdkUpload(SdkServer.Request request) {
        SDKRequestData.SDKRequestBody body;
        try {
            body = SDKRequestData.SDKRequestBody.parseFrom(body(request));
        } catch (IOException e) {
            return badRequest();
        }
        List<String> flag = request.headers.get("X-content-encrypted");
        boolean encrypted = flag != null && flag.contains("true");
        synchronized (sdkEvents) {
            for (SDKRequestData.SDKEventBody event : body.getParams().getLoglistList()) {
                sdkEvents.add(new SdkEvent(event.getWhat(), openCxt(event.getCxt()), encrypted, event));
            }
        }
        return answer("sdk-report", "{}");
    }

    private static SdkServer.Response jsonUpload(String path, SdkServer.Request request, String data) {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(body(request), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException notJson) {
            body = v1Protobuf(request);
            if (body == null) {
                return badRequest();
            }
        }
        synchronized (jsonBodies) {
            jsonBodies.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        }
        return answer(path, data == null ? "{}" : data);
    }

    /** A v1 event upload is a protobuf CTKRequestData body: kept as {"app_id", "loglist": [{"what", "cxt"}]}. */
    private static JsonObject v1Protobuf(SdkServer.Request request) {
        try {
            CTKRequestData.CTKRequestBody body = CTKRequestData.CTKRequestBody.parseFrom(body(request));
            if (body.getSign().isEmpty()) {
                return null;
            }
            JsonObject json = new JsonObject();
            json.addProperty("app_id", body.getAppId());
            JsonArray loglist = new JsonArray();
            for (CTKRequestData.CTKEventBody event : body.getParams().getLoglistList()) {
                JsonObject item = new JsonObject();
                item.addProperty("what", event.getWhat());
                item.add("cxt", event.getCxt().isEmpty() ? new JsonObject() : JsonParser.parseString(event.getCxt()));
                loglist.add(item);
            }
            json.add("loglist", loglist);
            return json;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String eventListAnswer() {
        JsonObject data = new JsonObject();
        synchronized (eventConfigs) {
            data.add("event_configs", eventConfigs.deepCopy());
        }
        return data.toString();
    }

    /** flag 1 and the plan's item when one was set for the plan the request names, else flag 0. */
    private static String strategyAnswer(SdkServer.Request request) {
        JsonObject params = params(request);
        String plan = params != null && params.has("plan") ? params.get("plan").getAsString() : "";
        JsonObject data = new JsonObject();
        synchronized (strategies) {
            JsonObject item = strategies.get(plan);
            data.addProperty("flag", item == null ? 0 : 1);
            if (item != null) {
                data.add("item", item.deepCopy());
            }
        }
        return data.toString();
    }

    /** The request's params: the signed body's "params" (a JSON text or object), or the body itself. */
    private static JsonObject params(SdkServer.Request request) {
        try {
            JsonObject body = JsonParser.parseString(new String(body(request), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement params = body.get("params");
            if (params == null) {
                return body;
            }
            return params.isJsonObject() ? params.getAsJsonObject() : JsonParser.parseString(params.getAsString()).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static SdkServer.Response answer(String type, String data) {
        synchronized (failing) {
            if (failing.contains(type)) {
                return new SdkServer.Response(500, "application/json;charset=utf-8", "{\"code\":500}".getBytes(StandardCharsets.UTF_8));
            }
        }
        return SdkServer.Response.json("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    private static byte[] body(SdkServer.Request request) throws IOException {
        List<String> encoding = request.headers.get("Content-encoding");
        if (encoding == null || !encoding.contains("gzip")) {
            return request.body;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body))) {
            return in.readAllBytes();
        }
    }

    /** A cxt is JSON, or the Base64 of its AES/CBC encryption under the protocol's key and IV (16 zero bytes each). */
    private static JsonObject openCxt(String cxt) {
        if (cxt.isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(cxt).getAsJsonObject();
        } catch (RuntimeException notJson) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[16], "AES"), new IvParameterSpec(new byte[16]));
                byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(cxt));
                return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                JsonObject raw = new JsonObject();
                raw.addProperty("undecoded", cxt);
                return raw;
            }
        }
    }

    private static SdkServer.Response badRequest() {
        return new SdkServer.Response(400, "application/json;charset=utf-8", "{\"code\":400}".getBytes(StandardCharsets.UTF_8));
    }

    /** The CTK v2 events received so far, oldest first. */
    public static List<CtkEvent> ctkEvents() {
        synchronized (ctkEvents) {
            return new ArrayList<>(ctkEvents);
        }
    }

    /** The SDK data-report events received so far, oldest first. */
    public static List<SdkEvent> sdkEvents() {
        synchronized (sdkEvents) {
            return new ArrayList<>(sdkEvents);
        }
    }

    /** The JSON bodies received on a path (EVENT_LIST, AD_STRATEGY, CTK_V1 + type), oldest first. */
    public static List<JsonObject> jsonBodies(String path) {
        synchronized (jsonBodies) {
            return new ArrayList<>(jsonBodies.getOrDefault(path, new ArrayList<>()));
        }
    }

    /** Adds an entry to the event_configs the config endpoint answers. */
    public static void addEventConfig(String name, int policy, int period, int maxSize) {
        JsonObject config = new JsonObject();
        config.addProperty("name", name);
        config.addProperty("policy", policy);
        config.addProperty("period", period);
        config.addProperty("max_size", maxSize);
        synchronized (eventConfigs) {
            eventConfigs.add(config);
        }
    }

    /** Sets the item the ad strategy answers for a plan. */
    public static void setStrategy(String plan, JsonObject item) {
        synchronized (strategies) {
            strategies.put(plan, item);
        }
    }

    /** Makes uploads of a type (a CTK type, or "sdk-report") answer 500, or answer again when false. */
    public static void setFailing(String type, boolean fail) {
        synchronized (failing) {
            failing.remove(type);
            if (fail) {
                failing.add(type);
            }
        }
    }

    /** Forgets what was received and set, and takes back its paths from any handler a run put there. */
    public static void reset() throws IOException {
        register(SdkServer.start());
        synchronized (ctkEvents) {
            ctkEvents.clear();
        }
        synchronized (sdkEvents) {
            sdkEvents.clear();
        }
        synchronized (jsonBodies) {
            jsonBodies.clear();
        }
        synchronized (eventConfigs) {
            while (eventConfigs.size() > 0) {
                eventConfigs.remove(0);
            }
        }
        synchronized (strategies) {
            strategies.clear();
        }
        synchronized (failing) {
            failing.clear();
        }
    }
}
