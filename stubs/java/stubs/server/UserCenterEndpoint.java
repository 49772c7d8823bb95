// Stand-in for the SDK maker's user centre (the "userCenter" host): accounts, sessions, binding
// and security passwords kept in memory, answered from what each request carries. Paths are those
// of the SDK's UserBaseApiService ("user/<call>") and SecurityPwdApiService ("safepass/<call>").
// A request's params are the top-level fields of its JSON body together with any field that holds
// a url-encoded JSON object (the SDK's business params); a body that is no JSON is taken as the
// user centre's AES packet and opened with SignUtil. Param names it reads: sessionid, userid,
// androidid, uuid, identifytype ("email", "mobile", "gg"), identifyid, pwd, newpwd, ggidtoken,
// vcode, code and user (a channel account), safepass, newsafepass, email (emailBind), and the personal info's
// birthday, phone, regioncode, areacode, whatsapp, line, discord. Rules: a registered account
// logs in with its password and no other; a session it issued is known until the same account
// logs in again; a bound account answers with the bound name; a device has one visitor account
// until visitorRegister makes a new one. Answers use the SDK's envelope: rtncode ("0" success),
// rtnmsg, rspdata (a url-encoded JSON string).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixriza.sdk.component.cryptoutil.SignUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every route runs its answer while holding the class lock, so the static maps (accounts,
 * sessions, device visitors, channel accounts, verification codes, device features) change one
 * request at a time and last as long as the JVM; no code here ever removes an account. Each
 * request is first turned into a flat param map by params. For the user routes, that map goes
 * straight to a Call. For the safepass routes, it goes to a SafePassCall only after bySession has
 * found the account; otherwise the answer is SESSION_ERROR. User ids are 100000 plus the number of
 * accounts so far, so the first one is "100000". Verification codes are kept under the identifyid,
 * or under "safepass:" plus the user id, and a later send replaces the earlier code. Checks
 * compare the stored code with vcode. The account method reads the same state under the same lock.
 */
public final class UserCenterEndpoint {
    public static final String BASE = "/userCenter/";
    public static final String NOT_EXIST = "2001";
    public static final String WRONG_PASSWORD = "2002";
    public static final String ALREADY_EXISTS = "2003";
    public static final String SESSION_ERROR = "2004";
    public static final String ALREADY_BOUND = "2005";
    public static final String INVALID_PARAM = "2006";
    public static final String WRONG_CODE = "2007";

    /** One account as the user centre keeps it. */
    public static final class Account {
        public final String userId;
        public String userType;
        public String email = "";
        public String mobile = "";
        public String password = "";
        public String googleId = "";
        public String safePass = "";
        public String sessionId = "";
        public final JsonObject personalInfo = new JsonObject();

        Account(String userId, String userType) {
            this.userId = userId;
            this.userType = userType;
        }
    }

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static final Map<String, String> DEVICE_VISITOR = new HashMap<>();
    private static final Map<String, String> CHANNEL = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, JsonObject> DEVICE_FEATURES = new HashMap<>();

    private UserCenterEndpoint() {
    }

    /** The account kept under a user id, or null: what a run reads back. */
    public static synchronized Account account(String userId) {
        return ACCOUNTS.get(userId);
    }

    interface Call {
        SdkServer.Response answer(Map<String, String> p);
    }

    static void register(SdkServer server) {
        user(server, "autoLogin", p -> {
            Account known = bySession(p);
            return known != null ? login(known) : login(deviceVisitor(p, false));
        });
        user(server, "visitorLoginOrRegister", p -> {
            Account known = bySession(p);
            return login(known != null && "guest".equals(known.userType) ? known : deviceVisitor(p, false));
        });
        user(server, "visitorRegister", p -> login(deviceVisitor(p, true)));
        user(server, "register", p -> {
            if (find(p) != null) {
                return fail(ALREADY_EXISTS, "account exists");
            }
            Account account = newAccount("normal");
            String error = bindIdentity(account, p);
            return error != null ? fail(INVALID_PARAM, error) : login(account);
        });
        user(server, "login", p -> {
            Account account = find(p);
            if (account == null) {
                return fail(NOT_EXIST, "no such account");
            }
            if (!isGoogle(p) && !account.password.equals(p.getOrDefault("pwd", ""))) {
                return fail(WRONG_PASSWORD, "wrong password");
            }
            return login(account);
        });
        user(server, "loginWithChannel", p -> {
            String key = p.getOrDefault("code", "") + "/" + p.getOrDefault("user", "");
            if (key.length() < 3) {
                return fail(INVALID_PARAM, "no channel account");
            }
            String userId = CHANNEL.get(key);
            Account account = userId == null ? newAccount("channel") : ACCOUNTS.get(userId);
            CHANNEL.put(key, account.userId);
            return login(account);
        });
        Call info = p -> {
            Account account = bySession(p);
            if (account == null || (p.containsKey("userid") && !account.userId.equals(p.get("userid")))) {
                return fail(SESSION_ERROR, "session not known");
            }
            return ok(accountJson(account));
        };
        user(server, "getInfo", info);
        user(server, "sync", info);
        user(server, "bind", p -> {
            Account account = bySession(p);
            if (account == null) {
                return fail(SESSION_ERROR, "session not known");
            }
            if (find(p) != null) {
                return fail(ALREADY_BOUND, "bound to another account");
            }
            String error = bindIdentity(account, p);
            if (error != null) {
                return fail(INVALID_PARAM, error);
            }
            account.userType = "normal";
            return ok(accountJson(account));
        });
        user(server, "checkIdentifyId", p -> {
            Account account = find(p);
            JsonObject o = new JsonObject();
            o.addProperty("passportcreated", account != null);
            o.addProperty("projectExisted", account != null);
            o.addProperty("validflag", account != null);
            o.addProperty("bindflag", account != null);
            return ok(o.toString());
        });
        user(server, "passportCheck", p -> {
            Account account = find(p);
            JsonObject o = new JsonObject();
            o.addProperty("passportcreated", account != null);
            o.addProperty("validflag", account != null);
            o.addProperty("verifiedflag", account != null && !account.email.isEmpty());
            return ok(o.toString());
        });
        Call sendCode = p -> {
            String id = p.getOrDefault("identifyid", "");
            if (id.isEmpty()) {
                return fail(INVALID_PARAM, "nowhere to send a code");
            }
            CODES.put(id, String.format("%06d", Math.abs(id.hashCode() ^ System.nanoTime()) % 1000000));
            return ok("{}");
        };
        user(server, "getEmailVc", sendCode);
        user(server, "getMobileVc", sendCode);
        user(server, "checkVerifycode", p -> checkCode(p) ? ok("{}") : fail(WRONG_CODE, "wrong code"));
        user(server, "resetPassword", p -> {
            Account account = find(p);
            if (account == null) {
                return fail(NOT_EXIST, "no such account");
            }
            if (!checkCode(p)) {
                return fail(WRONG_CODE, "wrong code");
            }
            account.password = p.getOrDefault("newpwd", "");
            return ok("{}");
        });
        user(server, "modifyPassword", p -> {
            Account account = bySession(p);
            if (account == null) {
                return fail(SESSION_ERROR, "session not known");
            }
            if (!account.password.equals(p.getOrDefault("pwd", ""))) {
                return fail(WRONG_PASSWORD, "wrong password");
            }
            account.password = p.getOrDefault("newpwd", "");
            return login(account);
        });
        user(server, "getDeletionVerifyType", p -> {
            Account account = bySession(p);
            return account == null ? fail(SESSION_ERROR, "session not known")
                    : ok("{\"verifytype\":\"" + (account.password.isEmpty() ? "none" : "pwd") + "\"}");
        });
        user(server, "checkDeletionPwd", p -> {
            Account account = bySession(p);
            if (account == null) {
                return fail(SESSION_ERROR, "session not known");
            }
            return account.password.equals(p.getOrDefault("pwd", "")) ? ok("{}") : fail(WRONG_PASSWORD, "wrong password");
        });
        user(server, "getCountries", p -> ok("{\"list\":["
                + "{\"areacode\":\"86\",\"regioncode\":\"CN\",\"countryname\":\"China\",\"regex\":\"^1\\\\d{10}$\",\"hotflag\":1},"
                + "{\"areacode\":\"1\",\"regioncode\":\"US\",\"countryname\":\"United States\",\"regex\":\"^\\\\d{10}$\",\"hotflag\":1},"
                + "{\"areacode\":\"81\",\"regioncode\":\"JP\",\"countryname\":\"Japan\",\"regex\":\"^\\\\d{10,11}$\",\"hotflag\":0}]}"));
        user(server, "collectDeviceInfo", p -> {
            JsonObject features = new JsonObject();
            p.forEach(features::addProperty);
            DEVICE_FEATURES.put(p.getOrDefault("androidid", "") + "/" + p.getOrDefault("uuid", ""), features);
            return ok("{}");
        });
        user(server, "getPersonalInfo", p -> {
            Account account = bySession(p);
            return account == null ? fail(SESSION_ERROR, "session not known") : ok(personalInfo(account));
        });
        user(server, "setPersonalInfo", p -> {
            Account account = bySession(p);
            if (account == null) {
                return fail(SESSION_ERROR, "session not known");
            }
            for (String field : PERSONAL_FIELDS) {
                if (p.containsKey(field)) {
                    account.personalInfo.addProperty(field, p.get(field));
                }
            }
            return ok(personalInfo(account));
        });
        user(server, "emailBind", p -> {
            Account account = bySession(p);
            if (account == null) {
                return fail(SESSION_ERROR, "session not known");
            }
            String email = p.getOrDefault("email", p.getOrDefault("identifyid", ""));
            if (email.isEmpty()) {
                return fail(INVALID_PARAM, "no email");
            }
            account.email = email;
            return ok(accountJson(account));
        });
        // Security-password codes go to the account's own email or mobile; they are kept per account.
        SafePassCall sendSafePassCode = (a, p) -> {
            if (a.email.isEmpty() && a.mobile.isEmpty()) {
                return fail(INVALID_PARAM, "nowhere to send a code");
            }
            CODES.put("safepass:" + a.userId, String.format("%06d", Math.abs(a.userId.hashCode() ^ System.nanoTime()) % 1000000));
            return ok("{}");
        };
        safePass(server, "getEmailVc", sendSafePassCode);
        safePass(server, "getSafePassVc", sendSafePassCode);
        SafePassCall closeByCode = (a, p) -> {
            if (!checkSafePassCode(a, p)) {
                return fail(WRONG_CODE, "wrong code");
            }
            a.safePass = "";
            return ok("{}");
        };
        safePass(server, "closeByEmailVc", closeByCode);
        safePass(server, "closeBySafePassVc", closeByCode);
        safePass(server, "resetSafePassword", (a, p) -> {
            if (!checkSafePassCode(a, p)) {
                return fail(WRONG_CODE, "wrong code");
            }
            a.safePass = p.getOrDefault("newsafepass", p.getOrDefault("safepass", ""));
            return a.safePass.isEmpty() ? fail(INVALID_PARAM, "no security password") : ok("{}");
        });
        safePass(server, "getUserSafePassStatus", (a, p) -> ok("{\"status\":" + (a.safePass.isEmpty() ? 0 : 1) + "}"));
        safePass(server, "isNeedSpCheck", (a, p) -> ok("{\"need\":" + !a.safePass.isEmpty() + "}"));
        safePass(server, "setUserSafePass", (a, p) -> {
            if (!a.safePass.isEmpty()) {
                return fail(ALREADY_EXISTS, "security password already set");
            }
            a.safePass = p.getOrDefault("safepass", "");
            return a.safePass.isEmpty() ? fail(INVALID_PARAM, "no security password") : ok("{}");
        });
        safePass(server, "checkSafePassword", (a, p) -> matchesSafePass(a, p)
                ? ok("{\"sptoken\":\"" + UUID.randomUUID() + "\"}") : fail(WRONG_PASSWORD, "wrong security password"));
        safePass(server, "modifySafePassword", (a, p) -> {
            if (!matchesSafePass(a, p)) {
                return fail(WRONG_PASSWORD, "wrong security password");
            }
            a.safePass = p.getOrDefault("newsafepass", "");
            return ok("{}");
        });
        safePass(server, "closeBySafePass", (a, p) -> {
            if (!matchesSafePass(a, p)) {
                return fail(WRONG_PASSWORD, "wrong security password");
            }
            a.safePass = "";
            return ok("{}");
        });
    }

    private static void user(SdkServer server, String call, Call answer) {
        server.route(BASE + "user/" + call, request -> {
            synchronized (UserCenterEndpoint.class) {
                return answer.answer(params(request));
            }
        });
    }

    interface SafePassCall {
        SdkServer.Response answer(Account account, Map<String, String> p);
    }

    private static void safePass(SdkServer server, String call, SafePassCall answer) {
        server.route(BASE + "safepass/" + call, request -> {
            synchronized (UserCenterEndpoint.class) {
                Map<String, String> p = params(request);
                Account account = bySession(p);
                return account == null ? fail(SESSION_ERROR, "session not known") : answer.answer(account, p);
            }
        });
    }

    /** The request's params: the body's fields and those of any url-encoded JSON object among them. */
    static Map<String, String> params(SdkServer.Request request) {
        Map<String, String> out = new HashMap<>();
        String text = CtkReportEndpoint.bodyText(request).trim();
        if (!text.startsWith("{")) {
            try {
                text = SignUtil.decryptPacketForUC(text);
            } catch (Exception e) {
                return out;
            }
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return out;
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) {
                continue;
            }
            String value = e.getValue().getAsString();
            out.put(e.getKey(), value);
            try {
                JsonElement inner = JsonParser.parseString(URLDecoder.decode(value, StandardCharsets.UTF_8));
                if (inner.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : inner.getAsJsonObject().entrySet()) {
                        if (f.getValue().isJsonPrimitive()) {
                            out.put(f.getKey(), f.getValue().getAsString());
                        }
                    }
                }
            } catch (RuntimeException ignore) {
                // a plain value
            }
        }
        return out;
    }

    private static Account newAccount(String type) {
        Account account = new Account(String.valueOf(100000 + ACCOUNTS.size()), type);
        ACCOUNTS.put(account.userId, account);
        return account;
    }

    private static Account deviceVisitor(Map<String, String> p, boolean fresh) {
        String device = p.getOrDefault("androidid", "") + "/" + p.getOrDefault("uuid", "");
        String userId = DEVICE_VISITOR.get(device);
        Account account = userId == null || fresh ? newAccount("guest") : ACCOUNTS.get(userId);
        DEVICE_VISITOR.put(device, account.userId);
        return account;
    }

    private static Account bySession(Map<String, String> p) {
        String userId = SESSIONS.get(p.getOrDefault("sessionid", ""));
        return userId == null ? null : ACCOUNTS.get(userId);
    }

    private static boolean isGoogle(Map<String, String> p) {
        return "gg".equals(p.get("identifytype"));
    }

    /** The account that the request's identity (email, mobile or Google token) names, or null. */
    private static Account find(Map<String, String> p) {
        String id = isGoogle(p) ? p.getOrDefault("ggidtoken", "") : p.getOrDefault("identifyid", "");
        if (id.isEmpty()) {
            return null;
        }
        for (Account a : ACCOUNTS.values()) {
            if (isGoogle(p) ? id.equals(a.googleId) : id.equals(a.email) || id.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    private static String bindIdentity(Account account, Map<String, String> p) {
        if (isGoogle(p)) {
            String token = p.getOrDefault("ggidtoken", "");
            if (token.isEmpty()) {
                return "no Google token";
            }
            account.googleId = token;
            return null;
        }
        String id = p.getOrDefault("identifyid", "");
        String pwd = p.getOrDefault("pwd", "");
        if (id.isEmpty() || pwd.isEmpty()) {
            return "account and password needed";
        }
        if ("mobile".equals(p.get("identifytype"))) {
            account.mobile = id;
        } else {
            account.email = id;
        }
        account.password = pwd;
        return null;
    }

    private static boolean checkCode(Map<String, String> p) {
        String code = CODES.get(p.getOrDefault("identifyid", ""));
        return code != null && code.equals(p.get("vcode"));
    }

    /** The code last sent for the account's security password, as the request gives it. */
    static boolean checkSafePassCode(Account a, Map<String, String> p) {
        String code = CODES.get("safepass:" + a.userId);
        return code != null && code.equals(p.get("vcode"));
    }

    private static boolean matchesSafePass(Account a, Map<String, String> p) {
        return !a.safePass.isEmpty() && a.safePass.equals(p.getOrDefault("safepass", ""));
    }

    /** A new session for the account; the one it had before is forgotten. */
    private static SdkServer.Response login(Account account) {
        SESSIONS.remove(account.sessionId);
        account.sessionId = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(account.sessionId, account.userId);
        return ok(accountJson(account));
    }

    private static final String[] PERSONAL_FIELDS = {"birthday", "phone", "regioncode", "areacode", "whatsapp", "line", "discord"};

    private static String personalInfo(Account a) {
        JsonObject o = a.personalInfo.deepCopy();
        o.addProperty("userid", a.userId);
        return o.toString();
    }

    private static String accountJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userId);
        o.addProperty("usertype", a.userType);
        o.addProperty("sessionid", a.sessionId);
        o.addProperty("name", a.email);
        o.addProperty("email", a.email);
        o.addProperty("mobile", a.mobile);
        o.addProperty("ggid", a.googleId);
        o.addProperty("ggname", a.googleId.isEmpty() ? "" : "google:" + a.userId);
        o.addProperty("bindflag", !a.email.isEmpty() || !a.mobile.isEmpty() || !a.googleId.isEmpty());
        o.addProperty("passportcreated", !a.email.isEmpty() || !a.mobile.isEmpty());
        return o.toString();
    }

    private static SdkServer.Response ok(String json) {
        return SdkServer.Response.json("{\"rtncode\":\"0\",\"rtnmsg\":\"ok\",\"rspdata\":\""
                + URLEncoder.encode(json, StandardCharsets.UTF_8) + "\"}");
    }

    private static SdkServer.Response fail(String code, String message) {
        return SdkServer.Response.json("{\"rtncode\":\"" + code + "\",\"rtnmsg\":\"" + message + "\",\"rspdata\":\"\"}");
    }
}
