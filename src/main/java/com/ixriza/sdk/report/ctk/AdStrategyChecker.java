/*
 * Runs an advertising-strategy check off the main thread and turns the outcome into an
 * AdvertisingStrategyModel for the caller's listener. check moves to an RxJava io thread and hands
 * a request config and a subscriber to ApiClientManager. The subscriber then parses the flag from
 * the response body. Success, a failed request, an unparsable body and an error while starting the
 * request are each timed from the moment check was called and reported through logCheckResult. In
 * each failure path that reaches the listener, it receives success false with flag 0.
 */
package com.ixriza.sdk.report.ctk;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.listener.AdvertisingStrategyListener;
import com.ixriza.ctk.model.AdvertisingStrategyModel;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @ClassName AdStrategyChecker
 * @Description 负责进行广告策略检查
 */

public class AdStrategyChecker {

    /**
     * 在io线程发起广告策略检查请求，结果通过Subscriber回调
     *
     * @param params   请求的参数
     * @param listener 接口请求结果监听
     */
    public void check(final Map<String, Object> params, final AdvertisingStrategyListener listener) {
        //记录开始时间用于统计耗时
        final long startTime = System.currentTimeMillis();
        //外套执行异常捕获并且执行后续工作
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer t) throws Exception {
                        // The try covers only starting the request, since results arrive later in
                        // StrategyCheckSubscriber; the listener is called from here only when
                        // requestAsync itself throws.
                        try {
                            //发送请求
                            ApiClientManager.getInstance().requestAsync(new StrategyCheckRequestConfig(params), new StrategyCheckSubscriber(startTime, listener));
                        } catch (Throwable throwable) {
                            // Errors thrown while starting the request are logged as a failed check
                            // and answered with a failure.
                            logCheckResult(System.currentTimeMillis() - startTime, false, throwable);
                            if (listener != null) {
                                AdvertisingStrategyModel model = new AdvertisingStrategyModel();
                                model.setSuccess(false);
                                model.setFlag(0);
                                listener.advertisingStrategy(model);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Reached when the body of accept throws past its own catch, for example from
                    // the listener called inside it; the failure is logged but the listener is not
                    // called again.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logCheckResult(System.currentTimeMillis() - startTime, false, throwable);
                    }
                });
    }

    /**
     * Request description for the check: the caller's parameters are sent as a JSON body
     * serialized with the shared Gson instance.
     */
    public class StrategyCheckRequestConfig extends HttpRequestConfig {

        public Map<String, Object> params;

        public StrategyCheckRequestConfig(Map<String, Object> params) {
            this.params = params;
        }

        @Override
        public Map<String, Object> getParamsValueMap() {
            return params;
        }

        @Override
        public Observable<HttpResultModel> getRequestObservable(ReportApiService reportApiService) {
            RequestBody requestBody = CtkRequestBuilder.buildJsonRequestBody(getParamsValueMap(), JsonSerializer.getInstance().getGson());
            return reportApiService.runAdvertingStrategyCheck(Constants._API.REPORT + "1.0.0/check", requestBody);
        }
    }

    /**
     * Receives the HTTP outcome and keeps the start time from check, so the reported cost includes
     * both the io-thread scheduling and the network time.
     */
    public class StrategyCheckSubscriber extends HttpResultSubscriber {

        public long startTime;
        public AdvertisingStrategyListener listener;

        public StrategyCheckSubscriber(long startTime, AdvertisingStrategyListener listener) {
            this.startTime = startTime;
            this.listener = listener;
        }

        @Override
        public void onFailed(Throwable throwable) {
            // Unlike onSuccess, the listener here is called before the result is logged.
            super.onFailed(throwable);
            if (listener != null) {
                //失败回调
                AdvertisingStrategyModel model = new AdvertisingStrategyModel();
                model.setSuccess(false);
                model.setFlag(0);
                listener.advertisingStrategy(model);
            }
            logCheckResult(System.currentTimeMillis() - startTime, false, throwable);
        }

        @Override
        public void onSuccess(String responseString) {
            AdvertisingStrategyModel model = new AdvertisingStrategyModel();
            model.setSuccess(true);
            try {
                // An empty body or the literal text null is treated as {}, so optInt yields 0 and
                // the check still counts as a success; a body of null gives success true with flag
                // 0, while {"flag":2} gives success true with flag 2.
                if (TextUtils.isEmpty(responseString) || TextUtils.equals("null", responseString)) {
                    responseString = "{}";
                }
                JSONObject json = new JSONObject(responseString);
                //得到flag
                int flag = json.optInt("flag");
                model.setFlag(flag);
                CtkLogger.logDebug("设备广告策略检查：" + flag);
                //统计
                logCheckResult(System.currentTimeMillis() - startTime, true, null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Reached for malformed JSON: the model is reset to failure with flag 0 before the
                // listener sees it.
                model.setSuccess(false);
                model.setFlag(0);
                //统计
                logCheckResult(System.currentTimeMillis() - startTime, false, throwable);
            }
            //返回结果
            if (listener != null) {
                // Called after the try/catch, so the listener receives one model whether parsing
                // worked or not.
                listener.advertisingStrategy(model);
            }
        }
    }

    /**
     * 日志统计广告策略检查情况
     */
    public final void logCheckResult(long time, boolean success, Throwable throwable) {
        // Log entry holds cost in milliseconds, then either rs success with statusCode 200 or rs
        // fail with the stack trace as message (empty when throwable is null); exceptions while
        // logging go to CtkLogger instead of the caller.
        try {
            //上报效率
            Map<String, Object> params = new HashMap<>();
            params.put("cost", time);
            if (success) {
                params.put("rs", "success");
                params.put("statusCode", 200);
            } else {
                params.put("rs", "fail");
                params.put("message", throwable == null ? "" : Log.getStackTraceString(throwable));
            }
            IxriZaLogger.logInfo("common", "ctkLogCheck", null, params);
        } catch (Exception e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
    }
}
