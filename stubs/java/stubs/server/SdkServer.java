// Stand-in for the SDK maker's servers (config, user centre, billing, reports, ...): one small
// HTTP server on 127.0.0.1. The SDK reaches it through its url settings. It keeps every request
// it receives, so a run can read back what the SDK sent, and answers from what it receives,
// through the handler registered for the request's path; a path with none answers 404.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SdkServer {
    /** The port, a setting: -Dsdk.server.port, 18080 unless given. */
    public static final int PORT = Integer.getInteger("sdk.server.port", 18080);

    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** Answers one request with a status and a body. */
    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static SdkServer running;

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Request> received = new ArrayList<>();

    private SdkServer() {
    }

    /** Starts the server once per JVM and hands it back. */
    public static synchronized SdkServer start() throws IOException {
        if (running == null) {
            SdkServer server = new SdkServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", server::serve);
            LogReportEndpoint.register(server);
            CtkReportEndpoint.register(server);
            UserCenterEndpoint.register(server);
            SocialEndpoint.register(server);
            VoiceEndpoint.register(server);
            BillingEndpoint.register(server);
            AvatarEndpoint.register(server);
            ReportEndpoint.register(server);
            PushEndpoint.register(server);
            AdEndpoint.register(server);
            NetDiagEndpoint.register(server);
            http.start();
            running = server;
        }
        return running;
    }

    public synchronized void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, exchange.getRequestBody().readAllBytes());
        Handler handler;
        synchronized (this) {
            received.add(request);
            handler = routes.get(request.path);
        }
        Response response = handler == null
                ? new Response(404, "application/json;charset=utf-8", "{\"code\":404}".getBytes(StandardCharsets.UTF_8))
                : handler.handle(request);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
