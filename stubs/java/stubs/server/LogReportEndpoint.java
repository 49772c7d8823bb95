// Stand-in for the SDK maker's log server (the "logReport" host): the log-report endpoint that
// IxriZaLogger's uploads reach. It decodes each protobuf LogReportBody it receives and keeps it,
// so a run can read back what the logger sent; a body that does not decode answers 400.
package stubs.server;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixriza.sdk.component.logger.proto.LogProtoBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LogReportEndpoint {
    /** The path the logger posts to (NetworkDispatcher.REPORT_PATH on the report base URL). */
    public static final String PATH = "/log/report";

    private static final List<LogProtoBuf.LogReportBody> bodies = new ArrayList<>();

    private LogReportEndpoint() {
    }

    static void register(SdkServer server) {
        server.route(PATH, request -> {
            LogProtoBuf.LogReportBody body;
            try {
                body = LogProtoBuf.LogReportBody.parseFrom(request.body);
            } catch (InvalidProtocolBufferException e) {
                return new SdkServer.Response(400, "application/json;charset=utf-8", "{\"code\":400}".getBytes(StandardCharsets.UTF_8));
            }
            synchronized (bodies) {
                bodies.add(body);
            }
            return SdkServer.Response.json("{\"code\":0}");
        });
    }

    /** The log bodies received so far, oldest first. */
    public static List<LogProtoBuf.LogReportBody> received() {
        synchronized (bodies) {
            return new ArrayList<>(bodies);
        }
    }
}
