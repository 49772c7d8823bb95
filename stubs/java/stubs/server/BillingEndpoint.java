// Stand-in for the billing server's endpoints: on the "pay" host the purchase verifications
// (iap/verify, iap/subscription, reward/verify) and on the "billingServer" host the server-routed
// orders (pay/app/order, pay/app/result). A verification takes the JSON body with a "receipt" (a
// JSON string of "data", the store's purchase JSON in Base64, and its "signature") and answers the
// SDK's result shape {rtncode, rtnmsg, rspdata}: rtncode "0" with status 1 the first time a purchase
// token is verified, status 2 (repeatVerify) after; rtncode "1" with status 0 when the receipt is
// missing or unreadable. An order takes "gameOrderSn" and "productId" and gets an order number;
// its result is asked by "paasOrderNo". State is kept in memory for a run to read back.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingEndpoint {
    public static final String[] VERIFY = {"/pay/iap/verify", "/pay/iap/subscription", "/pay/reward/verify"};
    public static final String ORDER = "/billingServer/pay/app/order";
    public static final String ORDER_RESULT = "/billingServer/pay/app/result";

    /** The purchase tokens verified so far, in order. */
    public static final List<String> verifiedTokens = Collections.synchronizedList(new ArrayList<>());
    /** Orders created: order number to the game order it was made for. */
    public static final Map<String, String> orders = Collections.synchronizedMap(new LinkedHashMap<>());

    private BillingEndpoint() {
    }

    static void register(SdkServer server) {
        for (String path : VERIFY) {
            server.route(path, BillingEndpoint::verify);
        }
        server.route(ORDER, request -> {
            JsonObject body = json(request.bodyText());
            String gameOrderSn = text(body, "gameOrderSn");
            if (gameOrderSn.isEmpty() || text(body, "productId").isEmpty()) {
                return answer("1", "gameOrderSn and productId are required", "{}");
            }
            String orderNo = "P" + (orders.size() + 1) + "-" + gameOrderSn;
            orders.put(orderNo, gameOrderSn);
            return answer("0", "ok", "{\"paasOrderNo\":\"" + orderNo + "\",\"gameOrderSn\":\"" + gameOrderSn + "\"}");
        });
        server.route(ORDER_RESULT, request -> {
            String orderNo = text(json(request.bodyText()), "paasOrderNo");
            if (!orders.containsKey(orderNo)) {
                return answer("1", "unknown order", "{}");
            }
            // nothing pays a server-routed order here: it stays unpaid
            return answer("0", "ok", "{\"paasOrderNo\":\"" + orderNo + "\",\"paid\":false}");
        });
    }

    private static SdkServer.Response verify(SdkServer.Request request) {
        JsonObject body = json(request.bodyText());
        String token = "";
        try {
            JsonObject receipt = JsonParser.parseString(text(body, "receipt")).getAsJsonObject();
            String data = new String(Base64.getDecoder().decode(text(receipt, "data")), StandardCharsets.UTF_8);
            if (!text(receipt, "signature").isEmpty()) {
                token = text(JsonParser.parseString(data).getAsJsonObject(), "purchaseToken");
            }
        } catch (RuntimeException unreadable) {
            token = "";
        }
        if (token.isEmpty()) {
            return answer("1", "receipt missing or unreadable", "{\"status\":0}");
        }
        boolean repeat = verifiedTokens.contains(token);
        if (!repeat) {
            verifiedTokens.add(token);
        }
        return answer("0", "ok", "{\"status\":" + (repeat ? 2 : 1) + ",\"repeatVerify\":" + repeat + "}");
    }

    private static SdkServer.Response answer(String code, String msg, String data) {
        return SdkServer.Response.json("{\"rtncode\":\"" + code + "\",\"rtnmsg\":\"" + msg + "\",\"rspdata\":" + data + "}");
    }

    private static JsonObject json(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
    }
}
