/*
 * Sets up, at most once per handler, a soft-keyboard visibility listener on the hosting activity
 * and reports each change to a JavaScript function named by the page. doRequest reads that
 * function name from the keyboard field of the params, creates the detector, and posts
 * registration to the UI thread. Registration also adds a lifecycle observer that unregisters the
 * detector when the activity is destroyed. Every path through doRequest returns false.
 */
package com.ixriza.sdk.social.handler;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixriza.sdk.user.base.util.KeyboardStatusDetector;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.social.web.JsResponseHandler;
import com.ixriza.sdk.social.web.model.JsRequestDataWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PermissionHandler extends BaseHandler {
    private static final int KEYBOARD_SHOWN = 1;

    private static final int KEYBOARD_HIDDEN = 3;

    /**
     * Non-null once a keyboard request has passed parsing; it doubles as the guard that turns away
     * every later request.
     */
    private KeyboardStatusDetector keyboardDetector;

    /**
     * Held weakly so the handler does not keep the activity alive; it is captured once, on the
     * first request that passes parsing.
     */
    private WeakReference<AppCompatActivity> activityRef;

    public PermissionHandler(@NonNull JsResponseHandler handler) {
        super(handler);
    }

    @Override
    public boolean doRequest(String action, JsRequestDataWrapper jsRequest) {
        if (keyboardDetector != null) {
            return false;
        }

        try {
            // Missing params or a missing keyboard key return before the detector is created, so
            // such requests do not block a later valid one.
            JsonObject params = GsonUtil.parseToJsonObject(jsRequest.getParams());
            if (params == null) {
                return false;
            }
            JsonElement keyboard = params.get("keyboard");
            if (keyboard == null) {
                return false;
            }
            String keyboardCallbackFuncName = keyboard.getAsString();
            keyboardDetector = new KeyboardStatusDetector();
            if (activityRef == null) {
                activityRef = new WeakReference<>(responseHandler.getJsInterface().getActivity());
            }

            AppCompatActivity activity = activityRef.get();
            if (activity != null) {
                // Registration touches the activity's views and lifecycle, so it is posted to the
                // main thread.
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                registerKeyboardListener(keyboardCallbackFuncName, jsRequest);
                            }
                        });
            }
        } catch (Exception e) {
            // Parse errors, such as a keyboard value that cannot be read as a string, are only
            // logged, and the page gets no reply.
            LogUtil.e(Log.getStackTraceString(e));
        }
        return false;
    }

    private void registerKeyboardListener(
            final String callbackName, final JsRequestDataWrapper jsRequest) {
        try {
            AppCompatActivity activity = activityRef.get();
            if (activity != null) {
                activity
                        .getLifecycle()
                        .addObserver(
                                new LifecycleObserver() {
                                    // Unregistering on destroy stops the detector from reporting
                                    // for an activity that is gone.
                                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                                    public void onDestroy() {
                                        LogUtil.e("webview activity destroyed");
                                        if (keyboardDetector != null)
                                            keyboardDetector.unregister();
                                    }
                                });

                keyboardDetector.registerActivity(activity);
                keyboardDetector.setmVisibilityListener(
                        new KeyboardStatusDetector.KeyboardVisibilityListener() {
                            @Override
                            public void onVisibilityChanged(boolean visible) {
                                // 软键盘打开->KEYBOARD_SHOWN
                                // 1:软键盘打开
                                // 3:软键盘关闭
                                int keyboardChangeStatusType =
                                        visible ? KEYBOARD_SHOWN : KEYBOARD_HIDDEN;
                                Map<String, Object> data = new HashMap<>(2);
                                data.put("type", keyboardChangeStatusType);
                                LogUtil.e("getkeyboard rsp:" + data.toString());
                                // Calls the named function directly instead of answering the
                                // original request, so every later keyboard change still reaches
                                // the page.
                                responseHandler.responseWithFunc(callbackName, data);
                            }
                        });
            }
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }
}
