package com.ixriza.sdk.social.handler;

import com.ixriza.sdk.social.web.JsResponseHandler;
import com.ixriza.sdk.social.web.model.JsRequestDataWrapper;

/** A group of the bridge's methods: it takes the ones it knows and answers through the response handler. */
public abstract class BaseHandler {
    protected final JsResponseHandler responseHandler;
    protected final String mTraceId;

    public BaseHandler(JsResponseHandler responseHandler) {
        this(responseHandler, null);
    }

    public BaseHandler(JsResponseHandler responseHandler, String traceId) {
        this.responseHandler = responseHandler;
        this.mTraceId = traceId;
    }

    /** True when the action was this handler's. */
    public abstract boolean doRequest(String action, JsRequestDataWrapper jsRequest);
}
