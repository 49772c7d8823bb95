/*
 * Base observer for SdkHttpResult requests that splits each response into success or failure and
 * funnels every failure through dispatchError. A successful result has its rspData URL-decoded and
 * handed to the abstract onSuccess. A failed result, a decoding error or a stream error becomes a
 * call to dispatchError, which offers it to the network or server hook first and calls onFailed
 * only if that hook returns false. Failures are also reported through IxriZaLogger, with LogUtil
 * as the fallback when that reporting itself throws. The showToast flag decides whether server
 * errors also show a short toast.
 */
package com.ixriza.sdk.core.http.observer;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.component.http.observer.BaseObserver;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.StringDecryptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.util.NetWorkUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public abstract class SdkHttpResultObserver extends BaseObserver<SdkHttpResult> {

    /**
     * Charset name passed to URLDecoder.decode in doOnNext.
     */
    protected static final String UTF8 = StringDecryptor.decrypt("", "");
    /**
     * Message used for the ServerError raised when decoding or onSuccess fails locally.
     */
    protected static final String LOCAL_ERROR_MESSAGE = StringDecryptor.decrypt("", "");

    /**
     * Defaults to true, so the no-argument constructor shows server error toasts.
     */
    private boolean showToast = true;

    public SdkHttpResultObserver() {
    }

    public SdkHttpResultObserver(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void doOnStart() {
    }

    /**
     * Order matters here. A null error goes straight to onFailed(null), and the network check runs
     * before the ServerError check. A hook returning true suppresses onFailed, and any other
     * Throwable reaches onFailed directly. Exceptions from the hooks or from onFailed are logged,
     * not rethrown.
     */
    public void dispatchError(Throwable e) {
        try {
            if (e == null) {
                onFailed(null);
                return;
            }
            boolean result = false;
            if (NetWorkUtil.isNetworkException(e)) {
                result = handleNetworkUnavailableError(e);
            } else if (e instanceof ServerError) {
                ServerError error = (ServerError) e;
                // A toast needs both parts non-empty: for example, ServerError("", "Timeout")
                // shows nothing but still reaches handleServerError.
                if (showToast && !TextUtils.isEmpty(error.rtnCode) && !TextUtils.isEmpty(e.getMessage())) {
                    handleShowServerErrorToast(error.rtnCode, e.getMessage());
                }
                result = handleServerError(error.rtnCode, e.getMessage());
            }
            if (result) {
                return;
            }
            onFailed(e);
        } catch (Throwable throwable) {
            IxriZaLogger.logError(StringDecryptor.decrypt("", ""), throwable);
        }
    }

    public boolean handleNetworkUnavailableError(Throwable e) {
        return false;
    }

    public boolean handleServerError(String rtncode, String rtnmsg) {
        return false;
    }

    public void onFailed(Throwable e) {
    }

    /**
     * rtncode is ignored; only the message is shown, using the application context from
     * IxriZaCore.
     */
    public void handleShowServerErrorToast(String rtncode, String rtnmsg) {
        ToastUtil.showToastShort(IxriZaCore.getApplicationContext(), rtnmsg);
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void doOnComplete() {
    }

    @Override
    public void doOnError(Throwable e) {
        try {
            // IOExceptions skip the remote report but are still logged locally and dispatched
            // below.
            if (e != null && !(e instanceof IOException)) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                map.put(StringDecryptor.decrypt("", ""), Log.getStackTraceString(e));
                IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), map);
            }
        } catch (Throwable throwable) {
            LogUtil.e(Log.getStackTraceString(throwable));
        }
        if (e != null) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        dispatchError(e);
        try {
            // Runs the completion hook after an error too; its exceptions are only logged.
            doOnComplete();
        } catch (Throwable e1) {
            LogUtil.e(Log.getStackTraceString(e1));
        }
    }

    @Override
    public void doOnNext(SdkHttpResult sdkHttpResult) {
        if (sdkHttpResult.isSuccess()) {
            try {
                String t = String.valueOf(sdkHttpResult.getRspData());
                // For example, "a%20b+c" decodes to "a b c". A malformed escape such as "%zz"
                // makes URLDecoder throw, and the catch turns that into a ServerError carrying
                // LOCAL_ERROR_MESSAGE.
                onSuccess(TextUtils.isEmpty(t) ? "" : URLDecoder.decode(t, UTF8));
            } catch (Throwable e) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    map.put(StringDecryptor.decrypt("", ""), sdkHttpResult.toString());
                    map.put(StringDecryptor.decrypt("", ""), Log.getStackTraceString(e));
                    IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), map);
                } catch (Throwable e1) {
                    LogUtil.e(Log.getStackTraceString(e1));
                }
                dispatchError(new ServerError(StringDecryptor.decrypt("", ""), LOCAL_ERROR_MESSAGE));
            }
        } else {
            try {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                map.put(StringDecryptor.decrypt("", ""), sdkHttpResult.toString());
                IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), map);
            } catch (Throwable e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
            dispatchError(new ServerError(sdkHttpResult.getRtnCode(), sdkHttpResult.getRtnMsg()));
        }
    }

    /**
     * 调用成功
     */
    public abstract void onSuccess(String rspData) throws Exception;

    /**
     * Inner, non-static class, so each instance needs an enclosing observer. The Throwable message
     * is rtnMsg, and dispatchError reads rtnCode directly.
     */
    public class ServerError extends Throwable {
        String rtnCode;

        public ServerError(String rtnCode, String rtnMsg) {
            super(rtnMsg);
            this.rtnCode = rtnCode;
        }

        public String getRtnCode() {
            return rtnCode;
        }
    }
}
