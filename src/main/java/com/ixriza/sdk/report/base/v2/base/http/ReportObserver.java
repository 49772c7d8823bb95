/*
 * Turns the BaseObserver callbacks for an HttpResultModel reply into two outcomes: success with
 * the payload serialized back to JSON text, or failure with a Throwable.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import com.ixriza.sdk.component.http.observer.BaseObserver;
import com.ixriza.sdk.core.util.GsonUtil;

import org.jetbrains.annotations.Nullable;

public abstract class ReportObserver extends BaseObserver<HttpResultModel> {
    /**
     * 数据返回后回调
     */
    public abstract void onSuccess(@Nullable String data);

    public abstract void onFailure(@Nullable Throwable e);

    @Override
    public void doOnStart() {

    }

    @Override
    public void doOnNext(@Nullable HttpResultModel t) {
        // A null reply counts as a failure, the same as a reply whose isSuccess is false.
        if (t != null && t.isSuccess()) {
            if (t.getData() == null) {
                onSuccess(null);
            } else {
                // Subclasses receive the data as JSON text produced by GsonUtil, not as the parsed
                // model object.
                onSuccess(GsonUtil.toJsonStr(t.getData()));
            }
        } else {
            final Integer code = null != t ? Integer.valueOf(t.getCode()) : null;
            final String msg = null != t ? t.getMsg() : null;
            // The message has the form "code ,msg"; for a null reply both parts print as null,
            // giving "null ,null".
            String errorMsg = code + " ," + msg;
            onFailure(new Throwable(errorMsg));
        }
    }

    @Override
    public void doOnComplete() {

    }

    @Override
    public void doOnError(@Nullable Throwable throwable) {
        // Transport errors share onFailure with server-side failures, so callers can tell them
        // apart only from the Throwable they receive.
        onFailure(throwable);
    }
}
