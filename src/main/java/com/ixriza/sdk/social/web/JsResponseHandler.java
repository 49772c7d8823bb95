package com.ixriza.sdk.social.web;

import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.social.util.PerformanceStats;
import com.ixriza.sdk.social.web.model.JsRequestDataWrapper;

import java.util.HashMap;
import java.util.Map;

/** How the bridge's handlers answer the page, through the bridge they serve. */
public class JsResponseHandler {
    /** The page's function that hears the IM events. */
    public static final String IM_JS_FUNCTION = "socialIMEvent";

    private final JsInterface jsInterface;

    public JsResponseHandler(JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    public JsInterface getJsInterface() {
        return jsInterface;
    }

    public void response(JsRequestDataWrapper wrapper) {
        jsInterface.response(wrapper);
    }

    public void responseBooleanResult(JsRequestDataWrapper wrapper, boolean result) {
        Map<String, Object> data = new HashMap<>(1);
        data.put("result", result);
        wrapper.setRspData(data);
        response(wrapper);
    }

    public void responseBooleanResult(JsRequestDataWrapper wrapper, boolean result, String error) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("result", result);
        data.put("error", error);
        wrapper.setRspData(data);
        response(wrapper);
    }

    /** An IM event the page did not ask for (a forced close, the unread count). */
    public void responseIM(Map<String, Object> data) {
        responseWithFunc(IM_JS_FUNCTION, data);
    }

    /** Calls the page's own function (one it named in a request) with the data. */
    public void responseWithFunc(final String function, Map<String, Object> data) {
        if (!jsInterface.hasBind() || function == null || function.isEmpty()) {
            return;
        }
        final String json = GsonUtil.toJsonStr(data);
        PerformanceStats.observeOnMain().subscribe(o -> jsInterface.runJs(function, json), e -> { });
    }
}
