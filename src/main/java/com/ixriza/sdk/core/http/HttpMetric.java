/*
 * Collects timing, size and outcome figures for one OkHttp call from callbacks named after
 * OkHttp's EventListener events, then flattens them into a map that report() logs. Each phase
 * stores a start timestamp from SystemClock.elapsedRealtime(), and its end callback stores the
 * elapsed milliseconds, so an end only yields a meaningful duration if its start ran first on the
 * same instance. Request details (url, module, trace id) come from processRequest, reached from
 * requestHeadersEnd or, as a fallback, from callEnd and callFailed. Three response methods read
 * the body to set resultCode and message, each for a different body shape. All state is plain
 * unsynchronized fields.
 */
package com.ixriza.sdk.core.http;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okio.Buffer;
import kotlin.collections.MapsKt;
import retrofit2.Invocation;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Request;
import okhttp3.Response;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.StringDecryptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.util.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HttpMetric {

    /**
     * Charset used to read the cloned response bodies; its name comes from StringDecryptor when
     * the instance is built.
     */
    @NotNull
    private final Charset UTF8 = Charset.forName(StringDecryptor.decrypt("", ""));
    /**
     * Captured at construction, so cost runs from object creation rather than from any callStart
     * event; creating the instance late shortens the reported cost.
     */
    private final long callStartTime = SystemClock.elapsedRealtime();

    /**
     * Marked nullable, yet every assignment here stores a non-null name; the response methods fill
     * it from the response when connectEnd never ran.
     */
    @Nullable
    private String protocolName = "";

    // 连接url/请求方法/Gateway名/错误码/Gateway是否成功
    private long   cost;
    @NotNull
    private String url         = "";
    @NotNull
    private String method      = "";
    @NotNull
    private String apiModule   = "";
    /**
     * callEnd and callFailed only fill this when it is still empty, so a value already set by a
     * response method is kept.
     */
    @NotNull
    private String resultCode  = "";
    /**
     * Holds either a code or message taken from the parsed body or a full stack trace from a
     * caught exception.
     */
    @NotNull
    private String message     = "";
    /**
     * HTTP status from responseHeadersEnd; stays 0 when no response headers arrived.
     */
    private int    status;

    /**
     * Body size from requestBodyEnd; stays 0 for a request without a body.
     */
    private long reqLen;
    private long resLen;

    // 头信息开始时间
    private long dnsStartTime;
    private long connectStartTime;
    private long tlsStartTime;
    private long reqStartTime;
    private long resStartTime;
    /**
     * Marks the end of the upload; networkTime runs from here to the first response header, i.e.
     * the wait for the server.
     */
    private long netStartTime;

    // 耗时统计
    private long dnsTime;
    private long connectTime;
    private long tlsTime;
    private long requestTime;
    private long responseTime;
    private long networkTime;

    /**
     * Starts true and only connectStart clears it, so a call that never opens a new socket is
     * reported as reused.
     */
    private boolean reusedConn = true;

    @NotNull
    private String traceId     = "";

    public HttpMetric() {
        traceId = UUID.randomUUID().toString();
    }

    /**
     * Milliseconds on the monotonic elapsedRealtime clock, unaffected by wall-clock changes; if
     * startTime was never set it is 0 and the result is the whole time since boot.
     */
    private long getCost(long startTime) {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * The host tag is read from the SdkUrlInterceptor.UrlHostTagName annotation on the Retrofit
     * service method, reached through the Invocation tag Retrofit attaches; a request without that
     * tag or annotation gets a null tag name.
     */
    private void processRequest(Request request) {
        SdkUrlInterceptor.UrlHostTagName tagName = null;
        Invocation invocation = request.tag(Invocation.class);
        Method method = null;
        if (invocation != null) {
            method = invocation.method();
        }
        if (method != null) {
            tagName = method.getAnnotation(SdkUrlInterceptor.UrlHostTagName.class);
        }
        String hostTagName = null;
        if (tagName != null) {
            hostTagName = tagName.hostTagName();
        }
        // url
        url = request.url().toString();
        // ApiModule
        String module = SdkHttpUrlManager.getMonitorModule(hostTagName);
        if (module == null) {
            if (hostTagName == null) {
                hostTagName = "";
            }
            module = hostTagName;
        }
        apiModule = module;
        // TraceId
        String traceId = SdkHttpUtil.getRequestParamByJson(request, StringDecryptor.decrypt("", ""));
        if (this.traceId.length() == 0) {
            this.traceId = traceId;
        }
    }

    /**
     * Kotlin mapOf with pairs gives a read-only map that iterates in the order listed; numbers and
     * the flag stay boxed Long, Integer and Boolean values, not strings.
     */
    private Map<String, ? extends Object> toMap() {
        return MapsKt.mapOf(
                TuplesKt.to(StringDecryptor.decrypt("", ""), protocolName),
                TuplesKt.to(StringDecryptor.decrypt("", ""), url),
                TuplesKt.to(StringDecryptor.decrypt("", ""), method),
                TuplesKt.to(StringDecryptor.decrypt("", ""), cost),
                TuplesKt.to(StringDecryptor.decrypt("", ""), reqLen),
                TuplesKt.to(StringDecryptor.decrypt("", ""), resLen),
                TuplesKt.to(StringDecryptor.decrypt("", ""), apiModule),
                TuplesKt.to(StringDecryptor.decrypt("", ""), resultCode),
                TuplesKt.to(StringDecryptor.decrypt("", ""), message),
                TuplesKt.to(StringDecryptor.decrypt("", ""), status),
                TuplesKt.to(StringDecryptor.decrypt("", ""), dnsTime),
                TuplesKt.to(StringDecryptor.decrypt("", ""), connectTime),
                TuplesKt.to(StringDecryptor.decrypt("", ""), tlsTime),
                TuplesKt.to(StringDecryptor.decrypt("", ""), requestTime),
                TuplesKt.to(StringDecryptor.decrypt("", ""), responseTime),
                TuplesKt.to(StringDecryptor.decrypt("", ""), networkTime),
                TuplesKt.to(StringDecryptor.decrypt("", ""), reusedConn),
                TuplesKt.to(StringDecryptor.decrypt("", ""), traceId)
        );
    }

    //#################### 生命周期接口调用 ##########################################################################

    public final void callEnd(@NotNull Call call) {
        Intrinsics.checkParameterIsNotNull(call, StringDecryptor.decrypt("", ""));
        // Cost spans from construction to call end, covering every phase below.
        cost = getCost(callStartTime);
        if (resultCode.length() == 0) {
            resultCode = StringDecryptor.decrypt("", "");
        }
        // Fallback for calls that never reached requestHeadersEnd; processRequest does not set
        // method, so method then stays empty in the report.
        if (url.length() == 0 || method.length() == 0 || apiModule.length() == 0) {
            processRequest(call.request());
        }
    }

    /**
     * Same as callEnd, plus the failure text, which overwrites any message a response method set.
     */
    public final void callFailed(@NotNull Call call, @NotNull IOException ioe) {
        Intrinsics.checkParameterIsNotNull(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkParameterIsNotNull(ioe, StringDecryptor.decrypt("", ""));
        cost = getCost(callStartTime);
        if (resultCode.length() == 0) {
            resultCode = StringDecryptor.decrypt("", "");
        }
        if (url.length() == 0 || method.length() == 0 || apiModule.length() == 0) {
            processRequest(call.request());
        }
        // Android returns an empty trace when the cause chain holds an UnknownHostException, which
        // is when the fallback to getMessage() and then to "" applies.
        message = Log.getStackTraceString(ioe);
        if (message.length() == 0) {
            message = ioe.getMessage();
            if(message == null){
                message = "";
            }
        }
    }

    //#################### 头信息开始与结束 ###########################################################################

    public final void dnsStart(@NotNull String domainName) {
        Intrinsics.checkParameterIsNotNull(domainName, StringDecryptor.decrypt("", ""));
        dnsStartTime = SystemClock.elapsedRealtime();
    }

    public final void dnsEnd(@NotNull String domainName, @NotNull List<InetAddress> inetAddressList) {
        Intrinsics.checkParameterIsNotNull(domainName, StringDecryptor.decrypt("", ""));
        Intrinsics.checkParameterIsNotNull(inetAddressList, StringDecryptor.decrypt("", ""));
        // dnsTime stays 0 when no lookup happens, since dnsEnd then never runs.
        dnsTime = getCost(dnsStartTime);
    }

    public final void connectStart(@NotNull InetSocketAddress socketAddress, @NotNull Proxy proxy) {
        Intrinsics.checkParameterIsNotNull(socketAddress, StringDecryptor.decrypt("", ""));
        Intrinsics.checkParameterIsNotNull(proxy, StringDecryptor.decrypt("", ""));
        // The only place the call is marked as using a new connection.
        reusedConn = false;

        connectStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * A null protocol leaves an empty name that a response method later fills from the response.
     */
    public final void connectEnd(@NotNull InetSocketAddress socketAddress, @NotNull Proxy proxy, @Nullable Protocol protocol) {
        Intrinsics.checkParameterIsNotNull(socketAddress, StringDecryptor.decrypt("", ""));
        Intrinsics.checkParameterIsNotNull(proxy, StringDecryptor.decrypt("", ""));

        String _protocolName = "";
        if (protocol != null) {
            _protocolName = protocol.name();
        }
        protocolName = _protocolName;

        // OkHttp runs the TLS handshake between connectStart and connectEnd, so connectTime
        // includes tlsTime.
        connectTime = getCost(connectStartTime);
    }

    /**
     * After a failed attempt, a retry's connectStart resets the start time, so connectTime ends up
     * describing the last attempt.
     */
    public final void connectFailed(@NotNull InetSocketAddress socketAddress, @NotNull Proxy proxy,
                                    @Nullable Protocol protocol, @NotNull IOException ioe) {
        Intrinsics.checkParameterIsNotNull(socketAddress, StringDecryptor.decrypt("", ""));
        Intrinsics.checkParameterIsNotNull(proxy, StringDecryptor.decrypt("", ""));
        Intrinsics.checkParameterIsNotNull(ioe, StringDecryptor.decrypt("", ""));

        String _protocolName = "";
        if (protocol != null) {
            _protocolName = protocol.name();
        }
        protocolName = _protocolName;

        connectTime = getCost(connectStartTime);
    }

    /**
     * Only checks the argument for null; nothing is recorded.
     */
    public final void connectionAcquired(@NotNull Connection connection) {
        Intrinsics.checkParameterIsNotNull(connection, StringDecryptor.decrypt("", ""));
    }

    public final void connectionReleased(@NotNull Connection connection) {
        Intrinsics.checkParameterIsNotNull(connection, StringDecryptor.decrypt("", ""));
    }

    /**
     * This start time is shared by headers and body, so requestTime can cover both.
     */
    public final void requestHeadersStart() {
        reqStartTime = SystemClock.elapsedRealtime();
    }

    public final void requestHeadersEnd(@NotNull Request request) {
        Intrinsics.checkParameterIsNotNull(request, StringDecryptor.decrypt("", ""));
        // The only place method is assigned.
        method = request.method();
        processRequest(request);
        // A request without a body gets no requestBodyEnd: its request ends with the headers.
        requestTime = getCost(reqStartTime);
        // Provisional: requestBodyEnd moves this mark if a body follows the headers.
        netStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * No-op, because body time is measured from requestHeadersStart.
     */
    public final void requestBodyStart() {
    }

    /**
     * Overwrites the headers-only requestTime with headers plus body, e.g. headers start at 100
     * and body ends at 160, giving 60.
     */
    public final void requestBodyEnd(long byteCount) {
        reqLen = byteCount;
        requestTime = getCost(reqStartTime);
        netStartTime = SystemClock.elapsedRealtime();
    }

    public final void secureConnectStart() {
        tlsStartTime = SystemClock.elapsedRealtime();
    }

    public final void secureConnectEnd(@Nullable Handshake handshake) {
        tlsTime = getCost(tlsStartTime);
    }

    /**
     * For example, upload ends at 1000 and headers start at 1250, so networkTime is 250;
     * responseTime is measured from here by the response methods.
     */
    public final void responseHeadersStart() {
        resStartTime = SystemClock.elapsedRealtime();
        networkTime = getCost(netStartTime);
    }

    public final void responseHeadersEnd(@NotNull Response response) {
        Intrinsics.checkParameterIsNotNull(response, StringDecryptor.decrypt("", ""));
        status = response.code();
    }

    public final void responseBodyStart() {
    }

    /**
     * Byte count of the body as read by OkHttp; unrelated to the copy the response methods read.
     */
    public final void responseBodyEnd(long byteCount) {
        resLen = byteCount;
    }

    /**
     * Reads a copy of the body, decrypts it when SdkHttpUtil marks the response as an encrypted
     * packet, and parses it as SdkHttpResult to set resultCode and message.
     */
    public final void responseBodyEnd(@NotNull Response response) {
        Intrinsics.checkParameterIsNotNull(response, StringDecryptor.decrypt("", ""));

        // Covers calls where connectEnd never ran, such as a reused connection.
        if (protocolName == null || protocolName.length() == 0) {
            protocolName = response.protocol().name();
        }
        // Non-2xx responses skip body parsing and get fixed result and message constants.
        if (response.isSuccessful()) {
            try {
                ResponseBody responseBody = response.body();
                BufferedSource source = (responseBody != null) ? responseBody.source() : null;
                if (source != null) {
                    // request(Long.MAX_VALUE) loads the whole body into the source's buffer, and
                    // reading a clone of that buffer leaves the original for the caller to
                    // consume; the full body is held in memory.
                    source.request(Long.MAX_VALUE);
                }
                Buffer clone = null;
                if (source != null) {
                    Buffer buffer = source.buffer();
                    if (buffer != null) {
                        clone = buffer.clone();
                    }
                }

                String body = null;
                if (clone != null) {
                    Charset charset = UTF8;
                    Intrinsics.checkNotNullExpressionValue(charset, StringDecryptor.decrypt("", ""));
                    body = clone.readString(charset);
                }

                // An encrypted body arrives as a JSON string literal, so it is first parsed to a
                // String and then passed to IxriZaDaemonUtil for decryption.
                body = SdkHttpUtil.isResponseDecryptPacket(response) && !TextUtils.isEmpty(body) ? IxriZaDaemonUtil.decryptPacketForUC(GsonUtil.fromJsonStr(body, String.class)) : body;
                // Gson yields null for a null or empty body, which the checks below treat as
                // failure.
                SdkHttpResult result = new Gson().fromJson(body, SdkHttpResult.class);
                resultCode = StringDecryptor.decrypt(result != null && result.isSuccess() ? "" : "", "");
                // On success, rtnCode, or a fallback constant when it is empty; otherwise rtnMsg,
                // or a fallback constant when it or the result is missing.
                message = (result != null && result.isSuccess()) ? (TextUtils.isEmpty(result.getRtnCode()) ? StringDecryptor.decrypt("", "") : result.getRtnCode()) : (TextUtils.isEmpty(result != null ? result.getRtnMsg() : null) ? StringDecryptor.decrypt("", "") : result.getRtnMsg());

            } catch (Exception e) {
                // Read, decrypt and parse errors are recorded with their stack trace instead of
                // propagating, so the call itself proceeds.
                resultCode = StringDecryptor.decrypt("", "");
                message = Log.getStackTraceString(e);
            }
        } else {
            resultCode = StringDecryptor.decrypt("", "");
            message = StringDecryptor.decrypt("", "");
        }

        // Spans from responseHeadersStart to here, so it includes the time spent buffering the
        // body.
        responseTime = getCost(resStartTime);
    }

    /**
     * Same flow as responseBodyEnd without decryption or JSON parsing: success means the plain
     * body equals one constant, and the raw body becomes the message.
     */
    public final void responseNetCheck(@NotNull Response response) {
        Intrinsics.checkParameterIsNotNull(response, StringDecryptor.decrypt("", ""));

        if (protocolName == null || protocolName.length() == 0) {
            protocolName = response.protocol().name();
        }
        if (response.isSuccessful()) {
            try {
                ResponseBody responseBody = response.body();
                BufferedSource source = (responseBody != null) ? responseBody.source() : null;
                if (source != null) {
                    source.request(Long.MAX_VALUE);
                }
                Buffer clone = null;
                if (source != null) {
                    Buffer buffer = source.buffer();
                    if (buffer != null) {
                        clone = buffer.clone();
                    }
                }

                String body = null;
                if (clone != null) {
                    Charset charset = UTF8;
                    Intrinsics.checkNotNullExpressionValue(charset, StringDecryptor.decrypt("", ""));
                    body = clone.readString(charset);
                }

                resultCode = StringDecryptor.decrypt(body != null && body.equals(StringDecryptor.decrypt("", "")) ? "" : "", "");
                message = body != null ? body : "";

            } catch (Exception e) {
                resultCode = StringDecryptor.decrypt("", "");
                message = Log.getStackTraceString(e);
            }
        } else {
            resultCode = StringDecryptor.decrypt("", "");
            message = StringDecryptor.decrypt("", "");
        }

        responseTime = getCost(resStartTime);
    }

    /**
     * Handles bodies that are a JSON object with an integer error-code field, where zero means
     * success.
     */
    public final void responseCTKBodyEnd(@NotNull Response response) {
        Intrinsics.checkParameterIsNotNull(response, StringDecryptor.decrypt("", ""));

        if (protocolName == null || protocolName.length() == 0) {
            protocolName = response.protocol().name();
        }
        if (response.isSuccessful()) {
            try {
                ResponseBody responseBody = response.body();
                BufferedSource source = (responseBody != null) ? responseBody.source() : null;
                if (source != null) {
                    source.request(Long.MAX_VALUE);
                }
                Buffer clone = null;
                if (source != null) {
                    Buffer buffer = source.buffer();
                    if (buffer != null) {
                        clone = buffer.clone();
                    }
                }

                String body = null;
                if (clone != null) {
                    Charset charset = UTF8;
                    Intrinsics.checkNotNullExpressionValue(charset, StringDecryptor.decrypt("", ""));
                    body = clone.readString(charset);
                }

                body = SdkHttpUtil.isResponseDecryptPacket(response) && !TextUtils.isEmpty(body) ? IxriZaDaemonUtil.decryptPacketForUC(GsonUtil.fromJsonStr(body, String.class)) : body;
                JsonObject jsonObject = GsonUtil.parseToJsonObject(body);
                JsonElement errCode = jsonObject.get(StringDecryptor.decrypt("", ""));
                // A missing code counts as failure; a non-numeric code makes getAsInt throw and
                // ends in the catch.
                boolean responseSuccess = errCode != null && errCode.getAsInt() == 0;
                // 响应成功
                resultCode = StringDecryptor.decrypt(responseSuccess ? "" : "", "");
                if (responseSuccess) {
                    JsonElement hmmm = jsonObject.get(StringDecryptor.decrypt("", ""));
                    // String.valueOf turns a missing field into the text "null".
                    message = String.valueOf(hmmm != null ? hmmm.getAsString() : null);
                } else {
                    JsonElement errMsgJson = jsonObject.get(StringDecryptor.decrypt("", ""));
                    message = errMsgJson != null ? errMsgJson.getAsString() : StringDecryptor.decrypt("", "");
                    if (message == null) {
                        message = StringDecryptor.decrypt("", "");
                    }
                }
            } catch (Exception e) {
                resultCode = StringDecryptor.decrypt("", "");
                message = Log.getStackTraceString(e);
            }
        } else {
            resultCode = StringDecryptor.decrypt("", "");
            message = StringDecryptor.decrypt("", "");
        }

        responseTime = getCost(resStartTime);
    }

    /**
     * Fields are never reset, so calling this again sends the same values; the map is written to
     * both LogUtil and IxriZaLogger.
     */
    public final void report() {
        Map<String, ?> params = toMap();
        LogUtil.e(StringDecryptor.decrypt("", ""), "params: " + params);
        IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), params, null);
    }
}
