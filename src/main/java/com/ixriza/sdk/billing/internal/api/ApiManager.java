/*
 * Builds request bodies for order creation, order-status polling, subscription lookup and purchase
 * validation, and sends them through two Retrofit services that share interceptors but differ in
 * timeouts. One instance, reached through getInstance, builds both OkHttp clients once in its
 * constructor, which needs the core application to be set already. Callback-style methods gather
 * parameters into a map, wrap it with RequestBodyUtil and pass a deferred Observable factory plus
 * a result observer to IxriZaHttp.execute. validatePurchase instead returns the Observable for the
 * caller to subscribe to. Null or empty strings are normalised by emptyIfNull and valueOrDefault
 * before they enter the maps.
 */
package com.ixriza.sdk.billing.internal.api;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.IxriZaPayment;
import com.ixriza.sdk.billing.internal.BasePurchaseWrapper;
import com.ixriza.sdk.billing.internal.BillingManager;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.billing.model.SubscriptionInfo;
import com.ixriza.sdk.component.advert.admob.BillingRequestInterceptor;
import okhttp3.OkHttpClient;
import com.ixriza.sdk.component.advert.admob.OrderRequestInterceptor;
import com.ixriza.sdk.component.advert.admob.RequestBodyUtil;
import com.ixriza.sdk.component.advert.admob.StringDecoder;
import kotlin.Unit;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.http.interceptor.UserAgentInterceptor;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.HttpEventListener;
import com.ixriza.sdk.core.http.NetworkAnalysisInterceptor;
import com.ixriza.sdk.core.http.SdkHttpUtil;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.BillingHttpResultObserver;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

public class ApiManager {

    /**
     * Service on the 20-second client, used for order creation, the subscription query and every
     * purchase validation call.
     */
    public final BillingApiService longTimeoutService;
    /**
     * Service on the 5-second client, used only by queryOrderStatusObservable, so a status poll
     * fails sooner than the other calls.
     */
    public final BillingApiService shortTimeoutService;

    /**
     * Holder idiom: INSTANCE is created when this class is first initialised, which the JVM does
     * once and thread-safely. If the constructor throws because the core application is not set
     * yet, this class fails to initialise and later calls keep failing, so the core must be
     * initialised first.
     */
    public static class InstanceHolder {
        public static final ApiManager INSTANCE = new ApiManager();

        public static ApiManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Connect, read and write timeout for the long client, in milliseconds (20 s).
     */
    public static final long defaultTimeoutMs = 20000;
    /**
     * Fixed value placed under the same key in both the order-creation and the validation bodies.
     */
    public static final String commonParam = StringDecoder.decode("","");
    /**
     * Built-in base URLs per environment; ApiServiceFactory falls back to the prod, beta or debug
     * entry when neither the URL manager nor the SDK config supplies one.
     */
    public static String prodBaseUrl = StringDecoder.decode("","");
    public static String debugBaseUrl = StringDecoder.decode("","");
    public static String betaBaseUrl = StringDecoder.decode("","");
    public static String sandboxBaseUrl = StringDecoder.decode("","");
    public static String fallbackBaseUrl = StringDecoder.decode("","");

    /**
     * Throws IllegalArgumentException before any client is built when the core application is not
     * yet available.
     */
    public ApiManager() {
        if (IxriZaCore.getApplication() == null) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("", ""));
        }
        OkHttpClient.Builder longClientBuilder = new OkHttpClient.Builder();
        longClientBuilder.connectTimeout(defaultTimeoutMs, TimeUnit.MILLISECONDS);
        longClientBuilder.readTimeout(defaultTimeoutMs, TimeUnit.MILLISECONDS);
        longClientBuilder.writeTimeout(defaultTimeoutMs, TimeUnit.MILLISECONDS);
        // OkHttp runs application interceptors in the order they are added, so
        // NetworkAnalysisInterceptor sees the request after the user-agent and billing
        // interceptors have handled it.
        longClientBuilder.addInterceptor(new UserAgentInterceptor());
        longClientBuilder.addInterceptor(new OrderRequestInterceptor());
        longClientBuilder.addInterceptor(new BillingRequestInterceptor());
        longClientBuilder.addInterceptor(new NetworkAnalysisInterceptor());
        longClientBuilder.eventListener(new HttpEventListener(StringDecoder.decode("","")));
        longTimeoutService = ApiServiceFactory.create2(
                longClientBuilder.build());

        OkHttpClient.Builder shortClientBuilder = new OkHttpClient.Builder();
        // Five-second timeouts for the status client; unlike the long client it has no
        // OrderRequestInterceptor.
        shortClientBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        shortClientBuilder.readTimeout(5000, TimeUnit.MILLISECONDS);
        shortClientBuilder.writeTimeout(5000, TimeUnit.MILLISECONDS);
        shortClientBuilder.addInterceptor(new UserAgentInterceptor());
        shortClientBuilder.addInterceptor(new BillingRequestInterceptor());
        shortClientBuilder.addInterceptor(new NetworkAnalysisInterceptor());
        shortClientBuilder.eventListener(new HttpEventListener(StringDecoder.decode("","")));
        shortTimeoutService = ApiServiceFactory.create2(
                shortClientBuilder.build());
    }

    public static ApiManager getInstance() {
        return ApiManager.InstanceHolder.getInstance();
    }

    /**
     * Posts a new order on the long service and reports through callback: (true, parsed JSON,
     * null) on success, or (false, null, error) when the body is not a JSON object or the request
     * fails. Some PayInfo fields go in raw and may be null, while the user id, the getSdIdSync
     * identifier, product id, SDK version, package name, biz info and extension info pass through
     * emptyIfNull.
     */
    public void requestCreateOrder(PayInfo data, int payChannel, final Function3<Boolean, JSONObject, Throwable, Unit> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("",""), data.getGameOrderSn());
        params.put(StringDecoder.decode("",""), data.getOrderCreated());
        params.put(StringDecoder.decode("",""), emptyIfNull(AccountProvider.getUserId()));
        params.put(StringDecoder.decode("",""), emptyIfNull(IxriZaIdentifierV2.getInstance().getSdIdSync()));
        params.put(StringDecoder.decode("",""), emptyIfNull(data.getProductId()));
        params.put(StringDecoder.decode("",""), data.getProductQuantity());
        params.put(StringDecoder.decode("",""), data.getGoodsId());
        params.put(StringDecoder.decode("",""), data.getGoodsName());
        params.put(StringDecoder.decode("",""), data.getGoodsQuantity());
        params.put(StringDecoder.decode("",""), data.getGoodsAmount());
        params.put(StringDecoder.decode("",""), commonParam);
        params.put(StringDecoder.decode("",""), payChannel);
        params.put(StringDecoder.decode("",""), BillingManager.getInstance().getChannel());
        params.put(StringDecoder.decode("",""), emptyIfNull(IxriZaCore.getSdkVersion()));
        params.put(StringDecoder.decode("",""), emptyIfNull(IxriZaCore.getSdkVersion()));
        params.put(StringDecoder.decode("",""), emptyIfNull(AppUtil.getPackageName(IxriZaCore.getApplicationContext())));
        params.put(StringDecoder.decode("",""), emptyIfNull(data.getBizInfo()));
        params.put(StringDecoder.decode("",""), emptyIfNull(data.getExtensionInfo()));

        // The lambda defers building the RequestBody and Observable until IxriZaHttp.execute asks
        // for them.
        IxriZaHttp.execute(
                () -> createOrderObservable(params),
                new BillingHttpResultObserver(false) {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // A JSONException from a malformed body is routed to the callback's
                            // failure branch instead of escaping the observer.
                            JSONObject data = new JSONObject(json);
                            callback.invoke(true, data, null);
                        } catch (Exception e) {
                            callback.invoke(false, null, e);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        callback.invoke(false, null, throwable);
                    }
                });
    }

    public final Observable<SdkHttpResult> createOrderObservable(Map<String, Object> params) {
        return longTimeoutService.createOrder(RequestBodyUtil.create(params));
    }

    /**
     * Polls a server order by paasOrderNo and attempt count on the short service. The callback
     * gets a flag read from the response's boolean field and a string that is the data field when
     * the flag is true and the message otherwise; parse or network errors give (false, "", error).
     */
    public void queryOrderStatus(String paasOrderNo, int attempt, final Function3<Boolean, String, Throwable, Unit> callback) {
        Map<String, Object> payload = new HashMap<>();
        payload.put(StringDecoder.decode("",""), paasOrderNo);
        payload.put(StringDecoder.decode("",""), attempt);
        IxriZaHttp.execute(
                () -> queryOrderStatusObservable(payload),
                new BillingHttpResultObserver(false) {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject data = new JSONObject(json);
                            String dataString = data.optString(StringDecoder.decode("",""));
                            // A missing flag counts as false. Example: flag true with data "d1"
                            // calls back (true, "d1", null); flag false with message "m1" calls
                            // back (false, "m1", null).
                            boolean codeOk = data.optBoolean(StringDecoder.decode("",""), false);
                            String msg = data.optString(StringDecoder.decode("",""), "");
                            String requestString = codeOk ? dataString : msg;
                            callback.invoke(codeOk, requestString, null);
                        } catch (Exception e) {
                            callback.invoke(false, "", e);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        callback.invoke(false, "", throwable);
                    }
                });
    }

    /**
     * Retrofit's RxJava2 Observables are cold, so no request is sent until IxriZaHttp subscribes.
     */
    public final Observable<SdkHttpResult> queryOrderStatusObservable(Map<String, Object> payload) {
        return shortTimeoutService.queryOrderStatus(RequestBodyUtil.create(payload));
    }

    /**
     * Fetches subscription records for the given SKUs and pay channel, parsing the response data
     * with Gson as a JSON array of SubscriptionInfo. A successful parse reports (true, list),
     * where list is null if the data is JSON null or empty; a parse exception or request failure
     * reports (false, null).
     */
    @Deprecated
    public void querySubscriptions(List<String> skus, int payChannel, final IxriZaPayment.SubscriptionsCallback listener) {
        // Capacity 5 with load factor 1 holds the four entries below without a resize.
        Map<String, Object> params = new HashMap<>(5, 1);
        params.put(StringDecoder.decode("",""), emptyIfNull(AccountProvider.getUserId()));
        params.put(StringDecoder.decode("",""), emptyIfNull(IxriZaCore.getGamePlayerId()));
        params.put(StringDecoder.decode("",""), skus);
        params.put(StringDecoder.decode("",""), payChannel);

        IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return longTimeoutService.querySubs(RequestBodyUtil.create(params));
            }
        }, new SdkHttpResultObserver(false) {
            @Override
            public void onSuccess(String json) throws Exception {
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds SubscriptionInfo objects rather than generic maps.
                    Type listType = new TypeToken<List<SubscriptionInfo>>() {
                    }.getType();
                    List<SubscriptionInfo> list = gson.fromJson(json, listType);
                    if (listener != null) {
                        listener.onSubscribedList(true, list);
                    }
                } catch (Exception ex) {
                    listener.onSubscribedList(false, null);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                listener.onSubscribedList(false, null);
            }
        });
    }

    /**
     * Forwards a pay event to ReportProvider with zone id and role id from payInfo as strings. A
     * null payInfo sends both as "", and a role id of zero or less is sent as "" (roleId 42 gives
     * "42", roleId 0 gives ""). The callback, if any, is told success right after the hand-off,
     * with no delivery result awaited.
     */
    public void reportPayData(@NonNull String type, @Nullable Map<String, Object> props, @Nullable PayInfo payInfo, BillingReporter.Callback callback) {
        ReportProvider.reportPayDataToKafka(StringDecoder.decode("",""), type, props,
                payInfo != null ? String.valueOf(payInfo.getZoneId()) : "",
                payInfo != null && payInfo.getRoleId() > 0 ? String.valueOf(payInfo.getRoleId()) : "");
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Builds the server-side purchase check from the store purchase and the game's PayInfo and
     * returns the matching Observable without subscribing. validateType 0 selects one-time
     * validation, sent to the reward endpoint for reward orders; any other value selects
     * subscription validation, which adds three fields. A null payInfo is replaced by
     * PayInfo.empty().
     */
    public <T> Observable<SdkHttpResult> validatePurchase(@NonNull BasePurchaseWrapper<T> purchaseData, PayInfo payInfo, String purchaseToken, int validateType) {
        Map<String, Object> params = new HashMap<>();
        if (payInfo == null) {
            payInfo = PayInfo.empty();
        }
        // Only in the empty-PayInfo case is the purchase's pay channel copied onto payInfo; the
        // body itself takes the channel from purchaseData.
        if (payInfo == PayInfo.empty()) {
            payInfo.setPayChannel(purchaseData.getPayChannel());
        }
        params.put(StringDecoder.decode("",""), emptyIfNull(purchaseData.getOrderId()));
        params.put(StringDecoder.decode("",""), emptyIfNull(payInfo.getGameOrderSn()));
        params.put(StringDecoder.decode("",""), payInfo.getGoodsId());
        // Goods and paid currency fall back to a built-in default when PayInfo has none.
        params.put(StringDecoder.decode("",""), valueOrDefault(payInfo.getGoodsCurrency(), StringDecoder.decode("","")));
        params.put(StringDecoder.decode("",""), payInfo.getGoodsQuantity());
        params.put(StringDecoder.decode("",""), emptyIfNull(payInfo.getGoodsAmount()));
        params.put(StringDecoder.decode("",""), emptyIfNull(purchaseData.getProductId()));
        params.put(StringDecoder.decode("",""), emptyIfNull(purchaseData.getProductIds().toString()));
        params.put(StringDecoder.decode("",""), payInfo.getProductQuantity());
        params.put(StringDecoder.decode("",""), emptyIfNull(payInfo.getPaidAmount()));
        params.put(StringDecoder.decode("",""), valueOrDefault(payInfo.getPaidCurrency(), StringDecoder.decode("","")));
        params.put(StringDecoder.decode("",""), payInfo.getOrderCreated());
        params.put(StringDecoder.decode("",""), purchaseData.getPayChannel());
        params.put(StringDecoder.decode("",""), emptyIfNull(payInfo.getBizInfo()));
        params.put(StringDecoder.decode("",""), emptyIfNull(payInfo.getCurUser()));
        params.put(StringDecoder.decode("",""), emptyIfNull(payInfo.getExtensionInfo()));
        // Receipt and signature travel together as one nested JSON string from buildReceiptJson.
        params.put(StringDecoder.decode("",""), buildReceiptJson(purchaseData.getReceiptData(), purchaseData.getSignature()));
        params.put(StringDecoder.decode("",""), commonParam);
        // User id comes from PayInfo, falling back to AccountProvider's id when PayInfo's is null
        // or empty.
        params.put(StringDecoder.decode("",""), valueOrDefault(payInfo.getUserId(), AccountProvider.getUserId()));
        params.put(StringDecoder.decode("",""), emptyIfNull(IxriZaCore.getAppVersion()));
        params.put(StringDecoder.decode("",""), emptyIfNull(purchaseToken));
        params.put(StringDecoder.decode("",""), emptyIfNull(IxriZaCore.getSdkVersion()));
        params.put(StringDecoder.decode("",""), BillingManager.getInstance().getChannel());
        params.put(StringDecoder.decode("",""),
                emptyIfNull(AppUtil.getPackageName(IxriZaCore.getApplicationContext())));
        params.put(StringDecoder.decode("",""), emptyIfNull(IxriZaIdentifierV2.getInstance().getSdIdSync()));

        //单次购买
        if (validateType == 0) {
            // Reward orders use their own verify endpoint but the same body.
            if (purchaseData.isRewardOrder()) {
                return longTimeoutService.requestValidateForReward(RequestBodyUtil.create(params));
            } else {
                return longTimeoutService.requestValidate(RequestBodyUtil.create(params));
            }
        } else {//订阅
            // Subscription checks repeat the order id under a second key, add the constant 1 and
            // send the pricing list serialised to JSON.
            params.put(StringDecoder.decode("",""), emptyIfNull(purchaseData.getOrderId()));
            params.put(StringDecoder.decode("",""), 1);
            params.put(StringDecoder.decode("",""), emptyIfNull(GsonUtil.toJsonStr(payInfo.getPricingList())));
            return longTimeoutService.requestValidateForSubs(RequestBodyUtil.create(params));
        }
    }

    /**
     * Returns a JSON object string with two fields: the receipt Base64-encoded without line breaks
     * from the default charset's bytes (UTF-8 on Android), and the signature as given. A null or
     * empty input becomes "". Example: receipt "abc" is stored as "YWJj".
     */
    public final String buildReceiptJson(String receiptData, String signature) {
        Map<String, Object> receiptMap = new HashMap<>();
        if (!TextUtils.isEmpty(receiptData)) {
            receiptMap.put(StringDecoder.decode("",""), Base64.encodeToString(receiptData.getBytes(), Base64.NO_WRAP));
        } else {
            receiptMap.put(StringDecoder.decode("",""), "");
        }
        if (!TextUtils.isEmpty(signature)) {
            receiptMap.put(StringDecoder.decode("",""), signature);
        } else {
            receiptMap.put(StringDecoder.decode("",""), "");
        }
        return SdkHttpUtil.mapToJsonStr(receiptMap);
    }

    /**
     * Returns defaultValue when value is null or empty; ("", "X") gives "X" and ("USD", "X") gives
     * "USD". The default itself may be null.
     */
    public final String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Maps null to "" and returns any other string unchanged, so map entries built with it are
     * never null.
     */
    public final String emptyIfNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
