// Stand-in for the report server's client endpoints on the "ctkReport" host: the time sync and the
// SLB IP list. Each takes the signed JSON body the SDK's BaseRequestFactory builds (app_id, ts,
// sign, params), gzipped when Content-Encoding says so, and answers 400 to a body without them. The time sync answers the difference
// between this server's clock (the machine's, moved by clockOffsetSeconds) and the client's "time"
// param; the IP list names this server's address for its own host.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class CtkReportEndpoint {
    public static final String TIME_SYNC = "/ctkReport/apiauth/client/2.0.0/time_sync";
    public static final String SIP_LIST = "/ctkReport/apiauth/client/2.0.0/sip_list";

    /** How far this server's clock runs ahead of the machine's, in seconds. */
    public static volatile long clockOffsetSeconds = 0;

    private CtkReportEndpoint() {
    }

    static void register(SdkServer server) {
        server.route(TIME_SYNC, request -> {
            JsonObject body = signedBody(request);
            if (body == null || !body.has("params")) {
                return badRequest();
            }
            JsonObject params = JsonParser.parseString(body.get("params").getAsString()).getAsJsonObject();
            long clientTime = params.get("time").getAsLong();
            long serverTime = System.currentTimeMillis() / 1000 + clockOffsetSeconds;
            return SdkServer.Response.json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"dtime\":" + (serverTime - clientTime) + "}}");
        });
        server.route(SIP_LIST, request -> {
            if (signedBody(request) == null) {
                return badRequest();
            }
            return SdkServer.Response.json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"ip_list\":[{\"ip\":\"127.0.0.1\",\"domain\":\"127.0.0.1\"}]}}");
        });
    }

    /** The request's body as text, gunzipped when it came gzipped. */
    public static String bodyText(SdkServer.Request request) {
        List<String> encoding = request.headers.get("Content-encoding");
        if (encoding == null || !encoding.contains("gzip")) {
            return request.bodyText();
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject signedBody(SdkServer.Request request) {
        try {
            JsonObject body = JsonParser.parseString(bodyText(request)).getAsJsonObject();
            return body.has("app_id") && body.has("ts") && body.has("sign") ? body : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SdkServer.Response badRequest() {
        return new SdkServer.Response(400, "application/json;charset=utf-8", "{\"code\":400}".getBytes(StandardCharsets.UTF_8));
    }
}
