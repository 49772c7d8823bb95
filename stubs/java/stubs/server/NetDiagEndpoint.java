// Stand-in for the SDK maker's network-analytics endpoints: the ping report on the "logReport" host
// (a protobuf NetworkReportV3Body; each decoded body is kept, one that does not decode answers 400)
// and a net-check target (`/netdiag/check`) that the server config's diagnosis domains can name; it
// keeps each POST it gets, so a run can read back what arrived.
package stubs.server;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixriza.sdk.component.logger.proto.LogProtoBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class NetDiagEndpoint {
    public static final String REPORT_PATH = "/logReport/network/report";
    public static final String CHECK_PATH = "/netdiag/check";

    private static final List<LogProtoBuf.NetworkReportV3Body> reports = new ArrayList<>();
    private static final List<SdkServer.Request> checks = new ArrayList<>();

    private NetDiagEndpoint() {
    }

    static void register(SdkServer server) {
        server.route(REPORT_PATH, request -> {
            LogProtoBuf.NetworkReportV3Body body;
            try {
                body = LogProtoBuf.NetworkReportV3Body.parseFrom(request.body);
            } catch (InvalidProtocolBufferException e) {
                return new SdkServer.Response(400, "application/json;charset=utf-8",
                        "{\"code\":400}".getBytes(StandardCharsets.UTF_8));
            }
            synchronized (reports) {
                reports.add(body);
            }
            return SdkServer.Response.json("{\"code\":0}");
        });
        server.route(CHECK_PATH, request -> {
            if (!"POST".equals(request.method)) {
                return new SdkServer.Response(405, "application/json;charset=utf-8",
                        "{\"code\":405}".getBytes(StandardCharsets.UTF_8));
            }
            synchronized (checks) {
                checks.add(request);
            }
            return SdkServer.Response.json("{\"code\":0}");
        });
    }

    /** The ping reports received so far, oldest first. */
    public static List<LogProtoBuf.NetworkReportV3Body> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The net-check POSTs received so far, oldest first. */
    public static List<SdkServer.Request> checks() {
        synchronized (checks) {
            return new ArrayList<>(checks);
        }
    }
}
