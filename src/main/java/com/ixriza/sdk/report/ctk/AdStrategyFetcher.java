/*
 * Fetches an advertising strategy from the server off the calling thread and hands the result to a
 * listener as an AdvertisingStrategyModel. fetchAdStrategy hops onto an RxJava io thread, wraps
 * the caller's params in an AdStrategyRequest and sends it through the shared ApiClientManager
 * with an AdStrategySubscriber that carries the start time and the listener. A parsed reply, a bad
 * body, a transport failure or a throw while starting the request each end in a model with success
 * and flag set for a non-null listener. Each of these outcomes is logged as a ctkLogCheck event
 * with its elapsed milliseconds.
 */
package com.ixriza.sdk.report.ctk;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.listener.AdvertisingStrategyListener;
import com.ixriza.ctk.model.AdvertisingStrategyModel;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.report.base.v2.base.Constants;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class AdStrategyFetcher {
    /**
     * startTime is taken on the caller's thread, so every logged cost includes the time spent
     * waiting for the io scheduler as well as the network round trip.
     */
    public void fetchAdStrategy(final Map<String, Object> params, final AdvertisingStrategyListener listener) {
        final long startTime = System.currentTimeMillis();
        // The emitted 1 is ignored; the Observable only moves the request setup onto an io thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                try {
                    // If ApiClientManager.initApi has not run, apiService is null and building the
                    // request throws here, which lands in the catch below instead of reaching the
                    // subscriber.
                    ApiClientManager.getInstance().requestAsync(new AdStrategyRequest(params), new AdStrategySubscriber(startTime, listener));
                } catch (Throwable e) {
                    logStrategyCheck(System.currentTimeMillis() - startTime, false, e);
                    if (listener != null) {
                        // Same failure shape as the subscriber's paths: success false and flag 0,
                        // with no item.
                        AdvertisingStrategyModel strategyModel = new AdvertisingStrategyModel();
                        strategyModel.setSuccess(false);
                        strategyModel.setFlag(0);
                        listener.advertisingStrategy(strategyModel);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Reached only when accept itself throws, for example from the listener inside the
                // catch above; the listener is not called again here.
                logStrategyCheck(System.currentTimeMillis() - startTime, false, throwable);
            }
        });



    }

    /**
     * A successful check records rs "success" and statusCode 200; a failure records rs "fail" and
     * the full stack trace as message, or an empty message when e is null. Any exception while
     * building or sending the log is caught and passed to CtkLogger, so logging never breaks the
     * strategy flow.
     */
    public final void logStrategyCheck(long cost, boolean isSuccess, Throwable e) {
        try {
            Map<String, Object> custParams = new HashMap<>();
            custParams.put("cost", cost);
            if (isSuccess) {
                custParams.put("rs", "success");
                custParams.put("statusCode", 200);
            } else {
                custParams.put("rs", "fail");
                String error = e == null ? "" : Log.getStackTraceString(e);
                custParams.put("message", error);
            }

            IxriZaLogger.logInfo("common", "ctkLogCheck", null, custParams);
        } catch (Exception e1) {
            CtkLogger.logError(Log.getStackTraceString(e1));
        }
    }

    /**
     * Carries the caller's map unchanged; it is serialized to a JSON body with the shared Gson and
     * posted to the run-strategy base path plus "2.0.0/adstrategy".
     */
    public class AdStrategyRequest extends HttpRequestConfig {
        public Map<String, Object> params;

        public AdStrategyRequest(Map<String, Object> params) {
            this.params = params;
        }

        @Override
        public Map<String, Object> getParamsValueMap() {
            return this.params;
        }

        @Override
        public Observable<HttpResultModel> getRequestObservable(ReportApiService apiService) {
            RequestBody body = CtkRequestBuilder.buildJsonRequestBody(getParamsValueMap(), JsonSerializer.getInstance().getGson());
            return apiService.fetchAdvertingStrategy(Constants.API.INSTANCE.getRUNSTRATEGY() + "2.0.0/adstrategy", body);
        }
    }

    /**
     * Holds the start time and the listener for one fetch so that the callbacks can compute the
     * cost and answer the caller.
     */
    public class AdStrategySubscriber extends HttpResultSubscriber {

        public long startTime;
        public AdvertisingStrategyListener listener;

        public AdStrategySubscriber(long startTime, AdvertisingStrategyListener listener) {
            this.startTime = startTime;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            AdvertisingStrategyModel strategyModel = new AdvertisingStrategyModel();
            strategyModel.setSuccess(true);
            try {
                // An empty or null body is treated as a parse failure.
                if (TextUtils.isEmpty(result) || TextUtils.equals("null", result)) {
                    throw new IllegalStateException("empty strategy response");
                }
                // The body must be a JSON object. optInt returns 0 when "flag" is missing or not
                // numeric, so a body like {"item":{}} still counts as a success with flag 0, and
                // optJSONObject leaves item null when it is absent.
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.optInt("flag");
                strategyModel.setFlag(flag);
                strategyModel.setItem(jsonObject.optJSONObject("item"));
                CtkLogger.logDebug("设备广告策略检查：" + flag);
                AdStrategyFetcher.this.logStrategyCheck(System.currentTimeMillis() - startTime, true, null);
            } catch (Throwable e) {
                e.printStackTrace();
                // Any throw in the block, including one from the logging calls, turns the model
                // that was already marked successful back into a failure.
                strategyModel.setSuccess(false);
                strategyModel.setFlag(0);
                AdStrategyFetcher.this.logStrategyCheck(System.currentTimeMillis() - startTime, false, e);
            }
            // The listener is called only after the outcome has been logged, and once per
            // onSuccess.
            if (listener != null) {
                listener.advertisingStrategy(strategyModel);
            }
        }

        @Override
        public void onFailed(Throwable e) {
            // The base handling runs first, then the listener gets a failure model, and only then
            // is the failure logged with its cost.
            super.onFailed(e);
            if (listener != null) {
                AdvertisingStrategyModel strategyModel = new AdvertisingStrategyModel();
                strategyModel.setSuccess(false);
                strategyModel.setFlag(0);
                listener.advertisingStrategy(strategyModel);
            }
            AdStrategyFetcher.this.logStrategyCheck(System.currentTimeMillis() - startTime, false, e);
        }
    }
}
