/*
 * Routes IM bridge actions from the web page to an IMProviderService looked up through
 * RouterHelper, and sends the outcomes back through the shared responseHandler. doRequest matches
 * the action name and returns true for the four IM actions it knows and false for anything else.
 * Each action looks up the provider again. When the provider is null, the setup and
 * single-conversation actions answer with result false, while the open-all and close actions do
 * nothing. Only connection setup also pushes later events the page did not ask for, namely unread
 * counts and forced close, through responseIM.
 */
package com.ixriza.sdk.social.handler;

import android.text.TextUtils;

import com.ixriza.sdk.callback.im.AbsIMCallback;
import com.ixriza.sdk.callback.im.IMCallback;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.service.provider.IMProviderService;
import com.ixriza.sdk.social.web.JsResponseHandler;
import com.ixriza.sdk.social.web.model.ImWrapper;
import com.ixriza.sdk.social.web.model.JsRequestDataWrapper;

import java.util.HashMap;
import java.util.Map;

public class IMHandler extends BaseHandler {

    public IMHandler(JsResponseHandler responseHandler) {
        super(responseHandler);
    }


    @Override
    public boolean doRequest(String action, JsRequestDataWrapper jsRequest) {
        LogUtil.e("IMHandler","doRequest: "+action);
        // Returning true marks the action as consumed; an unknown name falls through to false.
        switch (action) {
            case "openIMSingleConversation":
                openIMSingleConversation(jsRequest);
                return true;
            case "setUpIMConnectServer":
                setUpIMConnectServer(jsRequest);
                return true;
            case "closeIMConnectServer":
                closeIMConnectServer();
                 return true;
            case "openIMAllConversations":
                openIMAllConversations();
                return true;
        }
        return false;
    }

    /**
     * Has no request object, so nothing is sent back to the page whatever happens, and a missing
     * provider is silently ignored.
     */
    private void openIMAllConversations() {
        IMProviderService provider = RouterHelper.create(IMProviderService.class);
        if (provider != null){
            provider.openAllConversations();
        }
    }

    /**
     * Like the open-all action, closing sends no response and does nothing without a provider.
     */
    private void closeIMConnectServer() {
        IMProviderService provider = RouterHelper.create(IMProviderService.class);
        if (provider != null){
            provider.close();
        }
    }

    /**
     * The callback stays registered after this call returns. Success or failure answers the
     * original request, while force-close and unread events may arrive later and go to responseIM
     * without being tied to any request.
     */
    private void setUpIMConnectServer(JsRequestDataWrapper jsRequest) {
        IMProviderService provider = RouterHelper.create(IMProviderService.class);
        if (provider != null){
            provider.init(new IMCallback() {
                @Override
                public void onSuccess() {
                    responseHandler.responseBooleanResult(jsRequest,true);
                }

                @Override
                public void onFailed(String code, String msg) {
                    // The failure reply carries result false plus the provider's message; the code
                    // argument is not passed on.
                    Map<String, Object> data = new HashMap<>(2);
                    data.put("result", false);
                    data.put("message", msg);
                    jsRequest.setRspData(data);
                    responseHandler.response(jsRequest);
                }

                @Override
                public void onForceClose() {
                    // Sent as an event of type destroy, so the page can tell it apart from unread
                    // events by the type key.
                    Map<String, Object> data = new HashMap<>(2);
                    data.put("message", "destroy");
                    data.put("type", "destroy");
                    responseHandler.responseIM(data);
                }

                @Override
                public void onUnRead(int count) {
                    // Pushed each time the provider reports a count; for example, count 3 gives
                    // {count: 3, type: unread}.
                    Map<String, Object> data = new HashMap<>(2);
                    data.put("count", count);
                    data.put("type", "unread");
                    responseHandler.responseIM(data);
                }
            });
        }else {
            // Without a provider the setup request is still answered with result false, so the
            // page's call completes.
            Map<String, Object> data = new HashMap<>(1);
            data.put("result", false);
            jsRequest.setRspData(data);
            responseHandler.response(jsRequest);
        }
    }

    private void openIMSingleConversation(JsRequestDataWrapper jsRequest) {
        IMProviderService provider = RouterHelper.create(IMProviderService.class);
        if (provider != null){
            // A null request or empty params both stop here; only a non-null request can receive
            // the result false reply.
            if (jsRequest == null || TextUtils.isEmpty(jsRequest.getParams())) {
                if (jsRequest != null) {
                    Map<String, Object> data = new HashMap<>(1);
                    data.put("result", false);
                    jsRequest.setRspData(data);
                    responseHandler.response(jsRequest);
                }
                return;
            }

            // Params are parsed only to check that they form an ImWrapper; the provider receives
            // the raw string, not the parsed object.
            ImWrapper chatTargetWrapper = GsonUtil.fromJsonStr(jsRequest.getParams(), ImWrapper.class);
            if (chatTargetWrapper == null) {
                Map<String, Object> data = new HashMap<>(1);
                data.put("result", false);
                jsRequest.setRspData(data);
                responseHandler.response(jsRequest);
                return;
            }

            provider.openSingleConversation(jsRequest.getParams(), new AbsIMCallback() {
                @Override
                public void onSuccess() {
                    responseHandler.responseBooleanResult(jsRequest, true);
                }

                @Override
                public void onFailed(String code, String msg) {
                    Map<String, Object> data = new HashMap<>(2);
                    data.put("result", false);
                    data.put("message", msg);
                    jsRequest.setRspData(data);
                    responseHandler.response(jsRequest);
                }
            });
        }else {
            Map<String, Object> data = new HashMap<>(1);
            data.put("result", false);
            jsRequest.setRspData(data);
            responseHandler.response(jsRequest);
        }
    }
}
