// Stand-in for the voice server (the "voice" host) and the real-time voice token of the
// "sdkCommon" host. file/upload takes the signed multipart upload (appid, timestamp and sign in
// the query, the recording in the part "mFile"), keeps the bytes under a new file id and answers
// it; file/download answers the link of a kept file, and that link serves the bytes back.
// rtvoice/getToken answers a token derived from the request it receives. Requests without the
// signed query (or an empty token request) get 400; an unknown file id gets rtncode 404.
// Answers have the SDK's result shape: rtncode, rtnmsg, rspdata (URL-encoded JSON text).
package stubs.server;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VoiceEndpoint {
    public static final String UPLOAD = "/voice/file/upload";
    public static final String DOWNLOAD = "/voice/file/download";
    public static final String FILES = "/voice/files/";
    public static final String TOKEN = "/sdkCommon/rtvoice/getToken";

    /** The uploaded files by file id: their bytes. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private VoiceEndpoint() {
    }

    static void register(SdkServer server) {
        server.route(UPLOAD, request -> {
            Map<String, String> query = query(request);
            if (!signed(query)) {
                return badRequest();
            }
            byte[] file = part(request, "mFile");
            if (file == null) {
                return badRequest();
            }
            String fileId = UUID.randomUUID().toString().replace("-", "");
            files.put(fileId, file);
            server.route(FILES + fileId + ".amr", get -> files.containsKey(fileId)
                    ? new SdkServer.Response(200, "audio/amr", files.get(fileId))
                    : new SdkServer.Response(404, "text/plain", new byte[0]));
            return result("0", "{\"fileid\":\"" + fileId + "\"}");
        });
        server.route(DOWNLOAD, request -> {
            Map<String, String> query = query(request);
            if (!signed(query) || query.get("fileid") == null) {
                return badRequest();
            }
            String fileId = query.get("fileid");
            if (!files.containsKey(fileId)) {
                return result("404", null);
            }
            return result("0", "{\"url\":\"http://127.0.0.1:" + SdkServer.PORT + FILES + fileId + ".amr\"}");
        });
        server.route(TOKEN, request -> {
            if (request.body.length == 0) {
                return badRequest();
            }
            return result("0", "{\"token\":\"" + sha256(request.body) + "\"}");
        });
    }

    private static boolean signed(Map<String, String> query) {
        return query.get("appid") != null && query.get("timestamp") != null && query.get("sign") != null
                && !query.get("sign").isEmpty();
    }

    private static SdkServer.Response result(String code, String data) {
        String rspdata = data == null ? "null" : "\"" + URLEncoder.encode(data, StandardCharsets.UTF_8) + "\"";
        return SdkServer.Response.json("{\"rtncode\":\"" + code + "\",\"rtnmsg\":\"" + (code.equals("0") ? "ok" : "no such file")
                + "\",\"rspdata\":" + rspdata + "}");
    }

    private static SdkServer.Response badRequest() {
        return new SdkServer.Response(400, "application/json;charset=utf-8",
                "{\"rtncode\":\"400\",\"rtnmsg\":\"bad request\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(SdkServer.Request request) {
        Map<String, String> map = new HashMap<>();
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** The content of the multipart part with this name, or null. */
    static byte[] part(SdkServer.Request request, String name) {
        List<String> types = request.headers.get("Content-type");
        if (types == null || !types.get(0).contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + types.get(0).substring(types.get(0).indexOf("boundary=") + 9).trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
