/*
 * Turns each HttpResultModel into callbacks. For a success result, the data is serialised to JSON,
 * URL-decoded and passed to onSuccess. A failed result, or a failure during that conversion,
 * becomes a ServerBusinessException passed to onFailed. onFinished runs after onError or
 * onComplete; onFailed and onFinished do nothing unless overridden.
 */
package com.ixriza.ctk.http;

import android.text.TextUtils;

import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.observers.DisposableObserver;

import java.net.URLDecoder;

public abstract class HttpResultSubscriber extends DisposableObserver<HttpResultModel> {

    private void handleError(Throwable throwable) {
           onFailed(throwable);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        handleError(t);
        onFinished();
    }

    @Override
    public void onComplete() {
        onFinished();
    }

    @Override
    public void onNext(HttpResultModel httpModel) {
        if(httpModel.isSuccess()) {
            try {
                String responseValue = "";
                // Null data skips decoding, and onSuccess then receives an empty string.
                String data = httpModel.getData()==null?"":GsonUtil.toJsonStr(httpModel.getData());
                if (!TextUtils.isEmpty(data)){
                    responseValue = URLDecoder.decode(data, "UTF-8");
                }
                onSuccess(responseValue);
            } catch (Exception e) {
                e.printStackTrace();
                handleError(new ServerBusinessException(ServerBusinessException.LOCAL_ERROR_CODE,e.getMessage()));
            }

        }else {
           handleError(new ServerBusinessException(httpModel.getCode(),httpModel.getMsg()));
        }
    }

    /**
     * 请求成功
     * @param data 返回的data
     */
    public abstract void onSuccess(String data);
    public void onFinished() {

    }

    public void onFailed(Throwable throwable) {

    }
}
