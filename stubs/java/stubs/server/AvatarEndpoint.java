// Stand-in for the SDK maker's avatar server ("avatar" host) and its picture host ("avatarPrefix").
// uploadSubmit keeps the uploaded picture (multipart part "media") in memory as the player's latest
// avatar, under a new path that "/avatarPrefix/<path>" serves back (others answer 404); getLatestAvatarInfo answers the
// player's latest avatar (url, status, upload time); report freezes a known avatar (status 2, one
// more frozen time for its owner), and answers REPORT_CD_TIME when the same avatar was reported
// less than COOLDOWN_SECONDS before, or NOT_FOUND for an unknown one; getFrozenTime answers how
// many times the owner of an avatar was frozen. The player is the request's gameUserId ("" when
// the request names none). Answers use the SDK's envelope: rtncode, rtnmsg and rspdata (a
// url-encoded JSON string).
package stubs.server;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AvatarEndpoint {
    public static final int COOLDOWN_SECONDS = 60;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_FROZEN = 2;

    /** One uploaded avatar. */
    public static final class Avatar {
        public final String path;
        public final String owner;
        public final byte[] bytes;
        public final long uploadTime;
        public int status = STATUS_NORMAL;
        long reportedAt;

        Avatar(String path, String owner, byte[] bytes, long uploadTime) {
            this.path = path;
            this.owner = owner;
            this.bytes = bytes;
            this.uploadTime = uploadTime;
        }
    }

    private static final Map<String, Avatar> BY_PATH = new HashMap<>();
    private static final Map<String, Avatar> LATEST = new HashMap<>();
    private static final Map<String, Integer> FROZEN = new HashMap<>();
    private static int count;

    private AvatarEndpoint() {
    }

    /** The avatar kept under path, or null: what a run reads back. */
    public static synchronized Avatar avatar(String path) {
        return BY_PATH.get(path);
    }

    static void register(SdkServer server) {
        server.route("/avatar/uploadSubmit", request -> upload(server, request));
        server.route("/avatar/getLatestAvatarInfo", request -> {
            synchronized (AvatarEndpoint.class) {
                Avatar latest = LATEST.get(param(request.bodyText(), "gameUserId"));
                return latest == null ? fail("NOT_FOUND", "no avatar") : ok(info(latest));
            }
        });
        server.route("/avatar/report", request -> {
            synchronized (AvatarEndpoint.class) {
                Avatar avatar = BY_PATH.get(pathOf(param(request.bodyText(), "avatarUrl")));
                if (avatar == null) {
                    return fail("NOT_FOUND", "no such avatar");
                }
                long now = System.currentTimeMillis() / 1000;
                if (avatar.reportedAt > 0 && now - avatar.reportedAt < COOLDOWN_SECONDS) {
                    return fail("REPORT_CD_TIME", "reported a moment ago");
                }
                avatar.reportedAt = now;
                avatar.status = STATUS_FROZEN;
                int frozen = FROZEN.merge(avatar.owner, 1, Integer::sum);
                return ok("{\"frozenTimes\":" + frozen + "}");
            }
        });
        server.route("/avatar/getFrozenTime", request -> {
            synchronized (AvatarEndpoint.class) {
                Avatar avatar = BY_PATH.get(pathOf(param(request.bodyText(), "avatarUrl")));
                return avatar == null ? fail("NOT_FOUND", "no such avatar")
                        : ok("{\"frozenTimes\":" + FROZEN.getOrDefault(avatar.owner, 0) + "}");
            }
        });
    }

    private static SdkServer.Response upload(SdkServer server, SdkServer.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        parseMultipart(request, parts, names);
        byte[] media = parts.get("media");
        if (media == null || media.length == 0) {
            return fail("NO_MEDIA", "no picture in the request");
        }
        String owner = param(new String(parts.getOrDefault("request", new byte[0]), StandardCharsets.UTF_8), "gameUserId");
        synchronized (AvatarEndpoint.class) {
            String path = "avatar/" + (++count) + "_" + names.getOrDefault("media", "media.jpg");
            Avatar avatar = new Avatar(path, owner, media, System.currentTimeMillis() / 1000);
            BY_PATH.put(path, avatar);
            LATEST.put(owner, avatar);
            server.route("/avatarPrefix/" + path, get -> new SdkServer.Response(200, "image/jpeg", avatar.bytes));
            return ok("{\"avatarUrl\":\"" + path + "\",\"avatarOriginalUrl\":\"" + path + "\",\"status\":" + avatar.status
                    + ",\"uploadTime\":" + avatar.uploadTime + ",\"frozenTimes\":" + FROZEN.getOrDefault(owner, 0) + "}");
        }
    }

    private static String info(Avatar avatar) {
        return "{\"avatarUrl\":\"" + avatar.path + "\",\"status\":" + avatar.status + ",\"uploadTime\":" + avatar.uploadTime + "}";
    }

    /** An avatar's path from its path or its full url under /avatarPrefix/. */
    private static String pathOf(String url) {
        int at = url.indexOf("/avatarPrefix/");
        return at < 0 ? url : url.substring(at + "/avatarPrefix/".length());
    }

    /** A named value of a JSON or form body (url-decoded first), "" when it has none. */
    static String param(String body, String name) {
        String text = body;
        try {
            text = URLDecoder.decode(body, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException ignored) {
            // not url-encoded
        }
        Matcher m = Pattern.compile("\"?" + name + "\"?\\s*[:=]\\s*\"?([^\"&,}]*)").matcher(text);
        return m.find() ? m.group(1) : "";
    }

    /** The parts of a multipart/form-data body by name, with each part's file name. */
    private static void parseMultipart(SdkServer.Request request, Map<String, byte[]> parts, Map<String, String> names) {
        List<String> types = request.headers.get("Content-Type");
        String type = types == null || types.isEmpty() ? "" : types.get(0);
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        String all = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                names.put(name.group(1), file.group(1));
            }
        }
    }

    private static SdkServer.Response ok(String json) {
        return SdkServer.Response.json("{\"rtncode\":\"0\",\"rtnmsg\":\"ok\",\"rspdata\":\""
                + URLEncoder.encode(json, StandardCharsets.UTF_8) + "\"}");
    }

    private static SdkServer.Response fail(String code, String message) {
        return SdkServer.Response.json("{\"rtncode\":\"" + code + "\",\"rtnmsg\":\"" + message + "\",\"rspdata\":\"\"}");
    }
}
