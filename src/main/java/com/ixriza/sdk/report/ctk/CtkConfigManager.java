/*
 * Keeps the ctk reporting configuration (policy, period and cache maximum size) and the offset
 * between server and local clocks. init needs a Context first: it opens the preferences, loads the
 * cached values and then fires two async requests. One fetches event configs, and their "default"
 * entry is persisted, reloaded and used to restart the SchedulerManager. The other syncs time, and
 * its "dtime" becomes timeDiff. The getters clamp the raw fields when read: period to at least
 * 180, maxSize to at most 20 and policy to 1 or 2. Each time-sync outcome is logged as a
 * ctkSyncTime event.
 */
package com.ixriza.sdk.report.ctk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.ctk.core.SchedulerManager;
import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.model.EventConfigModel;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CtkConfigManager {
    public static final int POLICY_TYPE_ONE = 1;
    public static final int POLICY_TYPE_TWO = 2;
    // 默认策略
    public static final int DEFAULT_POLICY = POLICY_TYPE_ONE;
    // 默认时间间隔，也是最小值
    public static final long DEFAULT_PERIOD = 3 * 60L;
    // 默认缓存大小，也是上限
    public static final int DEFAULT_MAX_SIZE = 20;
    public static final String CONFIG_KEY = "CTK_CONFIG";
    public static final String POLICY_KEY = "CTK_POLICY";
    public static final String PERIOD_KEY = "CTK_PERIOD";
    public static final String MAX_SIZE_KEY = "CTK_MAX_SIZE";

    public int policy;
    public long period;
    public int maxSize;
    /**
     * 本地与服务器时间差
     */
    public long timeDiff = 0L;
    public SharedPreferences prefs;

    public static class ConfigHolder {
        public static final CtkConfigManager INSTANCE = new CtkConfigManager();
    }

    public static CtkConfigManager getInstance() {
        return ConfigHolder.INSTANCE;
    }

    /**
     * prefs must be set before loadConfig, which reads from it. The two requests run on io threads
     * and may complete in either order.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences(CONFIG_KEY, Context.MODE_PRIVATE);
        loadConfig();

        ApiClientManager.getInstance().requestAsync(new EventConfigRequest(), new EventConfigSubscriber());
        ApiClientManager.getInstance().requestAsync(new SyncTimeRequest(), new SyncTimeSubscriber());
    }

    /**
     * Clamps only from above: a stored 50 becomes 20 and the field is rewritten, while 0 or a
     * negative value passes through unchanged.
     */
    public int getMaxSize() {
        if (maxSize > DEFAULT_MAX_SIZE) {
            maxSize = DEFAULT_MAX_SIZE;
        }

        return maxSize;
    }

    /**
     * Clamps only from below, for example 60 becomes 180 while 600 is returned as is.
     */
    public long getPeriod() {
        if (period < DEFAULT_PERIOD) {
            period = DEFAULT_PERIOD;
        }

        return period;
    }

    /**
     * Any value other than 1 or 2, for example 3 or 0, is replaced by the default of 1.
     */
    public int getPolicy() {
        if (policy != POLICY_TYPE_ONE && policy != POLICY_TYPE_TWO) {
            policy = DEFAULT_POLICY;
        }
        return policy;
    }

    /**
     * Reads the raw values; clamping happens later in the getters, so out-of-range values remain
     * in the preferences.
     */
    public final void loadConfig() {
        policy = prefs.getInt(POLICY_KEY, DEFAULT_POLICY);
        period = prefs.getLong(PERIOD_KEY, DEFAULT_PERIOD);
        maxSize = prefs.getInt(MAX_SIZE_KEY, DEFAULT_MAX_SIZE);
        CtkLogger.logDebug("缓存的日志配置信息为：" + "policy=" + policy + ", period=" + period + ", maxSize=" + maxSize);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a loadConfig
     * right after this call already sees the new values.
     */
    public final void saveConfig(EventConfigModel model) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(POLICY_KEY, model.getPolicy());
        editor.putLong(PERIOD_KEY, model.getPeriod());
        editor.putInt(MAX_SIZE_KEY, model.getMaxSize());
        editor.apply();
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public final void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public class EventConfigRequest extends HttpRequestConfig {
        @Override
        public Map<String, Object> getParamsValueMap() {
            return null;
        }

        @Override
        public Observable<HttpResultModel> getRequestObservable(ReportApiService apiService) {
            RequestBody body = CtkRequestBuilder.buildJsonRequestBody(null, null);
            return apiService.runEventList(Constants._API.RUNEVENT + "1.0.0/list", body);
        }
    }

    public class EventConfigSubscriber extends HttpResultSubscriber {
        @Override
        public void onSuccess(String result) {
            try {
                CtkLogger.logDebug("eventconfig:onSuccess:" + result);
                // An empty or "null" body returns quietly and leaves the cached config in place.
                if (TextUtils.isEmpty(result) || TextUtils.equals("null", result)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(result);
                // Only the "event_configs" array is read. Entries with other names are ignored and
                // the first one named "default" wins; if there is none, nothing is saved and the
                // scheduler is not restarted.
                JSONArray eventConfigObjects = jsonObject.optJSONArray("event_configs");
                if (eventConfigObjects != null && eventConfigObjects.length() > 0) {
                    ArrayList<EventConfigModel> configList = new Gson().fromJson(eventConfigObjects.toString(), new TypeToken<ArrayList<EventConfigModel>>() {
                    }.getType());
                    CtkLogger.logDebug("从接口中获取的日志配置信息为：" + configList);
                    if (configList != null && configList.size() > 0) {
                        for (EventConfigModel config : configList) {
                            if ("default".equals(config.getName())) {
                                // Save, then reload, then start: this order lets the restarted
                                // scheduler read the new values through the getters.
                                saveConfig(config);
                                loadConfig();
                                SchedulerManager.getInstance().start();

                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, so the previously cached config stays in
                // effect.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(Throwable e) {
            // Transport failures are reported under "configSyncCtkError"; the cached config is not
            // touched.
            ErrorReporter.report("configSyncCtkError", e);
        }
    }

    public class SyncTimeRequest extends HttpRequestConfig {

        @Override
        public Map<String, Object> getParamsValueMap() {
            // Sends the local clock from TimeUtils.nowSeconds as "time".
            Map<String, Object> params = new HashMap<>();
            params.put("time", TimeUtils.nowSeconds());
            return params;

        }

        @Override
        public Observable<HttpResultModel> getRequestObservable(ReportApiService apiService) {
            RequestBody body = CtkRequestBuilder.buildJsonRequestBody(getParamsValueMap(), JsonSerializer.getInstance().getGson());
            return apiService.runTimSync(Constants._API.RUNTIME + "1.0.0/sync", body);
        }
    }

    public class SyncTimeSubscriber extends HttpResultSubscriber {
        /**
         * Captured when the subscriber is constructed, which happens in init before the request is
         * sent, so the cost includes any queuing.
         */
        public final long startTime = System.currentTimeMillis();

        /**
         * whoParams is sent empty. statusCode is 200 on success and -1 on any failure, and dtime
         * is sent as a string that is empty on failure.
         */
        public final void logSyncResult(boolean isSuccess, String dTime, int statusCode, String message) {
            Map<String, Object> whoParams = new HashMap<>();
            Map<String, Object> custParams = new HashMap<>();
            custParams.put("cost", System.currentTimeMillis() - startTime);
            custParams.put("rs", isSuccess ? "success" : "fail");
            custParams.put("dtime", dTime);
            custParams.put("statusCode", statusCode);
            custParams.put("msg", message);

            IxriZaLogger.logInfo("common", "ctkSyncTime", whoParams, custParams);
        }

        @Override
        public void onFailed(Throwable e) {
            super.onFailed(e);

            // getMessage may return null, in which case msg is logged as null.
            logSyncResult(false, "", -1, e.getMessage());
        }

        @Override
        public void onSuccess(String result) {
            try {
                if (TextUtils.isEmpty(result) || TextUtils.equals("null", result)) {
                    logSyncResult(false, "", -1, "result is empty");
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                // optLong returns 0 when "dtime" is missing, so timeDiff is reset to 0 and the
                // sync still logs as a success. A body of {"dtime":-5} sets timeDiff to -5.
                long dTime = jsonObject.optLong("dtime");
                setTimeDiff(dTime);
                CtkLogger.logDebug("从接口获取到的时间差为：" + timeDiff);

                logSyncResult(true, String.valueOf(dTime), 200, "");
            } catch (Exception e) {
                logSyncResult(false, "", -1, e.getMessage());
            }

        }
    }
}
