// Stand-in for the SDK maker's ad server ("ad" host): ad/getUnionId gives each device one union id
// (the "u" + 31 hex digits form the SDK writes itself), kept in memory: the same device (the body's
// deviceId, sdid or uuid) gets the same id again; a body naming no device answers rtncode 400.
// Answers use the SDK's envelope: rtncode, rtnmsg and rspdata (a url-encoded JSON string).
package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AdEndpoint {
    private static final Map<String, String> UNION_IDS = new HashMap<>();

    private AdEndpoint() {
    }

    /** The union id given to a device, or null: what a run reads back. */
    public static synchronized String unionIdOf(String device) {
        return UNION_IDS.get(device);
    }

    static void register(SdkServer server) {
        server.route("/ad/getUnionId", request -> {
            String body = request.bodyText();
            String device = AvatarEndpoint.param(body, "deviceId");
            if (device.isEmpty()) device = AvatarEndpoint.param(body, "sdid");
            if (device.isEmpty()) device = AvatarEndpoint.param(body, "uuid");
            if (device.isEmpty()) {
                return SdkServer.Response.json("{\"rtncode\":\"400\",\"rtnmsg\":\"no device in the request\",\"rspdata\":\"\"}");
            }
            String unionId;
            synchronized (AdEndpoint.class) {
                unionId = UNION_IDS.computeIfAbsent(device,
                        d -> "u" + UUID.randomUUID().toString().replace("-", "").substring(1));
            }
            return SdkServer.Response.json("{\"rtncode\":\"0\",\"rtnmsg\":\"ok\",\"rspdata\":\""
                    + URLEncoder.encode("{\"unionId\":\"" + unionId + "\"}", StandardCharsets.UTF_8) + "\"}");
        });
    }
}
