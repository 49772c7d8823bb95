/*
 * Handles logging requests from the page: error reports, named info events and Kafka events, each
 * read from JSON params. Error and info reports go to IxriZaLogger with the handler's trace id
 * added to their extra map, and then the request is answered with an empty map. Info events named
 * apiLog are instead filtered against server config lists and get no reply. Kafka events are
 * forwarded to a ReportProviderService obtained through RouterClient, also without a reply.
 */
package com.ixriza.sdk.social.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixriza.sdk.component.advert.admob.RouterClient;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.http.NetworkAnalysisManager;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.service.provider.ReportProviderService;
import com.ixriza.sdk.social.web.JsResponseHandler;
import com.ixriza.sdk.social.web.model.H5Exception;
import com.ixriza.sdk.social.web.model.JsRequestDataWrapper;
import com.ixriza.sdk.social.web.model.ReportWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHandler extends BaseHandler {

    /**
     * The trace id is handed to the base class and read back here as mTraceId when reports are
     * stamped.
     */
    public ReportHandler(@NonNull JsResponseHandler responseHandler, String traceId) {
        super(responseHandler, traceId);
    }

    private void reportError(final JsRequestDataWrapper jsRequest) {
        // Params that fail to parse skip the logging but are still answered, so the page's call
        // always completes.
        ReportWrapper reportWrapper = GsonUtil.fromJsonStr(jsRequest.getParams(), ReportWrapper.class);
        if (reportWrapper != null) {
            Map<String, Object> extraMap = reportWrapper.getExtraMap();
            if (extraMap != null) {
                // The trace id is added only when the page sent an extra map; without one, the
                // error is logged with null extras.
                extraMap.put("traceId", mTraceId);
            }
            IxriZaLogger.logError("common", new H5Exception(), extraMap);
        }

        jsRequest.setRspData(new HashMap<String, Object>());
        responseHandler.response(jsRequest);
    }

    private void reportInfo(final JsRequestDataWrapper jsRequest) {
        ReportWrapper reportWrapper = GsonUtil.fromJsonStr(jsRequest.getParams(), ReportWrapper.class);
        if (reportWrapper != null && !TextUtils.isEmpty(reportWrapper.getEventName())) {
            Map<String, Object> extraMap = reportWrapper.getExtraMap();
            // apiLog events are filtered and never answered; any other named event is logged and
            // answered.
            if (reportWrapper.getEventName().equals("apiLog")) {
                // api logs get no response
                logApiInfo(reportWrapper.getEventName(), extraMap);
                return;
            } else {
                if (extraMap != null) {
                    extraMap.put("traceId", mTraceId);
                }
                IxriZaLogger.logInfo("common", reportWrapper.getEventName(), extraMap, null);
            }
        }

        jsRequest.setRspData(new HashMap<String, Object>());
        responseHandler.response(jsRequest);
    }

    private void reportKafkaEvent(final JsRequestDataWrapper jsRequest) {
        try {
            ReportProviderService reportProviderService = (ReportProviderService) RouterClient.getInstance().build("/omt_sdk_report_base/action").navigation();
            // Missing keys default to empty strings, and isCrypto defaults to false; invalid JSON
            // is rethrown as an unchecked exception.
            JSONObject jsonObject = new JSONObject(jsRequest.getParams());
            reportProviderService.reportKafkaEvent(jsonObject.optString("what", ""), jsonObject.optString("cxt", ""), jsonObject.optString("where", ""), jsonObject.optString("bizType", ""), jsonObject.optBoolean("isCrypto", false));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean doRequest(String action, JsRequestDataWrapper jsRequest) {
        switch (action) {
            case "reportError":
                reportError(jsRequest);
                return true;
            case "reportInfo":
                reportInfo(jsRequest);
                return true;
            case "reportKafkaEvent":
                reportKafkaEvent(jsRequest);
                return true;
        }
        return false;
    }

    private void logApiInfo(final String eventName, final Map<String, Object> extraMap) {
        // Logs only when an extra map exists and its api_module and url entries pass
        // isApiLogEnabled.
        if (!TextUtils.isEmpty(eventName) && extraMap != null
                && isApiLogEnabled((String) extraMap.get("api_module"), (String) extraMap.get("url"))) {
            IxriZaLogger.logInfo("common", eventName, extraMap, null);
        }
    }

    /**
     * judge whether api log trace is enabled
     * api 日志是否需要打日志
     *
     * @return true:available false:unavailable
     */
    private boolean isApiLogEnabled(String module, String url) {
        // A missing module, missing URL or missing server config means no logging.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(url)) {
            return false;
        }

        ServerConfig serverConfig = ServerConfigManager.getInstance().getServerConfig();
        if (serverConfig == null) {
            return false;
        }
        Map<String, List<String>> apiLogList = serverConfig.getApiLogList();
        Map<String, List<String>> excludeApiList = serverConfig.getExcludeApiList();
        // Either per-module list may be null, either because the config map is absent or because
        // the module has no entry; NetworkAnalysisManager makes the final decision from what is
        // passed.
        List<String> apiList = apiLogList == null ? null : apiLogList.get(module);
        List<String> exApiList = excludeApiList == null ? null : excludeApiList.get(module);

        return NetworkAnalysisManager.getInstance().isTraceReportApiLog(module, url, apiList, exApiList);
    }
}
